// Stand-in for Minecraft's LevelChunkSection: a 16³ cube of block states.
package net.minecraft.world.level.chunk;

import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Holds no biome container and no ticking or fluid counts, unlike Minecraft's section.
 */
public class LevelChunkSection {
	private final PalettedContainer<BlockState> states = new PalettedContainer<>(Blocks.AIR.defaultBlockState());
	private int nonEmpty;

	public BlockState getBlockState(int x, int y, int z) {
		return states.get(x, y, z);
	}

	public BlockState setBlockState(int x, int y, int z, BlockState state) {
		BlockState old = states.set(x, y, z, state);
		nonEmpty += (state.isAir() ? 0 : 1) - (old.isAir() ? 0 : 1);
		return old;
	}

	public boolean hasOnlyAir() {
		return nonEmpty == 0;
	}

	public PalettedContainer<BlockState> getStates() {
		return states;
	}
}
