// Stand-in for Minecraft's SoundType: the sounds of a block material (names only; nothing is played from it).
package net.minecraft.world.level.block;

public class SoundType {
	public static final SoundType STONE = new SoundType();
	public static final SoundType WOOD = new SoundType();
	public static final SoundType GLASS = new SoundType();
	public static final SoundType WOOL = new SoundType();
	public static final SoundType SAND = new SoundType();
	public static final SoundType FIRE = new SoundType();
	public static final SoundType AZALEA_LEAVES = new SoundType();
	public static final SoundType CHERRY_LEAVES = new SoundType();
}
