package net.belvilia.burntadditions.particle;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.client.particle.TextureSheetParticle;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;
import net.belvilia.burnt.util.BurntSmokeBudget;

@OnlyIn(Dist.CLIENT)
public class SoulEmberParticle extends TextureSheetParticle {

	private final SpriteSet spriteProvider;

	/** Frames in the ember sheet; near embers loop through them by age. */
	private static final int FRAME_COUNT = 48;

	protected SoulEmberParticle(ClientLevel world, double x, double y, double z, double vx, double vy, double vz, SpriteSet spriteProvider) {
		super(world, x, y, z);
		BurntSmokeBudget.acquire(world);
		this.spriteProvider = spriteProvider;

		this.setSize(0.2F, 0.2F);

		// Measured once at spawn: embers far from the camera live longer and are bigger.
		boolean far = false;
		Camera cam = Minecraft.getInstance().gameRenderer.getMainCamera();
		if (cam != null) {
			Vec3 eye = cam.getPosition();
			double ddx = x - eye.x, ddy = y - eye.y, ddz = z - eye.z;
			// Uses squared distance against 28 squared (784) to avoid a square root.
			far = ddx * ddx + ddy * ddy + ddz * ddz > 784.0; // > 28 blocks
		}
		// Decided once at spawn and kept for life, even if the camera later moves.
		this.distant = far;
		if (far) {
			// Far embers live 40 to 69 ticks and have a quad 1.8x the default size.
			this.lifetime = 40 + this.random.nextInt(30);
			this.quadSize *= 1.8F;
		} else {
			// Near: short life, jittered by [-4, 4) ticks per spawn.
			this.lifetime = Math.max(1, 20 + (this.random.nextInt(8) - 4));
		}
		this.gravity = -0.1F;
		this.hasPhysics = false;
		this.xd = vx * 0.3;
		this.yd = vy * 0.3;
		this.zd = vz * 0.3;
		this.setSpriteFromAge(spriteProvider);
	}

	@Override
	public int getLightColor(float partialTick) {
		// Packed light value with block and sky light at maximum, so the ember ignores world
		// lighting.
		return 15728880; // Full bright
	}

	@Override
	public ParticleRenderType getRenderType() {
		return ParticleRenderType.PARTICLE_SHEET_TRANSLUCENT;
	}

	// Camera-distance stretch: full size to NEAR_DISTANCE, growing to
	// MAX_DISTANCE_SCALE by FAR_DISTANCE (capped beyond), linear between.
	private static final double NEAR_DISTANCE = 32.0;
	private static final double FAR_DISTANCE = 160.0;
	private static final double MAX_DISTANCE_SCALE = 3.0;

	// Whether the ember spawned more than 28 blocks from the camera.
	private final boolean distant;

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
		// Same curve as the other smoke: 1x up to 32 blocks, rising linearly to 3x at 160 and
		// beyond.
		double t = Math.min(1.0, (d - NEAR_DISTANCE) / (FAR_DISTANCE - NEAR_DISTANCE));
		return (float) (base * (1.0 + t * (MAX_DISTANCE_SCALE - 1.0)));
	}

	@Override
	public void tick() {
		super.tick();
		if (this.removed)
			return;
		if (this.distant) {
			// Distant embers play the sheet once over their lifetime.
			this.setSpriteFromAge(this.spriteProvider);
		} else {
			// Near embers loop through the 48 frames by age.
			this.setSprite(this.spriteProvider.get(this.age % FRAME_COUNT, FRAME_COUNT - 1));
		}
	}

	@OnlyIn(Dist.CLIENT)
	public record Factory(SpriteSet spriteProvider) implements ParticleProvider<SimpleParticleType> {
		@Override
		public Particle createParticle(SimpleParticleType type, ClientLevel world, double x, double y, double z, double vx, double vy, double vz) {
			return new SoulEmberParticle(world, x, y, z, vx, vy, vz, this.spriteProvider);
		}
	}

	/**
	 * Set on the first remove() so the budget slot is returned exactly once.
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
