// Stand-in for Minecraft's ServerChunkCache: here only the way to the chunk generator.
package net.minecraft.server.level;

import net.minecraft.world.level.chunk.ChunkGenerator;

public class ServerChunkCache {
	private final ChunkGenerator generator;

	ServerChunkCache(ChunkGenerator generator) {
		this.generator = generator;
	}

	public ChunkGenerator getGenerator() {
		return generator;
	}
}
