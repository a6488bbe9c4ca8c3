// Stand-in for Minecraft's CustomData: free-form NBT carried by an item stack.
package net.minecraft.world.item.component;

import java.util.function.Consumer;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;

public final class CustomData {
	public static final CustomData EMPTY = new CustomData(new CompoundTag());

	private final CompoundTag tag;

	private CustomData(CompoundTag tag) {
		this.tag = tag;
	}

	public CompoundTag copyTag() {
		return tag.copy();
	}

	/** Edits a copy of the stack's data; an empty result removes the component. */
	public static void update(DataComponentType<CustomData> type, ItemStack stack, Consumer<CompoundTag> updater) {
		CompoundTag copy = stack.getOrDefault(type, EMPTY).copyTag();
		updater.accept(copy);
		if (copy.isEmpty())
			stack.remove(type);
		else
			stack.set(type, new CustomData(copy));
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof CustomData other && other.tag.equals(tag);
	}

	@Override
	public int hashCode() {
		return tag.hashCode();
	}

	@Override
	public String toString() {
		return tag.toString();
	}
}
