// Stand-in for the Burnt mod's WillitburnProcedure: sets fire in the air cells around a point that touch something flammable.
package net.belvilia.burnt.procedures;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.BaseFireBlock;

public class WillitburnProcedure {
	public static void execute(LevelAccessor world, double x, double y, double z) {
		FlamesPlacementProcedure.placeFire(world, x, y, z, pos -> touchesFlammable(world, pos));
	}

	private static boolean touchesFlammable(LevelAccessor world, BlockPos pos) {
		for (Direction dir : Direction.values())
			if (BaseFireBlock.isFlammable(world.getBlockState(pos.relative(dir))))
				return true;
		return false;
	}
}
