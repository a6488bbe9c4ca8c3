// Stand-in for the Burnt mod's WoodParticlesProcedure: client-side smoke and flame bits from burning wood, drifting with the wind.
package net.belvilia.burnt.procedures;

import net.belvilia.burnt.util.BurntSmokeBudget;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;

public class WoodParticlesProcedure {
	public static void execute(Level world, double x, double y, double z) {
		if (!world.isClientSide())
			return;
		RandomSource r = world.getRandom();
		if (!BurntSmokeBudget.allowSpawn(r))
			return;
		double mult = ParticleWindMultiplyerProcedure.execute(world, x, y, z);
		double windX = WindAngleXProcedure.execute(world) / 25.0 * mult;
		double windZ = WindAngleZProcedure.execute(world) / 25.0 * mult;
		world.addParticle(ParticleTypes.SMOKE, x + r.nextDouble() - 0.5, y + r.nextDouble() * 0.5, z + r.nextDouble() - 0.5,
				windX, 0.03 + r.nextDouble() * 0.04, windZ);
		if (r.nextFloat() < 0.3F)
			world.addParticle(ParticleTypes.SMALL_FLAME, x + r.nextDouble() - 0.5, y + r.nextDouble() * 0.5, z + r.nextDouble() - 0.5,
					windX, 0.02, windZ);
	}
}
