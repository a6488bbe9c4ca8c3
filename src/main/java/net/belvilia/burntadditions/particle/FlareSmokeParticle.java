package net.belvilia.burntadditions.particle;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.client.particle.TextureSheetParticle;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;
import net.belvilia.burnt.procedures.ParticleWindMultiplyerProcedure;
import net.belvilia.burnt.procedures.WindAngleXProcedure;
import net.belvilia.burnt.procedures.WindAngleZProcedure;
import net.belvilia.burnt.util.BurntSmokeBudget;

/**
 * Smoke for the flame flare. It starts with the velocity it was spawned with and
 * is then pulled toward the world wind; the texture follows the particle's age.
 */
@OnlyIn(Dist.CLIENT)
public class FlareSmokeParticle extends TextureSheetParticle {
	private final SpriteSet spriteProvider;
	private double windFactor;
	private int windFactorCountdown;

	/** Per-particle wind personality: strength jitter and a small direction skew. */
	private final double windBias, windSkewCos, windSkewSin;

	/** Ticks between re-samples of the local wind multiplier. */
	private static final int WIND_FACTOR_INTERVAL = 20;

	// Shared world-wind read, refreshed once a tick.
	private static long windTick = Long.MIN_VALUE;
	private static double windX, windZ;

	/**
	 * Both wind fields are static, so every flare puff shares one read per game tick; a changed
	 * game time is what triggers a new read.
	 */
	private static void refreshWind(ClientLevel world) {
		long t = world.getGameTime();
		if (t == windTick) {
			return;
		}
		windTick = t;
		windX = WindAngleXProcedure.execute(world) / 25.0;
		windZ = WindAngleZProcedure.execute(world) / 25.0;
	}

	// Pull toward the wind target each tick.
	private static final double WIND_FOLLOW = 0.06;

	// Camera-distance scaling: the smoke grows as it recedes from the camera.
	private static final double NEAR_DISTANCE = 32.0; // unscaled out to here
	private static final double FAR_DISTANCE = 160.0; // full stretch by here
	private static final double MAX_DISTANCE_SCALE = 3.0;

	protected FlareSmokeParticle(ClientLevel world, double x, double y, double z, double vx, double vy, double vz, SpriteSet spriteProvider) {
		super(world, x, y, z);
		// Each particle takes one budget slot here and gives it back in remove(); the two must
		// stay paired.
		BurntSmokeBudget.acquire(world);
		this.spriteProvider = spriteProvider;
		setSize(1.0F, 1.0F);

		this.quadSize *= 3.75F;
		// Size jitter spans 0.6 to 1.8 of the 3.75x base, so 2.25 to 6.75 times the default quad
		// size.
		this.quadSize *= 0.6F + this.random.nextFloat() * 1.2F;
		// nextInt(251) gives 0..250, so the lifetime runs 150 to 400 ticks.
		this.lifetime = 150 + this.random.nextInt(251); // ~7.5-20s

		// Negative gravity: the smoke rises.
		this.gravity = -0.095F - this.random.nextFloat() * 0.01F;
		// Wind strength lies between 0.92 and 1.08; skew is up to about ±0.1 radians (roughly ±5.7
		// degrees).
		this.windBias = 0.92 + this.random.nextDouble() * 0.16;
		double skew = (this.random.nextDouble() - 0.5) * 0.2;
		this.windSkewCos = Math.cos(skew);
		this.windSkewSin = Math.sin(skew);

		this.hasPhysics = false;

		// Start with the velocity given at spawn.
		this.xd = vx;
		this.yd = vy;
		this.zd = vz;
		this.windFactor = ParticleWindMultiplyerProcedure.execute(world, x, y, z);

		// Stagger recalcs across particles (all spawn in a burst).
		this.windFactorCountdown = 1 + this.random.nextInt(WIND_FACTOR_INTERVAL);

		this.setSpriteFromAge(spriteProvider);
	}

	@Override
	public ParticleRenderType getRenderType() {
		return ParticleRenderType.PARTICLE_SHEET_TRANSLUCENT;
	}

	@Override
	public void tick() {
		super.tick();
		// super.tick() can remove the particle once it ages out; stop there so nothing runs on a
		// dead particle.
		if (this.removed)
			return;

		// Remove the puff once it reaches a smoke-blocking block.
		if (SmokeBlocking.blocks(this.level, BlockPos.containing(this.x, this.y, this.z))) {
			this.remove();
			return;
		}

		this.setSpriteFromAge(this.spriteProvider);
		// Pre-decrement: a countdown of 1 re-samples on the very next tick.
		if (--this.windFactorCountdown <= 0) {
			this.windFactorCountdown = WIND_FACTOR_INTERVAL;
			this.windFactor = ParticleWindMultiplyerProcedure.execute(this.level, this.x, this.y, this.z);
		}
		// Drift in the world wind (WindAngleX/Z), rotated by this particle's skew.
		refreshWind(this.level);
		// Rotates the shared wind vector by this particle's skew angle, a standard 2D rotation.
		double wx = (windX * this.windSkewCos - windZ * this.windSkewSin);
		double wz = (windX * this.windSkewSin + windZ * this.windSkewCos);
		double gust = this.windFactor * this.windBias;
		// Exponential approach: each tick closes 6% of the gap to the wind target, so about half
		// the gap is gone after 11 ticks.
		this.xd += (wx * gust - this.xd) * WIND_FOLLOW;
		this.zd += (wz * gust - this.zd) * WIND_FOLLOW;
	}

	// Grow with distance (up to 3x at FAR_DISTANCE, linear between).
	@Override
	public float getQuadSize(float tickDelta) {
		float base = super.getQuadSize(tickDelta);
		Camera cam = Minecraft.getInstance().gameRenderer.getMainCamera();
		if (cam == null)
			return base;
		Vec3 eye = cam.getPosition();
		double dx = this.x - eye.x, dy = this.y - eye.y, dz = this.z - eye.z;
		double d = Math.sqrt(dx * dx + dy * dy + dz * dz);
		if (d <= NEAR_DISTANCE)
			return base;
		// Example: at 96 blocks t = 64/128 = 0.5, giving 2x base; past 160 blocks t clamps at 1
		// for 3x.
		double t = Math.min(1.0, (d - NEAR_DISTANCE) / (FAR_DISTANCE - NEAR_DISTANCE));
		return (float) (base * (1.0 + t * (MAX_DISTANCE_SCALE - 1.0)));
	}

	@OnlyIn(Dist.CLIENT)
	public record Factory(SpriteSet spriteProvider) implements ParticleProvider<SimpleParticleType> {
		@Override
		public Particle createParticle(SimpleParticleType type, ClientLevel world, double x, double y, double z, double vx, double vy, double vz) {
			return new FlareSmokeParticle(world, x, y, z, vx, vy, vz, this.spriteProvider);
		}
	}

	/**
	 * Guards against a second release if remove() is called more than once.
	 */
	private boolean budgetReleased = false;

	@Override
	public void remove() {
		if (!budgetReleased) {
			budgetReleased = true;
			BurntSmokeBudget.release();
		}
		super.remove();
	}
}
