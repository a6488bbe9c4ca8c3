// Stand-in for Minecraft's DataComponents: the item data components the project uses.
package net.minecraft.core.component;

import net.minecraft.world.item.component.CustomData;

public final class DataComponents {
	public static final DataComponentType<CustomData> CUSTOM_DATA = named("minecraft:custom_data");

	private static <T> DataComponentType<T> named(String id) {
		return new DataComponentType<>() {
			@Override
			public String toString() {
				return id;
			}
		};
	}

	private DataComponents() {
	}
}
