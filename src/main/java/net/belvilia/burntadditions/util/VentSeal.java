package net.belvilia.burntadditions.util;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.common.Tags;

/**
 * The vent seal test: a side of a vent is sealed by a block with a full
 * collision shape or by glass ({@code Tags.Blocks.GLASS_BLOCKS}).
 */
public final class VentSeal {
	private VentSeal() {}

	/** True if the block at {@code side} has a full collision shape or is glass. */
	public static boolean sealed(LevelReader world, BlockPos side) {
		BlockState s = world.getBlockState(side);
		// The collision shape is taken at this position, so state-dependent shapes such as open
		// trapdoors don't seal.
		return Block.isShapeFullBlock(
				s.getCollisionShape(world, side))
				|| s.is(Tags.Blocks.GLASS_BLOCKS);
	}
}
