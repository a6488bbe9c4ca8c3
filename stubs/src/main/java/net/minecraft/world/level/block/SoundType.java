// Stand-in for Minecraft's SoundType: the sounds of a block material (names only; nothing is played from it).
package net.minecraft.world.level.block;

public class SoundType {
	public static final SoundType STONE = new SoundType();
	public static final SoundType WOOD = new SoundType();
	public static final SoundType GRASS = new SoundType();
	public static final SoundType GLASS = new SoundType();
	public static final SoundType WOOL = new SoundType();
	public static final SoundType SAND = new SoundType();
	public static final SoundType FIRE = new SoundType();
	public static final SoundType NETHER_WOOD = new SoundType();
	public static final SoundType STEM = new SoundType();
	public static final SoundType WART_BLOCK = new SoundType();
	public static final SoundType AZALEA_LEAVES = new SoundType();
	public static final SoundType CHERRY_LEAVES = new SoundType();
	public static final SoundType MUD = new SoundType();
	public static final SoundType SNOW = new SoundType();
	public static final SoundType LANTERN = new SoundType();
	public static final SoundType METAL = new SoundType();
	public static final SoundType HONEY_BLOCK = new SoundType();
}
