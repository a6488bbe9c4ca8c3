// Stand-in for Minecraft's ChunkGenerator: fills new chunks with flat layers, and finds the structures the host placed.
package net.minecraft.world.level.chunk;

import java.util.List;

import com.mojang.datafixers.util.Pair;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.HolderSet;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.structure.Structure;

public class ChunkGenerator {
	/** Layers from the bottom of the world up. */
	private final List<BlockState> layers;

	public ChunkGenerator(List<BlockState> layers) {
		this.layers = layers;
	}

	public void fill(LevelChunk chunk) {
		int minY = chunk.getLevel().getMinBuildHeight();
		for (int i = 0; i < layers.size(); i++) {
			int y = minY + i;
			LevelChunkSection s = chunk.getSections()[i >> 4];
			for (int x = 0; x < 16; x++)
				for (int z = 0; z < 16; z++)
					s.setBlockState(x, y & 15, z, layers.get(i));
		}
	}

	/** The nearest placed start of one of the structures within the given chunk radius, or null. */
	public Pair<BlockPos, Holder<Structure>> findNearestMapStructure(ServerLevel level, HolderSet<Structure> structures, BlockPos origin, int radius, boolean skipKnown) {
		Pair<BlockPos, Holder<Structure>> best = null;
		double bestSq = Double.MAX_VALUE;
		for (Pair<BlockPos, Holder<Structure>> start : level.structureStarts()) {
			BlockPos p = start.getFirst();
			if (!structures.contains(start.getSecond()) || Math.abs((p.getX() >> 4) - (origin.getX() >> 4)) > radius
					|| Math.abs((p.getZ() >> 4) - (origin.getZ() >> 4)) > radius)
				continue;
			double d = p.distSqr(origin);
			if (d < bestSq) {
				bestSq = d;
				best = start;
			}
		}
		return best;
	}
}
