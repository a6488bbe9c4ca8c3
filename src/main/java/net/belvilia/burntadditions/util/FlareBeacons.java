package net.belvilia.burntadditions.util;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.belvilia.burntadditions.block.FlareBlock;

/**
 * The lit flares of each level, for the mobs that are drawn to them. Burning flares refresh
 * their entry every tick and remove it when they go out; entries whose block is no longer a lit
 * flare are dropped on lookup.
 */
public final class FlareBeacons {
	private FlareBeacons() {
	}

	private static final Map<ServerLevel, Set<BlockPos>> LIT = new WeakHashMap<>();

	public static void refresh(ServerLevel world, BlockPos pos) {
		// The immutable copy is stored because a mutable position that changed after insertion
		// would be lost in the hash set.
		LIT.computeIfAbsent(world, w -> new HashSet<>()).add(pos.immutable());
	}

	public static void remove(ServerLevel world, BlockPos pos) {
		Set<BlockPos> flares = LIT.get(world);
		if (flares != null)
			flares.remove(pos);
	}

	/** The lit flare nearest to {@code from} within {@code range} blocks (to its centre), or null. */
	public static BlockPos nearest(ServerLevel world, Vec3 from, double range) {
		Set<BlockPos> flares = LIT.get(world);
		if (flares == null)
			return null;
		BlockPos best = null;
		double bestSq = range * range;
		for (Iterator<BlockPos> it = flares.iterator(); it.hasNext();) {
			BlockPos pos = it.next();
			// A flare in an unloaded chunk is kept but not looked at.
			if (!world.hasChunkAt(pos))
				continue;
			BlockState state = world.getBlockState(pos);
			if (!(state.getBlock() instanceof FlareBlock) || !state.getValue(FlareBlock.LIT)) {
				// Removing through the iterator is required while looping; removing from the set
				// directly would throw ConcurrentModificationException.
				it.remove();
				continue;
			}
			double dsq = from.distanceToSqr(pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5);
			// With <= a flare exactly at range counts, and of equal distances the one iterated
			// last wins. A range of 16 starts bestSq at 256.
			if (dsq <= bestSq) {
				bestSq = dsq;
				best = pos;
			}
		}
		return best;
	}
}
