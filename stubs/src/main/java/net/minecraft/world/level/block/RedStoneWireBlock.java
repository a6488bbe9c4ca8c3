// Stand-in for Minecraft's RedStoneWireBlock: a flat wire (signal carrying is not modelled).
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * Lacks Minecraft's power and four side properties.
 */
public class RedStoneWireBlock extends Block {
	private static final VoxelShape SHAPE = Block.box(3, 0, 3, 13, 1, 13);

	public RedStoneWireBlock(Properties properties) {
		super(properties);
	}

	@Override
	protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext ctx) {
		return SHAPE;
	}
}
