package net.belvilia.burntadditions.procedures;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.belvilia.burnt.util.BurntProtection;
import net.belvilia.burntadditions.block.SoulFireBlock;
import net.belvilia.burntadditions.init.BurntAdditionsBlocks;
import net.belvilia.burntadditions.init.BurntAdditionsTags;
import net.belvilia.burntadditions.util.SoulConversionUtil;

/**
 * Dispatcher for lighting a specific block on the soul side: burn
 * candidates first, then face-aware flames.
 */
public class SoulIgniteProcedure {

	/** Ignites a specific, known block. */
	public static boolean igniteBlock(ServerLevel world, BlockPos pos) {
		// No soul-ignition on a protected position.
		if (BurntProtection.isProtected(world, pos))
			return false;
		// Branch tags are checked before leaves, so a block matching both starts as a branch.
		BlockState state = world.getBlockState(pos);
		if (state.is(BurntAdditionsTags.WILL_SOUL_BURN_BRANCH)
				|| SoulConversionUtil.isDtBranch(state.getBlock())) {
			SoulBranchStartProcedure.execute(world, pos);
			return true;
		}
		if (state.is(BurntAdditionsTags.WILL_SOUL_BURN_LEAVES)
				|| SoulConversionUtil.isDtLeaf(state.getBlock())) {
			SoulLeavesStartProcedure.execute(world, pos);
			return true;
		}
		// Anything not a branch or leaf falls through to plain conversion, whose result is
		// returned.
		return SoulConversionUtil.convert(world, pos);
	}

	/**
	 * Ignites a face of a block. A known soul-burn candidate still
	 * catches properly; otherwise soul flames are placed on the adjacent
	 * air, oriented for its position — a {@code soul_flames_ground} on
	 * the top of a block, a wall-style {@code soul_fire_1} on a side.
	 */
	public static boolean igniteFace(ServerLevel world, BlockPos hitPos, Direction face) {
		// A block that soul-burns wins over placing flames on the face.
		if (igniteBlock(world, hitPos))
			return true;
		BlockPos firePos = hitPos.relative(face);
		// Never replaces an existing block; only air receives a flame.
		if (!world.getBlockState(firePos).isAir())
			return false;
		if (BurntProtection.isProtected(world, firePos))
			return false;
		if (face == Direction.UP) {
			// Ground flames need a full solid top; on a non-conducting block nothing is placed.
			if (!world.getBlockState(hitPos).isRedstoneConductor(world, hitPos))
				return false;
			world.setBlock(firePos, BurntAdditionsBlocks.SOUL_FLAMES_GROUND.defaultBlockState(), Block.UPDATE_ALL);
			return true;
		}
		if (face.getAxis().isHorizontal()) {
			world.setBlock(firePos,
					BurntAdditionsBlocks.SOUL_FIRE_1.defaultBlockState().setValue(SoulFireBlock.FACING, face), Block.UPDATE_ALL);
			return true;
		}
		// DOWN is the only face left here, and it never places a flame.
		return false;
	}
}
