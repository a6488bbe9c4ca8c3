// Stand-in for Minecraft's DimensionType: the height range and whether the dimension has a ceiling.
package net.minecraft.world.level.dimension;

public record DimensionType(boolean hasCeiling, int minY, int height) {
	public static final DimensionType OVERWORLD = new DimensionType(false, -64, 384);
	public static final DimensionType NETHER = new DimensionType(true, 0, 256);
}
