// Stand-in for Minecraft's Heightmap: which blocks count for the height of a column.
package net.minecraft.world.level.levelgen;

import java.util.function.Predicate;

import net.minecraft.tags.BlockTags;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Unlike Minecraft's Heightmap, it holds no heights for a chunk; only the column types remain.
 */
public final class Heightmap {
	private Heightmap() {
	}

	public enum Types {
		WORLD_SURFACE_WG(s -> !s.isAir()),
		WORLD_SURFACE(s -> !s.isAir()),
		OCEAN_FLOOR_WG(Types::blocksMotion),
		OCEAN_FLOOR(Types::blocksMotion),
		MOTION_BLOCKING(s -> blocksMotion(s) || !s.getFluidState().isEmpty()),
		MOTION_BLOCKING_NO_LEAVES(s -> (blocksMotion(s) || !s.getFluidState().isEmpty()) && !s.is(BlockTags.LEAVES));

		private final Predicate<BlockState> opaque;

		Types(Predicate<BlockState> opaque) {
			this.opaque = opaque;
		}

		public boolean isOpaque(BlockState state) {
			return opaque.test(state);
		}

		private static boolean blocksMotion(BlockState s) {
			return !s.getCollisionShape(net.minecraft.world.level.EmptyBlockGetter.INSTANCE, net.minecraft.core.BlockPos.ZERO).isEmpty();
		}
	}
}
