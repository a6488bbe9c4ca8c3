// Stand-in for Minecraft's IronBarsBlock (glass panes): a thin middle post.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * Lacks side and waterlogged properties; shape never grows arms.
 */
public class IronBarsBlock extends Block {
	private static final VoxelShape POST = Block.box(7, 0, 7, 9, 16, 9);

	public IronBarsBlock(Properties properties) {
		super(properties);
	}

	@Override
	protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext ctx) {
		return POST;
	}
}
