package net.belvilia.burntadditions.procedures;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.levelgen.Heightmap;
import net.belvilia.burnt.procedures.WindAngleXProcedure;
import net.belvilia.burnt.procedures.WindAngleZProcedure;
import net.belvilia.burnt.util.BurntSmokeBudget;
import net.belvilia.burntadditions.init.BurntAdditionsParticles;
import net.belvilia.burntadditions.util.SoulBurnUtil;

/**
 * Ambient soul-smoke spawner - random soul smoke around a soul block.
 */
public class SoulSmokeParticlesProcedure {
	public static void execute(Level world, double x, double y, double z) {
		// Particles are visual only, so the server returns at once.
		if (!world.isClientSide())
			return;
		RandomSource r = world.getRandom();
		double radius = 0.8;
		// 1 to 4 attempts before scaling, since nextDouble stays below 1.
		int amount = (int) (1.0 + r.nextDouble() * 4.0);
		// Scale by the smoke density setting.
		amount = (int) (amount * BurntSmokeBudget.densityFactor());
		double windX = 0.0;
		double windZ = 0.0;
		// With soul wind off, particles rise straight up with no sideways drift.
		if (SoulBurnUtil.cfg().soulWind) {
			double mult = soulWindMultiplier(world, x, y, z);
			windX = WindAngleXProcedure.execute(world) / 25.0 * mult;
			windZ = WindAngleZProcedure.execute(world) / 25.0 * mult;
		}
		// Shared smoke budget gates each spawn.
		for (int i = 0; i < amount && BurntSmokeBudget.allowSpawn(world.getRandom()); ++i) {
			// Only about 10% of attempts emit; 30% of those add a second puff.
			if (r.nextDouble() <= 0.1) {
				world.addParticle(BurntAdditionsParticles.SOUL_SMOKE,
						x + 0.5 + (r.nextDouble() * 1.2 - 0.6) * radius,
						y + 0.5 + (r.nextDouble() * 1.2 - 0.6) * radius,
						z + 0.5 + (r.nextDouble() * 1.2 - 0.6) * radius,
						windX, 0.02 + (r.nextDouble() * 0.08), windZ);
				if (r.nextDouble() <= 0.3)
					world.addParticle(BurntAdditionsParticles.SOUL_SMOKE,
							x + 0.5 + (r.nextDouble() * 1.2 - 0.6) * radius,
							y + 0.5 + (r.nextDouble() * 1.2 - 0.6) * radius,
							z + 0.5 + (r.nextDouble() * 1.2 - 0.6) * radius,
							windX, 0.02 + (r.nextDouble() * 0.08), windZ);
			}
		}
	}

	// Wind multiplier computed from the block's own position, independent of
	// weather: zero when covered, otherwise scaled by altitude.
	public static double soulWindMultiplier(Level world, double x, double y, double z) {
		BlockPos pos = BlockPos.containing(x, y, z);
		// Highest motion-blocking block (ignoring leaves) in this column
		int topNoLeaves = world.getHeight(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, pos.getX(), pos.getZ());
		// Any block more than one above this position counts as cover, e.g. a top of y+2 gives
		// zero wind.
		if (topNoLeaves > pos.getY() + 1)
			return 0.0; // under cover - calm
		// altitude: higher smoke rides more wind; lowland stays gentle
		double h = pos.getY();
		// Below 64 the multiplier is fixed at 0.5; at 64 it jumps to 0.64 and grows with height,
		// e.g. y=120 → 1.2.
		return h >= 64.0 ? h / 100.0 : 0.5;
	}
}
