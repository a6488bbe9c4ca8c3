// Stand-in for Minecraft's Inventory: a player's 36 main slots, 4 armour slots, offhand and selected hotbar slot.
package net.minecraft.world.entity.player;

import java.util.Arrays;
import java.util.List;

import net.minecraft.world.item.ItemStack;

public class Inventory {
	public static final int INVENTORY_SIZE = 36;
	public final List<ItemStack> items = slots(INVENTORY_SIZE);
	public final List<ItemStack> armor = slots(4);
	public final List<ItemStack> offhand = slots(1);
	public int selected;
	public final Player player;

	public Inventory(Player player) {
		this.player = player;
	}

	private static List<ItemStack> slots(int size) {
		ItemStack[] stacks = new ItemStack[size];
		Arrays.fill(stacks, ItemStack.EMPTY);
		return Arrays.asList(stacks);
	}

	public ItemStack getSelected() {
		return selected >= 0 && selected < 9 ? items.get(selected) : ItemStack.EMPTY;
	}

	public int getContainerSize() {
		return items.size() + armor.size() + offhand.size();
	}

	/** Slots 0-35 main, 36-39 armour (feet to head), 40 offhand. */
	public ItemStack getItem(int slot) {
		List<ItemStack> part = compartment(slot);
		return part == null ? ItemStack.EMPTY : part.get(indexIn(slot));
	}

	public void setItem(int slot, ItemStack stack) {
		List<ItemStack> part = compartment(slot);
		if (part != null)
			part.set(indexIn(slot), stack);
	}

	private List<ItemStack> compartment(int slot) {
		if (slot < 0)
			return null;
		if (slot < items.size())
			return items;
		if (slot < items.size() + armor.size())
			return armor;
		return slot < getContainerSize() ? offhand : null;
	}

	private int indexIn(int slot) {
		return slot < items.size() ? slot : slot < items.size() + armor.size() ? slot - items.size() : slot - items.size() - armor.size();
	}

	/** Puts the stack into matching stacks, then empty main slots; the stack keeps what did not fit. True if anything went in. */
	public boolean add(ItemStack stack) {
		// The game tops up the selected slot and the offhand first; here only main slots fill, in
		// index order.
		int before = stack.getCount();
		for (int i = 0; i < items.size() && !stack.isEmpty(); i++) {
			ItemStack here = items.get(i);
			if (!here.isEmpty() && ItemStack.isSameItemSameComponents(here, stack)) {
				int moved = Math.min(stack.getCount(), here.getMaxStackSize() - here.getCount());
				if (moved > 0) {
					here.grow(moved);
					stack.shrink(moved);
				}
			}
		}
		for (int i = 0; i < items.size() && !stack.isEmpty(); i++) {
			if (items.get(i).isEmpty()) {
				items.set(i, stack.split(stack.getMaxStackSize()));
			}
		}
		return stack.getCount() < before;
	}

	/** Each item's inventory tick, with its index within its compartment (as in the game). */
	public void tick() {
		// The game flags the slot whose index equals selected in every compartment; here only in
		// the main slots.
		for (List<ItemStack> part : List.of(items, armor, offhand))
			for (int i = 0; i < part.size(); i++)
				if (!part.get(i).isEmpty())
					part.get(i).inventoryTick(player.level(), player, i, part == items && selected == i);
	}
}
