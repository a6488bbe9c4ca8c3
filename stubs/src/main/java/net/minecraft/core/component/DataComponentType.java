// Stand-in for Minecraft's DataComponentType: the key of a kind of data an item stack can carry.
package net.minecraft.core.component;

public interface DataComponentType<T> {
}
