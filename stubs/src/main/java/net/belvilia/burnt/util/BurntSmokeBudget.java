// Stand-in for the Burnt mod's BurntSmokeBudget: counts live smoke particles against a cap and thins new ones as the cap nears.
package net.belvilia.burnt.util;

import net.minecraft.util.RandomSource;
import net.minecraft.world.level.LevelAccessor;

public final class BurntSmokeBudget {
	public static final int CAP = 1500;
	/** Below this count every spawn is allowed; above it the density falls linearly to zero at the cap. */
	private static final int FULL_DENSITY_BELOW = CAP / 2;

	private static int count;
	private static LevelAccessor countedLevel;

	private BurntSmokeBudget() {}

	/** Takes a slot for a new particle; a new level starts the count afresh. */
	public static synchronized void acquire(LevelAccessor level) {
		if (level != countedLevel) {
			countedLevel = level;
			count = 0;
		}
		count++;
	}

	public static synchronized void release() {
		if (count > 0)
			count--;
	}

	public static synchronized int count() {
		return count;
	}

	public static synchronized double densityFactor() {
		if (count <= FULL_DENSITY_BELOW)
			return 1.0;
		return Math.max(0.0, (double) (CAP - count) / (CAP - FULL_DENSITY_BELOW));
	}

	public static boolean allowSpawn(RandomSource random) {
		double density = densityFactor();
		return density > 0.0 && random.nextDouble() < density;
	}
}
