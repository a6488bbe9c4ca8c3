// Stand-in for Minecraft's ChunkAccess: a column of sections.
package net.minecraft.world.level.chunk;

import net.minecraft.world.level.ChunkPos;

public abstract class ChunkAccess {
	protected final ChunkPos chunkPos;
	protected final LevelChunkSection[] sections;

	protected ChunkAccess(ChunkPos pos, int sectionCount) {
		this.chunkPos = pos;
		this.sections = new LevelChunkSection[sectionCount];
		for (int i = 0; i < sectionCount; i++)
			sections[i] = new LevelChunkSection();
	}

	public ChunkPos getPos() {
		return chunkPos;
	}

	public LevelChunkSection[] getSections() {
		return sections;
	}
}
