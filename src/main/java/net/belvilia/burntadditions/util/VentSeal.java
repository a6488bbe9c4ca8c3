package net.belvilia.burntadditions.util;

/**
 * The vent seal test: a side of a vent is sealed by a block with a full
 * collision shape or by glass ({@code Tags.Blocks.GLASS_BLOCKS}).
 */
public final class VentSeal {
	private VentSeal() {}

	/** True if the block at {@code side} has a full collision shape or is glass. */
	public static boolean sealed(net.minecraft.world.level.LevelReader world, net.minecraft.core.BlockPos side) {
		net.minecraft.world.level.block.state.BlockState s = world.getBlockState(side);
		// The collision shape is taken at this position, so state-dependent shapes such as open
		// trapdoors don't seal.
		return net.minecraft.world.level.block.Block.isShapeFullBlock(
				s.getCollisionShape(world, side))
				|| s.is(net.neoforged.neoforge.common.Tags.Blocks.GLASS_BLOCKS);
	}
}
