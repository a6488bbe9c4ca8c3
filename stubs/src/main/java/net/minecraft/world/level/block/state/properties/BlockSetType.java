// Stand-in for Minecraft's BlockSetType: the name of a button/door/plate set.
package net.minecraft.world.level.block.state.properties;

public record BlockSetType(String name) {
	public static final BlockSetType OAK = new BlockSetType("oak");
	public static final BlockSetType CRIMSON = new BlockSetType("crimson");
}
