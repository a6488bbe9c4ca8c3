/*
 * Client-side ash that takes a random sprite, falls under positive gravity, fades its alpha in and
 * out, and is removed on entering water. Each instance takes a slot from BurntSmokeBudget when
 * built and gives it back once in remove, whether it ends by age or by water.
 */
package net.belvilia.burntadditions.particle;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.client.particle.TextureSheetParticle;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.tags.FluidTags;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;
import net.belvilia.burnt.util.BurntSmokeBudget;

/**
 * Falling ash that fades in and out and disappears in water.
 */
@OnlyIn(Dist.CLIENT)
public class VolcanicAshParticle extends TextureSheetParticle {

	protected VolcanicAshParticle(ClientLevel world, double x, double y, double z,
			double vx, double vy, double vz, SpriteSet sprite) {
		super(world, x, y, z);
		BurntSmokeBudget.acquire(world);
		this.setSprite(sprite.get(this.random));
		this.xd = vx;
		// Adds a small downward push on top of the spawn velocity so the ash starts sinking at
		// once.
		this.yd = vy - 0.02;
		this.zd = vz;
		this.gravity = 0.04f + this.random.nextFloat() * 0.05f;
		this.friction = 0.97f;
		this.hasPhysics = false;
		this.quadSize = 0.14f + this.random.nextFloat() * 0.24f;
		this.lifetime = 140 + this.random.nextInt(100);
		float v = 0.8f + this.random.nextFloat() * 0.25f;
		this.setColor(v, v, v);
		// Starts invisible; tick sets the real alpha, so the fade-in begins from zero.
		this.setAlpha(0.0f);
	}

	@Override
	public void tick() {
		super.tick();
		if (this.removed)
			return;
		// Checks the fluid in the block holding the particle's position and leaves through remove,
		// so the budget slot is freed there as well.
		if (this.level.getFluidState(BlockPos.containing(this.x, this.y, this.z))
				.is(FluidTags.WATER)) {
			this.remove();
			return;
		}
		int fadeIn = 6;
		// Fade-out covers the last third: lifetime 150 gives fadeOut 100, so age 3 gives alpha
		// 0.85 * 3/6 = 0.425 and age 125 gives 0.85 * (1 - 25/50) = 0.425.
		int fadeOut = this.lifetime - this.lifetime / 3;
		if (this.age < fadeIn)
			this.setAlpha(0.85f * ((float) this.age / fadeIn));
		else if (this.age > fadeOut)
			this.setAlpha(0.85f * (1.0f - (float) (this.age - fadeOut) / (this.lifetime - fadeOut)));
		else
			this.setAlpha(0.85f);
	}

	@Override
	public ParticleRenderType getRenderType() {
		return ParticleRenderType.PARTICLE_SHEET_TRANSLUCENT;
	}

	@OnlyIn(Dist.CLIENT)
	public static class Factory implements ParticleProvider<SimpleParticleType> {
		private final SpriteSet sprite;

		public Factory(SpriteSet sprite) {
			this.sprite = sprite;
		}

		@Override
		public Particle createParticle(SimpleParticleType type, ClientLevel world, double x, double y, double z,
				double vx, double vy, double vz) {
			return new VolcanicAshParticle(world, x, y, z, vx, vy, vz, this.sprite);
		}
	}

	/**
	 * Keeps the budget from being released twice if remove runs more than once.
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
