// Stand-in for Minecraft's DispenserBlockEntity: the dispenser's nine slots.
package net.minecraft.world.level.block.entity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;

public class DispenserBlockEntity extends BlockEntity {
	public static BlockEntityType<DispenserBlockEntity> TYPE;
	private final List<ItemStack> items = new ArrayList<>(Collections.nCopies(9, ItemStack.EMPTY));

	public DispenserBlockEntity(BlockPos pos, BlockState state) {
		super(TYPE, pos, state);
	}

	public ItemStack getItem(int slot) {
		return items.get(slot);
	}

	public void setItem(int slot, ItemStack stack) {
		items.set(slot, stack);
	}

	/** The first slot that holds something, or -1. */
	public int getRandomSlot() {
		// Minecraft instead takes a RandomSource and picks evenly among the filled slots.
		for (int i = 0; i < items.size(); i++)
			if (!items.get(i).isEmpty())
				return i;
		return -1;
	}
}
