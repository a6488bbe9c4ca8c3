// Stand-in for Minecraft's LevelReader.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.dimension.DimensionType;
import net.minecraft.world.level.levelgen.Heightmap;

public interface LevelReader extends BlockGetter {
	boolean isClientSide();

	int getHeight(Heightmap.Types type, int x, int z);

	boolean hasChunk(int chunkX, int chunkZ);

	DimensionType dimensionType();

	default boolean hasChunkAt(BlockPos pos) {
		return hasChunk(pos.getX() >> 4, pos.getZ() >> 4);
	}

	default int getMinBuildHeight() {
		return dimensionType().minY();
	}

	default int getMaxBuildHeight() {
		return dimensionType().minY() + dimensionType().height();
	}
}
