// Stand-in for Minecraft's Biome: only whether rain falls in it (none falls in a desert).
package net.minecraft.world.level.biome;

public final class Biome {
	public static final Biome PLAINS = new Biome(true);
	public static final Biome DESERT = new Biome(false);

	private final boolean precipitation;

	private Biome(boolean precipitation) {
		this.precipitation = precipitation;
	}

	public boolean hasPrecipitation() {
		return precipitation;
	}
}
