// Stand-in for the Burnt mod's FlamesPlacementProcedure: puts fire in the air cells around a point where fire can stay.
package net.belvilia.burnt.procedures;

import java.util.function.Predicate;

import net.belvilia.burnt.util.BurntProtection;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public class FlamesPlacementProcedure {
	public static void execute(LevelAccessor world, double x, double y, double z) {
		placeFire(world, x, y, z, pos -> true);
	}

	/** Fire in each unclaimed air cell of the 3×3×3 cube around the point that passes the test and where fire can stay. */
	static void placeFire(LevelAccessor world, double x, double y, double z, Predicate<BlockPos> where) {
		if (world.isClientSide())
			return;
		BlockPos centre = BlockPos.containing(x, y, z);
		BlockState fire = Blocks.FIRE.defaultBlockState();
		for (BlockPos pos : BlockPos.betweenClosed(centre.offset(-1, -1, -1), centre.offset(1, 1, 1)))
			if (world.getBlockState(pos).isAir() && where.test(pos) && fire.canSurvive(world, pos) && !BurntProtection.isProtected(world, pos))
				world.setBlock(pos, fire, 3);
	}
}
