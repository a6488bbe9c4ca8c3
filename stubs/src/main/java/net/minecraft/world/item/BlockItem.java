// Stand-in for Minecraft's BlockItem: an item that places its block where it is used.
package net.minecraft.world.item;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public class BlockItem extends Item {
	private final Block block;

	public BlockItem(Block block, Item.Properties properties) {
		super(properties);
		this.block = block;
		if (block.item == null)
			block.item = this;
	}

	public Block getBlock() {
		return block;
	}

	@Override
	public InteractionResult useOn(UseOnContext context) {
		return place(new BlockPlaceContext(context));
	}

	/**
	 * Places the block's placement state in the clicked cell (if replaceable) or the one beside
	 * the clicked face, where it can survive; uses up one item unless creative.
	 */
	public InteractionResult place(BlockPlaceContext context) {
		if (!context.canPlace())
			return InteractionResult.FAIL;
		BlockState state = getPlacementState(context);
		if (state == null || !placeBlock(context, state))
			return InteractionResult.FAIL;
		Level level = context.getLevel();
		BlockPos pos = context.getClickedPos();
		// Unlike the game, there is no setPlacedBy call and no place sound.
		updateCustomBlockEntityTag(pos, level, context.getPlayer(), context.getItemInHand(), level.getBlockState(pos));
		context.getItemInHand().consume(1, context.getPlayer());
		return InteractionResult.sidedSuccess(level.isClientSide());
	}

	protected BlockState getPlacementState(BlockPlaceContext context) {
		BlockState state = block.getStateForPlacement(context);
		return state != null && canPlace(context, state) ? state : null;
	}

	protected boolean canPlace(BlockPlaceContext context, BlockState state) {
		// Unlike the game, entities standing in the cell do not block placement.
		return state.canSurvive(context.getLevel(), context.getClickedPos());
	}

	protected boolean placeBlock(BlockPlaceContext context, BlockState state) {
		return context.getLevel().setBlock(context.getClickedPos(), state, 11);
	}

	/** Hook for items that carry block entity data; nothing here. */
	protected boolean updateCustomBlockEntityTag(BlockPos pos, Level level, Player player, ItemStack stack, BlockState state) {
		return false;
	}
}
