// Stand-in for Minecraft's ParticleType: a kind of particle, registered in BuiltInRegistries.PARTICLE_TYPE.
package net.minecraft.core.particles;

public abstract class ParticleType<T extends ParticleOptions> {
	/**
	 * The flag is ignored here; the game keeps it.
	 */
	protected ParticleType(boolean overrideLimiter) {
	}
}
