package net.belvilia.burntadditions.util;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Mth;
import net.belvilia.burnt.procedures.WindAngleXProcedure;
import net.belvilia.burnt.procedures.WindAngleZProcedure;
import net.belvilia.burnt.util.BurntSmokeBudget;
import net.belvilia.burntadditions.init.BurntAdditionsParticles;
import net.belvilia.burntadditions.procedures.SoulSmokeParticlesProcedure;

/**
 * Sends soul smoke and ember particles to players who are too far away to see the local
 * fire particles but still within the configured soul smoke range.
 *
 * <ul>
 *   <li>Thinned randomly by the shared smoke budget's density factor.</li>
 *   <li>Players closer than {@link #NEAR_CUTOFF} blocks are skipped.</li>
 *   <li>At most {@value #MAX_EMITS_PER_TICK} sites emit per game tick.</li>
 * </ul>
 */
public final class SoulDistantSmoke {

	/** Players within this distance get no distant smoke. */
	private static final double NEAR_CUTOFF = 28.0;
	/** Global pacing: emitting sites per tick. */
	private static final int MAX_EMITS_PER_TICK = 4;
	/** Particles per player and emit. */
	private static final int PARTICLES_PER_EMIT = 1;
	/**
	 * Embers use the same per-player count as smoke.
	 */
	private static final int EMBERS_PER_EMIT = 1;
	/** How many blocks upward to look for air above a buried site. */
	private static final int LIFT_SEARCH = 8;

	/** Game time the per-tick counter belongs to. */
	private static long lastTick = -1;
	/**
	 * Static fields are shared by every level, so all dimensions draw on one budget of four emits
	 * per game tick.
	 */
	private static int emittedThisTick;

	/**
	 * @return whether particles were sent to any player. Declines when the range is off, the
	 *         density roll fails, no air is found above the site, or the per-tick budget is spent.
	 */
	public static boolean emit(ServerLevel world, double x, double y, double z) {
		final double range = SoulBurnUtil.cfg().soulSmokeParticleRange;
		if (range <= 0.0)
			return false;
		final double density = BurntSmokeBudget.densityFactor();
		if (density <= 0.0)
			return false;
		// Below full density, skip emits at random.
		if (density < 1.0 && world.getRandom().nextDouble() >= density)
			return false;
		// Lift onto the first air block above the site.
		int lift = -1;
		// Offsets 0 to 7 are tried, so a site buried under eight or more solid blocks gets
		// nothing.
		for (int i = 0; i < LIFT_SEARCH; i++)
			if (world.getBlockState(BlockPos.containing(x, y + i, z)).isAir()) {
				lift = i;
				break;
			}
		if (lift < 0)
			return false; // fully buried: nowhere to send it
		y += lift;
		long now = world.getGameTime();
		// The counter resets when the game time changes, so the limit holds per tick, not per
		// call.
		if (now != lastTick) {
			lastTick = now;
			emittedThisTick = 0;
		}
		// The cap is checked after the lift search, so a buried site never uses part of the
		// budget.
		if (emittedThisTick >= MAX_EMITS_PER_TICK)
			return false;
		double vx = 0.0, vz = 0.0;
		if (SoulBurnUtil.cfg().soulWind) {
			double mult = SoulSmokeParticlesProcedure.soulWindMultiplier(world, x, y, z);
			// Wind angles are divided by 25 and scaled by the soul wind multiplier; with angle 50
			// and multiplier 1, vx is 2.0.
			vx = WindAngleXProcedure.execute(world) / 25.0 * mult;
			vz = WindAngleZProcedure.execute(world) / 25.0 * mult;
		}
		double maxSq = range * range;
		double nearSq = NEAR_CUTOFF * NEAR_CUTOFF;
		boolean sent = false;
		for (ServerPlayer player : world.players()) {
			double d = player.distanceToSqr(x, y, z);
			// Squared distances avoid a square root; with range 64 only players between 28 and 64
			// blocks away receive particles.
			if (d <= nearSq || d > maxSq)
				continue;
			for (int i = 0; i < PARTICLES_PER_EMIT; i++)
				world.sendParticles(player, BurntAdditionsParticles.SOUL_SMOKE, true, x + Mth.nextDouble(world.getRandom(), -1.1, 1.1), y + Mth.nextDouble(world.getRandom(), -0.3, 1.4), z + Mth.nextDouble(world.getRandom(), -1.1, 1.1), 0, vx, Mth.nextDouble(world.getRandom(), 0.02, 0.08), vz, 1);
			for (int i = 0; i < EMBERS_PER_EMIT; i++)
				world.sendParticles(player, BurntAdditionsParticles.SOUL_EMBERS, true, x + Mth.nextDouble(world.getRandom(), -0.5, 0.5), y + Mth.nextDouble(world.getRandom(), -0.8, 0.2), z + Mth.nextDouble(world.getRandom(), -0.5, 0.5), 0, vx, Mth.nextDouble(world.getRandom(), 0.25, 0.45), vz, 1);
			sent = true;
		}
		// Only emits that reached at least one player count against the per-tick cap.
		if (sent)
			emittedThisTick++;
		return sent;
	}

	private SoulDistantSmoke() {
	}
}
