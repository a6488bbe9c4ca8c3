// Stand-in for Minecraft's ParticleEngine: makes particles with the providers registered per type (the game's own
// types have plain moving particles), keeps and ticks the live ones.
package net.minecraft.client.particle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.util.RandomSource;

public class ParticleEngine {
	private final Map<ParticleType<?>, ParticleProvider<?>> providers = new HashMap<>();
	private final List<Particle> particles = new ArrayList<>();
	/** The game's own particles: plain ones that move with the given motion (nothing is drawn here). */
	private static final ParticleProvider<ParticleOptions> VANILLA = (options, level, x, y, z, xd, yd, zd) -> new Particle(level, x, y, z) {
		{
			this.xd = xd;
			this.yd = yd;
			this.zd = zd;
		}

		@Override
		public ParticleRenderType getRenderType() {
			return ParticleRenderType.PARTICLE_SHEET_OPAQUE;
		}
	};

	public ParticleEngine() {
		for (ParticleType<?> type : List.of(ParticleTypes.BLOCK, ParticleTypes.CAMPFIRE_COSY_SMOKE, ParticleTypes.FIREWORK, ParticleTypes.FLAME,
				ParticleTypes.SMALL_FLAME, ParticleTypes.SMOKE, ParticleTypes.SOUL_FIRE_FLAME))
			providers.put(type, VANILLA);
	}

	/** The sprite set of a type is one frame named after the type's id (there are no textures here). */
	public <T extends ParticleOptions> void register(ParticleType<T> type, SpriteParticleRegistration<T> registration) {
		TextureAtlasSprite frame = new TextureAtlasSprite(BuiltInRegistries.PARTICLE_TYPE.getKey(type));
		providers.put(type, registration.create(new MutableSpriteSet(List.of(frame))));
	}

	/** Makes the particle in the client level and keeps it; null when the type has no provider or there is no client level. */
	@SuppressWarnings("unchecked")
	public Particle createParticle(ParticleOptions options, double x, double y, double z, double xd, double yd, double zd) {
		ClientLevel level = Minecraft.getInstance().level;
		ParticleProvider<ParticleOptions> provider = (ParticleProvider<ParticleOptions>) providers.get(options.getType());
		if (level == null || provider == null)
			return null;
		Particle particle = provider.createParticle(options, level, x, y, z, xd, yd, zd);
		if (particle != null)
			add(particle);
		return particle;
	}

	/**
	 * Kept at once and uncapped, unlike the game, which queues new particles until the next tick
	 * and evicts the oldest past 16384 per render type.
	 */
	public void add(Particle particle) {
		particles.add(particle);
	}

	public void tick() {
		for (Particle particle : List.copyOf(particles))
			if (particle.isAlive())
				particle.tick();
		particles.removeIf(particle -> !particle.isAlive());
	}

	/** Drops every particle (each is removed first, so it gives back what it holds). */
	public void clearParticles() {
		List.copyOf(particles).forEach(Particle::remove);
		particles.clear();
	}

	public List<Particle> getParticles() {
		return Collections.unmodifiableList(particles);
	}

	@FunctionalInterface
	public interface SpriteParticleRegistration<T extends ParticleOptions> {
		ParticleProvider<T> create(SpriteSet sprites);
	}

	public static class MutableSpriteSet implements SpriteSet {
		private final List<TextureAtlasSprite> sprites;

		public MutableSpriteSet(List<TextureAtlasSprite> sprites) {
			this.sprites = sprites;
		}

		@Override
		public TextureAtlasSprite get(int age, int lifetime) {
			int last = sprites.size() - 1;
			return sprites.get(lifetime <= 0 ? last : Math.max(0, Math.min(last, age * last / lifetime)));
		}

		@Override
		public TextureAtlasSprite get(RandomSource random) {
			return sprites.get(random.nextInt(sprites.size()));
		}
	}
}
