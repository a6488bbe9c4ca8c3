/*
 * Turns one face-connected body of tar into flaming tar with a breadth-first flood fill from a
 * starting position, rewriting each tar cell in the world as it is reached.
 */
package net.belvilia.burntadditions.util;

import java.util.ArrayDeque;
import java.util.HashSet;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.belvilia.burntadditions.block.TarFluidBlock;
import net.belvilia.burntadditions.init.BurntAdditionsBlocks;

public final class TarFluidUtils {
	private TarFluidUtils() {
	}

	/** Turns the tar at {@code pos} and all tar touching it, face to face, into flaming tar. */
	public static void igniteConnected(Level world, BlockPos pos) {
		ArrayDeque<BlockPos> open = new ArrayDeque<>();
		// Holds every position ever queued, non-tar neighbours included, so each cell is checked
		// at most once and the fill ends even when the tar forms a loop.
		Set<BlockPos> seen = new HashSet<>();
		open.add(pos.immutable());
		seen.add(pos.immutable());
		while (!open.isEmpty()) {
			BlockPos p = open.poll();
			// A queued cell that is not tar ends the fill along that path; its own neighbours are
			// never queued.
			if (!(world.getBlockState(p).getBlock() instanceof TarFluidBlock))
				continue;
			world.setBlock(p, BurntAdditionsBlocks.FLAMING_TAR_FLUID.defaultBlockState(), Block.UPDATE_ALL);
			for (Direction dir : Direction.values()) {
				BlockPos n = p.relative(dir);
				// Set.add returns false for a position already seen, which keeps duplicates out of
				// the queue. Example: a lone tar cell surrounded by stone queues six neighbours,
				// each fails the tar check, and the loop ends after seven polls.
				if (seen.add(n))
					open.add(n);
			}
		}
	}
}
