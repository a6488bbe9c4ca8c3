/*
 * Runs on the client only. On 40% of calls it adds a small ember that rises from a random point in
 * the block, and it adds soul smoke on every call.
 */
package net.belvilia.burntadditions.procedures;

import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.belvilia.burntadditions.init.BurntAdditionsParticles;

/** Client-side look of smouldering soul leaves: small rising embers and some soul smoke. */
public class SmolderSoulLeavesParticlesProcedure {
	public static void execute(Level world, double x, double y, double z) {
		if (!world.isClientSide())
			return;
		RandomSource r = world.getRandom();
		// 0.4 means two calls in five. The ember's upward speed is 0.02 to 0.05.
		if (r.nextFloat() < 0.4f) {
			world.addParticle(BurntAdditionsParticles.SOUL_EMBERS_SMALL,
					x + r.nextDouble(), y + r.nextDouble(), z + r.nextDouble(),
					0.0, 0.02 + r.nextDouble() * 0.03, 0.0);
		}
		SoulSmokeParticlesProcedure.execute(world, x, y, z);
	}
}
