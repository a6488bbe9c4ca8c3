// Stand-in for Minecraft's LevelChunk: a loaded chunk of a level.
package net.minecraft.world.level.chunk;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public class LevelChunk extends ChunkAccess {
	private final Level level;

	public LevelChunk(Level level, ChunkPos pos) {
		super(pos, level.dimensionType().height() >> 4);
		this.level = level;
	}

	public Level getLevel() {
		return level;
	}

	private LevelChunkSection section(int y) {
		int i = (y - level.getMinBuildHeight()) >> 4;
		return i >= 0 && i < sections.length ? sections[i] : null;
	}

	public BlockState getBlockState(BlockPos pos) {
		LevelChunkSection s = section(pos.getY());
		return s == null ? net.minecraft.world.level.block.Blocks.AIR.defaultBlockState() : s.getBlockState(pos.getX() & 15, pos.getY() & 15, pos.getZ() & 15);
	}

	/** Stores the state; returns the old one, or null when the position is outside the build height. */
	public BlockState setBlockState(BlockPos pos, BlockState state) {
		// An unchanged state still returns the old one here; Minecraft returns null.
		LevelChunkSection s = section(pos.getY());
		return s == null ? null : s.setBlockState(pos.getX() & 15, pos.getY() & 15, pos.getZ() & 15, state);
	}
}
