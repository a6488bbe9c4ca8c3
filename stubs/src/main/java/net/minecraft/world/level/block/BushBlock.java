// Stand-in for Minecraft's BushBlock (short grass, fern, dead bush): a small plant without collision.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * No ground check, unlike Minecraft, where a bush needs soil below.
 */
public class BushBlock extends Block {
	private static final VoxelShape SHAPE = Block.box(2, 0, 2, 14, 13, 14);

	public BushBlock(Properties properties) {
		super(properties);
	}

	@Override
	protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext ctx) {
		return SHAPE;
	}
}
