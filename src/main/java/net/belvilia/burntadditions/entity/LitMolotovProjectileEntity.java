package net.belvilia.burntadditions.entity;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.projectile.ThrowableItemProjectile;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.belvilia.burntadditions.init.BurntAdditionsItems;
import net.belvilia.burntadditions.util.TarSplatter;

/**
 * A lit molotov thrown by the player. On hitting a block it shatters and
 * splatters burning tar around the impact point.
 */
public class LitMolotovProjectileEntity extends ThrowableItemProjectile {
	public LitMolotovProjectileEntity(EntityType<? extends LitMolotovProjectileEntity> type, Level world) {
		super(type, world);
	}

	@Override
	protected Item getDefaultItem() {
		return BurntAdditionsItems.LIT_MOLOTOV;
	}

	@Override
	public void tick() {
		super.tick();
		// Trail of flame particles as it flies.
		if (this.level() instanceof ServerLevel serverWorld && !this.isRemoved()) {
			serverWorld.sendParticles(ParticleTypes.FLAME,
					this.getX(), this.getY(), this.getZ(), 3, 0.0, 0.0, 0.0, 0.1);
		}
	}

	@Override
	protected void onHitBlock(BlockHitResult hit) {
		super.onHitBlock(hit);
		if (!(this.level() instanceof ServerLevel serverWorld)) return;

		double x = hit.getLocation().x;
		double y = hit.getLocation().y;
		double z = hit.getLocation().z;

		// Shatter + whoosh.
		serverWorld.playSound(null, x, y, z,
				SoundEvents.SPLASH_POTION_BREAK, SoundSource.NEUTRAL, 1.0f, 1.0f);
		serverWorld.playSound(null, x, y, z,
				SoundEvents.FIRECHARGE_USE, SoundSource.NEUTRAL, 1.0f, 1.2f);

		TarSplatter.crackle(serverWorld, x, y, z);

		// Runs on the server only, with the molotov splat radii.
		TarSplatter.splat(serverWorld, x, y, z, TarSplatter.MOLOTOV_HR, TarSplatter.MOLOTOV_VR, true);
	}

	@Override
	protected void onHit(HitResult hit) {
		super.onHit(hit);
		if (!this.level().isClientSide()) {
			// Any hit, entity or block, removes the molotov. Only block hits splatter tar, so an
			// entity hit just destroys it.
			this.discard();
		}
	}
}
