// Stand-in for the Burnt mod's FlamesPlacementProcedure: puts fire in the air cells around a point where fire can stay.
package net.belvilia.burnt.procedures;

import net.belvilia.burnt.util.BurntProtection;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public class FlamesPlacementProcedure {
	public static void execute(LevelAccessor world, double x, double y, double z) {
		if (world.isClientSide())
			return;
		BlockPos centre = BlockPos.containing(x, y, z);
		BlockState fire = Blocks.FIRE.defaultBlockState();
		for (int dx = -1; dx <= 1; dx++)
			for (int dy = -1; dy <= 1; dy++)
				for (int dz = -1; dz <= 1; dz++) {
					BlockPos pos = centre.offset(dx, dy, dz);
					if (world.getBlockState(pos).isAir() && fire.canSurvive(world, pos) && !BurntProtection.isProtected(world, pos))
						world.setBlock(pos, fire, 3);
				}
	}
}
