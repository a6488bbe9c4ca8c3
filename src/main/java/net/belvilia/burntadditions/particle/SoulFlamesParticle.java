/*
 * Builds animated flame-style particles whose size, lifetime, gravity, lighting, frame timing and
 * render sheet are all set by the caller, so one class serves several looks. Each nested factory
 * passes a preset: a still flame, or small rising embers. Each tick picks a frame from the
 * particle's age, and the light override gives either a fixed brightness or the world light.
 */
package net.belvilia.burntadditions.particle;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.client.particle.TextureSheetParticle;
import net.minecraft.core.particles.SimpleParticleType;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public class SoulFlamesParticle extends TextureSheetParticle {

	private final SpriteSet spriteProvider;
	private final ParticleRenderType sheet;
	private final boolean fullBright;
	private final int frameCount;
	/**
	 * Ticks each frame is held; must be above zero, since tick divides by it.
	 */
	private final int frameInterval;

	protected SoulFlamesParticle(ClientLevel world, double x, double y, double z, double vx, double vy, double vz, SpriteSet spriteProvider,
			float boxSize, float quadScale, int maxAge, float gravity,
			boolean fullBright, int frameCount, int frameInterval, ParticleRenderType sheet) {
		super(world, x, y, z);
		this.spriteProvider = spriteProvider;
		this.sheet = sheet;
		this.fullBright = fullBright;
		this.frameCount = frameCount;
		this.frameInterval = frameInterval;

		this.setSize(boxSize, boxSize);
		// Scales the inherited random quadSize instead of replacing it, so sizes still vary from
		// spawn to spawn.
		this.quadSize *= quadScale;
		this.lifetime = maxAge;
		this.gravity = gravity;
		this.hasPhysics = false;

		this.xd = vx;
		this.yd = vy;
		this.zd = vz;
		// Passing frameCount - 1 as the range makes SpriteSet.get map frame n to sprite n when the
		// set holds frameCount sprites; this shows frame 0 before the first tick.
		this.setSprite(spriteProvider.get(0, frameCount - 1));
	}

	@Override
	public void tick() {
		super.tick();
		if (this.removed)
			return;
		// Loops the animation: with frameInterval 1 and frameCount 8, age 10 gives frame 2. The
		// removed check above keeps this off dead particles.
		int frame = (this.age / this.frameInterval) % this.frameCount;
		this.setSprite(this.spriteProvider.get(frame, this.frameCount - 1));
	}

	@Override
	public int getLightColor(float tint) {
		return this.fullBright ? 15728880 : super.getLightColor(tint);
	}

	@Override
	public ParticleRenderType getRenderType() {
		return sheet;
	}

	@OnlyIn(Dist.CLIENT)
	public record FlamesFactory(SpriteSet spriteProvider) implements ParticleProvider<SimpleParticleType> {
		/**
		 * The spawn velocity is dropped and zero motion is passed; the flame lives 16 ticks and
		 * holds each of 8 frames for one tick, so it plays two full loops.
		 */
		@Override
		public Particle createParticle(SimpleParticleType type, ClientLevel world, double x, double y, double z, double vx, double vy, double vz) {
			// Stationary flame cycling through 8 frames, one per tick.
			return new SoulFlamesParticle(world, x, y, z, 0, 0, 0, this.spriteProvider,
					0.2f, 3.0f, 16, -0.02f, true, 8, 1, ParticleRenderType.PARTICLE_SHEET_TRANSLUCENT);
		}
	}

	// Tiny rising micro-embers.
	@OnlyIn(Dist.CLIENT)
	public record SmallEmbersFactory(SpriteSet spriteProvider) implements ParticleProvider<SimpleParticleType> {
		@Override
		public Particle createParticle(SimpleParticleType type, ClientLevel world, double x, double y, double z, double vx, double vy, double vz) {
			// Each particle gets its own short randomized life so the rise doesn't march in sync.
			int life = 12 + world.getRandom().nextInt(6);
			// Life is 12 to 17 ticks, far short of 48 frames at one per tick, so an ember only
			// ever shows the early part of the sheet.
			return new SoulFlamesParticle(world, x, y, z, vx, vy, vz, this.spriteProvider,
					0.07f, 0.35f, life, -0.05f, true, 48, 1, ParticleRenderType.PARTICLE_SHEET_TRANSLUCENT);
		}
	}
}
