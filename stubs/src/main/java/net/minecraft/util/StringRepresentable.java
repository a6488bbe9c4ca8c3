// Stand-in for Minecraft's StringRepresentable: values with a serialised name.
package net.minecraft.util;

public interface StringRepresentable {
	String getSerializedName();
}
