package net.belvilia.burntadditions.item;

import net.minecraft.core.component.DataComponents;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.belvilia.burntadditions.block.FlareBlock;
import net.belvilia.burntadditions.blockentity.FlareBlockEntity;
import net.belvilia.burntadditions.entity.FlareProjectileEntity;

/**
 * A hand flare. Used on a block it places its colour's flare, which goes on from the burn time
 * the stack carries; used in the air it is thrown as a {@link FlareProjectileEntity}.
 */
public class FlareItem extends BlockItem {
	/** Burnt ticks, kept in the stack's custom data; absent on a fresh flare. */
	private static final String BURNED_KEY = "burned";

	public FlareItem(Block block, Item.Properties properties) {
		super(block, properties);
	}

	/**
	 * Assumes the block is a FlareBlock; a FlareItem built with any other block throws
	 * ClassCastException here.
	 */
	public DyeColor getColour() {
		return ((FlareBlock) getBlock()).getColour();
	}

	public static int getBurned(ItemStack stack) {
		// getInt returns 0 for a missing key, so a fresh flare reads as 0 burnt ticks.
		return stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag().getInt(BURNED_KEY);
	}

	public static void setBurned(ItemStack stack, int burned) {
		// A fresh flare carries nothing, so it stacks with new ones.
		CustomData.update(DataComponents.CUSTOM_DATA, stack, tag -> {
			// Zero or negative clears the key, so a flare with no burn time matches a fresh one.
			if (burned > 0)
				tag.putInt(BURNED_KEY, burned);
			else
				tag.remove(BURNED_KEY);
		});
	}

	@Override
	public InteractionResult place(BlockPlaceContext context) {
		// Read before placing: placing uses up the stack.
		int burned = getBurned(context.getItemInHand());
		InteractionResult result = super.place(context);
		// Only a successful placement gets the burn time. getClickedPos on a place context is
		// where the block went, not the block that was clicked.
		if (result.consumesAction() && context.getLevel().getBlockEntity(context.getClickedPos()) instanceof FlareBlockEntity be)
			be.setBurned(burned);
		return result;
	}

	@Override
	public InteractionResultHolder<ItemStack> use(Level world, Player player, InteractionHand hand) {
		ItemStack stack = player.getItemInHand(hand);
		// Pitch is 0.4 divided by 0.8 to 1.2, so it lies between about 0.33 and 0.5.
		world.playSound(null, player.getX(), player.getY(), player.getZ(), SoundEvents.SNOWBALL_THROW,
				SoundSource.PLAYERS, 0.5f, 0.4f / (world.getRandom().nextFloat() * 0.4f + 0.8f));
		// The projectile exists only on the server; the client plays the sound and shrinks its
		// copy of the stack.
		if (!world.isClientSide()) {
			FlareProjectileEntity flare = new FlareProjectileEntity(world, player);
			// The thrown flare carries the stack, and with it the burn time.
			flare.setItem(stack.copyWithCount(1));
			flare.shootFromRotation(player, player.getXRot(), player.getYRot(), 0.0f, 1.0f, 1.0f);
			world.addFreshEntity(flare);
		}
		// Creative players keep the flare.
		if (!player.isCreative())
			stack.shrink(1);
		return InteractionResultHolder.sidedSuccess(stack, world.isClientSide());
	}
}
