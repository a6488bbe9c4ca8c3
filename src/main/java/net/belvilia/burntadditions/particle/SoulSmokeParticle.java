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
import net.belvilia.burnt.procedures.WindAngleXProcedure;
import net.belvilia.burnt.procedures.WindAngleZProcedure;
import net.belvilia.burnt.util.BurntSmokeBudget;
import net.belvilia.burntadditions.procedures.SoulSmokeParticlesProcedure;
import net.belvilia.burntadditions.util.SoulBurnUtil;

@OnlyIn(Dist.CLIENT)
public class SoulSmokeParticle extends TextureSheetParticle {

	private final SpriteSet spriteProvider;
	private double windFactor;
	private int windFactorCountdown;

	/** Per-particle wind personality -- strength jitter, a random direction skew
	 * and an individual follow rate, so a stream of puffs doesn't drift in lockstep. */
	private final double windBias, windSkewCos, windSkewSin, windFollow;

	/** Ticks between re-samples of the local soul wind multiplier. */
	private static final int WIND_FACTOR_INTERVAL = 20;

	// --- world wind (WindAngleX/Z) -------------------------------------------
	// The wind is one value per game tick, so sample it once per tick instead of
	// once per particle.
	private static long windTick = Long.MIN_VALUE;
	/**
	 * Static and shared across all soul smoke, separate from the flare smoke cache.
	 */
	private static double windX, windZ;

	private static void refreshWind(ClientLevel world) {
		long t = world.getGameTime();
		if (t == windTick) {
			return;
		}
		windTick = t;
		// The config is read once per tick along with the wind.
		if (SoulBurnUtil.cfg().soulWind) {
			windX = WindAngleXProcedure.execute(world) / 25.0;
			windZ = WindAngleZProcedure.execute(world) / 25.0;
		} else {
			// Wind disabled in the config: clear the cached wind too.
			windX = 0.0;
			windZ = 0.0;
		}
	}
	// Base pull toward the wind target each tick.
	private static final double WIND_FOLLOW = 0.06;

	// Camera-distance scaling: the soul smoke grows as it recedes from the camera.
	private static final double NEAR_DISTANCE = 32.0;  // unscaled out to here
	private static final double FAR_DISTANCE = 160.0;  // full stretch by here
	private static final double MAX_DISTANCE_SCALE = 3.0; // up to 3x at FAR_DISTANCE

	protected SoulSmokeParticle(ClientLevel world, double x, double y, double z, double vx, double vy, double vz, SpriteSet spriteProvider) {
		super(world, x, y, z);
		// One budget slot per particle, returned in remove().
		BurntSmokeBudget.acquire(world);
		this.spriteProvider = spriteProvider;

		this.setSize(1.0F, 1.0F);
		this.quadSize *= 8.4f;
		// Size is 8.4x the default quad size times 0.6 to 1.8, so 5.04x to 15.12x.
		this.quadSize *= 0.6f + this.random.nextFloat() * 1.2f;
		// 27-67 ticks.
		this.lifetime = 27 + this.random.nextInt(41);
		// Rises fast: gravity ranges from -0.18 to -0.45, so the puffs climb far more steeply than
		// the flare smoke.
		this.gravity = -0.18f - this.random.nextFloat() * 0.27f;
		this.hasPhysics = false;

		this.xd = vx;
		this.yd = vy;
		this.zd = vz;
		this.windFactor = SoulSmokeParticlesProcedure.soulWindMultiplier(world, x, y, z);

		// Stagger recalcs across particles (all spawn in a burst).
		this.windFactorCountdown = 1 + this.random.nextInt(WIND_FACTOR_INTERVAL);

		// Per-particle wind personality: how strongly each puff takes the wind,
		// its own direction skew and its own follow rate.
		this.windBias = 0.75 + this.random.nextDouble() * 0.5;
		// Skew is up to ±0.4 radians (about ±23 degrees), wider than the flare smoke.
		double skew = (this.random.nextDouble() - 0.5) * 0.8; // radians of direction jitter
		this.windSkewCos = Math.cos(skew);
		this.windSkewSin = Math.sin(skew);
		// Follow rate ranges from 0.036 to 0.084 per tick.
		this.windFollow = WIND_FOLLOW * (0.6 + this.random.nextDouble() * 0.8);

		this.setSpriteFromAge(spriteProvider);
	}

	@Override
	public ParticleRenderType getRenderType() {
		return ParticleRenderType.PARTICLE_SHEET_TRANSLUCENT;
	}

	@Override
	public void tick() {
		super.tick();
		if (this.removed)
			return;

		// Remove the puff once it reaches a smoke-blocking block.
		if (SmokeBlocking.blocks(this.level, BlockPos.containing(this.x, this.y, this.z))) {
			// remove() also returns the budget slot, so leaving early here cannot skip the
			// release.
			this.remove();
			return;
		}

		this.setSpriteFromAge(this.spriteProvider);
		if (--this.windFactorCountdown <= 0) {
			this.windFactorCountdown = WIND_FACTOR_INTERVAL;
			this.windFactor = SoulSmokeParticlesProcedure.soulWindMultiplier(this.level, this.x, this.y, this.z);
		}
		// Nudge the horizontal velocity toward
		// wind direction (skewed) * local wind factor * personal strength.
		refreshWind(this.level);
		double wx = (windX * this.windSkewCos - windZ * this.windSkewSin);
		double wz = (windX * this.windSkewSin + windZ * this.windSkewCos);
		double gust = this.windFactor * this.windBias;
		// Each tick the velocity moves a windFollow fraction of the way to the target; at 0.06 the
		// gap halves in about 11 ticks.
		this.xd += (wx * gust - this.xd) * this.windFollow;
		this.zd += (wz * gust - this.zd) * this.windFollow;
	}

	// Camera-distance stretch: full size to NEAR_DISTANCE, growing to
	// MAX_DISTANCE_SCALE by FAR_DISTANCE (capped beyond), linear between.
	@Override
	public float getQuadSize(float partialTicks) {
		float base = super.getQuadSize(partialTicks);
		Camera cam = Minecraft.getInstance().gameRenderer.getMainCamera();
		if (cam == null)
			return base;
		Vec3 eye = cam.getPosition();
		double dx = this.x - eye.x, dy = this.y - eye.y, dz = this.z - eye.z;
		double d = Math.sqrt(dx * dx + dy * dy + dz * dz);
		if (d <= NEAR_DISTANCE)
			return base;
		// Example: at 64 blocks t = 0.25, giving 1.5x.
		double t = Math.min(1.0, (d - NEAR_DISTANCE) / (FAR_DISTANCE - NEAR_DISTANCE));
		return (float) (base * (1.0 + t * (MAX_DISTANCE_SCALE - 1.0)));
	}

	@OnlyIn(Dist.CLIENT)
	public record Factory(SpriteSet spriteProvider) implements ParticleProvider<SimpleParticleType> {
		@Override
		public Particle createParticle(SimpleParticleType type, ClientLevel world, double x, double y, double z, double vx, double vy, double vz) {
			return new SoulSmokeParticle(world, x, y, z, vx, vy, vz, this.spriteProvider);
		}
	}

	private boolean budgetReleased = false;

	@Override
	public void remove() {
		// Releases the budget slot only on the first call.
		if (!budgetReleased) {
			budgetReleased = true;
			BurntSmokeBudget.release();
		}
		super.remove();
	}
}
