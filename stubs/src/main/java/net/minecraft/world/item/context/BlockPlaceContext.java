// Stand-in for Minecraft's BlockPlaceContext: where a block would go: the clicked cell if replaceable, else the cell beside the clicked face.
package net.minecraft.world.item.context;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;

public class BlockPlaceContext extends UseOnContext {
	private final BlockPos relativePos;
	protected boolean replaceClicked;

	public BlockPlaceContext(UseOnContext context) {
		this(context.getLevel(), context.getPlayer(), context.getHand(), context.getItemInHand(), context.getHitResult());
	}

	public BlockPlaceContext(Player player, InteractionHand hand, ItemStack stack, BlockHitResult hit) {
		this(player.level(), player, hand, stack, hit);
	}

	public BlockPlaceContext(Level level, Player player, InteractionHand hand, ItemStack stack, BlockHitResult hit) {
		super(level, player, hand, stack, hit);
		relativePos = hit.getBlockPos().relative(hit.getDirection());
		replaceClicked = level.getBlockState(hit.getBlockPos()).canBeReplaced(this);
	}

	@Override
	public BlockPos getClickedPos() {
		return replaceClicked ? super.getClickedPos() : relativePos;
	}

	public boolean canPlace() {
		return replaceClicked || getLevel().getBlockState(getClickedPos()).canBeReplaced(this);
	}
}
