/*
 * Client-side ember effect for a burning soul block. A call spawns two SOUL_EMBERS particles only
 * if it passes a roughly 30% random roll and the shared smoke budget. With soul wind on, the
 * embers take horizontal speed from the world's wind angles scaled by a position-based multiplier;
 * otherwise they drift with small random speeds, mostly upward.
 */
package net.belvilia.burntadditions.procedures;

import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.belvilia.burnt.procedures.ParticleWindMultiplyerProcedure;
import net.belvilia.burnt.procedures.WindAngleXProcedure;
import net.belvilia.burnt.procedures.WindAngleZProcedure;
import net.belvilia.burnt.util.BurntSmokeBudget;
import net.belvilia.burntadditions.init.BurntAdditionsParticles;
import net.belvilia.burntadditions.util.SoulBurnUtil;

/**
 * Ambient soul-wood ember spawner - random soul embers in a volume around a burning
 * soul block. Spawns {@code BurntAdditionsParticles.SOUL_EMBERS} and biases the
 * drift with wind when soul wind is enabled.
 */
public class SoulWoodParticlesProcedure {
	public static void execute(Level world, double x, double y, double z) {
		if (!world.isClientSide())
			return;
		// Math.random() is uniform in [0, 1), so about three calls in ten continue past this line.
		if (Math.random() > 0.3)
			return;
		// Shared particle budget.
		if (!BurntSmokeBudget.allowSpawn(world.getRandom()))
			return;
		RandomSource r = world.getRandom();
		double radius = 0.7;
		if (SoulBurnUtil.cfg().soulWind) {
			double mult = ParticleWindMultiplyerProcedure.execute(world, x, y, z);
			// The wind angle times the multiplier is divided by 10 when used as particle speed.
			double xSpeed = WindAngleXProcedure.execute(world) * mult;
			double zSpeed = WindAngleZProcedure.execute(world) * mult;
			for (int i = 0; i < 2; ++i) {
				world.addParticle(BurntAdditionsParticles.SOUL_EMBERS,
						x + (r.nextDouble() * 2.0 - 1.0) * radius,
						y + (r.nextDouble() * 2.0 - 1.0) * radius,
						z + (r.nextDouble() * 2.0 - 1.0) * radius,
						xSpeed / 10.0, r.nextDouble() * 0.002 - 0.001, zSpeed / 10.0);
			}
		} else {
			for (int i = 0; i < 2; ++i) {
				// Calm-mode spawns sit within 0.7 of the block centre. Horizontal speeds fall in
				// [-0.001, 0.010) and vertical speed in [-0.001, 0.050), so embers mostly rise
				// slowly.
				world.addParticle(BurntAdditionsParticles.SOUL_EMBERS,
						x + 0.5 + (r.nextDouble() * 2.0 - 1.0) * radius,
						y + 0.5 + (r.nextDouble() * 2.0 - 1.0) * radius,
						z + 0.5 + (r.nextDouble() * 2.0 - 1.0) * radius,
						r.nextDouble() * 0.011 - 0.001, r.nextDouble() * 0.051 - 0.001, r.nextDouble() * 0.011 - 0.001);
			}
		}
	}
}
