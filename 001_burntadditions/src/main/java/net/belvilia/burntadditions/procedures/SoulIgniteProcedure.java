package net.belvilia.burntadditions.procedures;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.state.BlockState;
import net.belvilia.burntadditions.init.BurntAdditionsBlocks;
import net.belvilia.burntadditions.init.BurntAdditionsTags;
import net.belvilia.burntadditions.util.SoulConversionUtil;

/**
 * Soul ignition of a single block.
 * <p>
 * Branch / leaves tagged blocks start their own procedures; other blocks are
 * swapped for their soul counterpart via {@link SoulConversionUtil}.
 *
 * <p>{@link #igniteFace} falls back to placing a
 * {@link BurntAdditionsBlocks#SOUL_FIRE_1} flame on the adjacent air cell
 * when the hit block itself could not be ignited.
 */
public class SoulIgniteProcedure {

	/**
	 * Returns true for branch or leaves blocks even when the start procedure changes nothing, so
	 * igniteFace will not try its fallback for them.
	 */
	public static boolean igniteBlock(ServerLevel world, BlockPos pos) {
		BlockState state = world.getBlockState(pos);
		if (state.is(BurntAdditionsTags.WILL_SOUL_BURN_BRANCH)) {
			SoulBranchStartProcedure.execute(world, pos);
			return true;
		}
		if (state.is(BurntAdditionsTags.WILL_SOUL_BURN_LEAVES)) {
			SoulLeavesStartProcedure.execute(world, pos);
			return true;
		}
		// Grass is not special-cased here, unlike convert, so it yields null and counts as not
		// ignitable.
		BlockState result = SoulConversionUtil.getSoulEquivalent(state, world);
		if (result == null) return false;
		// Flag 3 notifies neighbours and sends the change to clients.
		world.setBlock(pos, result, 3);
		return true;
	}

	/**
	 * Face-click variant — ignites the block at {@code hitPos}; if that does
	 * nothing and the cell on the clicked face is air above a solid block,
	 * places a {@link BurntAdditionsBlocks#SOUL_FIRE_1} flame there.
	 * Returns whether anything happened.
	 */
	public static boolean igniteFace(ServerLevel world, BlockPos hitPos, Direction face) {
		// Converting the hit block takes priority; the flame fallback runs only when nothing
		// mapped.
		if (igniteBlock(world, hitPos)) {
			return true;
		}
		BlockPos clicked = hitPos.relative(face);
		if (world.getBlockState(clicked).isAir()) {
			BlockPos below = clicked.below();
			// The flame needs a full, conducting block beneath it; air cells above glass, slabs
			// and the like stay empty.
			if (world.getBlockState(below).isRedstoneConductor(world, below)) {
				world.setBlock(clicked, BurntAdditionsBlocks.SOUL_FIRE_1.defaultBlockState(), 3);
				return true;
			}
		}
		return false;
	}
}
