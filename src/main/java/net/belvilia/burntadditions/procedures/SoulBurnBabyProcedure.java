package net.belvilia.burntadditions.procedures;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.state.BlockState;
import net.belvilia.burntadditions.init.BurntAdditionsTags;
import net.belvilia.burntadditions.util.SoulConversionUtil;

/**
 * Soul-converts whatever block is at {@code pos}.
 *
 * <p>Branch / leaves tagged blocks go through their own start procedures.
 *
 * <p>Everything else takes the direct path via {@link SoulConversionUtil}.
 */
public class SoulBurnBabyProcedure {
	/**
	 * Branch and leaves tags are checked before the generic swap, so a block in either tag never
	 * reaches SoulConversionUtil from here.
	 */
	public static void execute(ServerLevel world, BlockPos pos) {
		BlockState state = world.getBlockState(pos);
		if (state.is(BurntAdditionsTags.WILL_SOUL_BURN_BRANCH)) {
			SoulBranchStartProcedure.execute(world, pos);
			return;
		}
		if (state.is(BurntAdditionsTags.WILL_SOUL_BURN_LEAVES)) {
			SoulLeavesStartProcedure.execute(world, pos);
			return;
		}
		// Grass and unmapped blocks are decided inside convert; the boolean result is dropped.
		SoulConversionUtil.convert(world, pos);
	}
}
