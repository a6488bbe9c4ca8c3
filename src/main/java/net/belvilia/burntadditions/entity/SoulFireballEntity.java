package net.belvilia.burntadditions.entity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.projectile.ThrowableItemProjectile;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.HitResult;

/**
 * A soul fireball. Blocks react to it themselves (soul ice shatters when hit); the fireball is
 * spent on any hit.
 */
public class SoulFireballEntity extends ThrowableItemProjectile {
	public SoulFireballEntity(EntityType<? extends SoulFireballEntity> type, Level world) {
		super(type, world);
	}

	@Override
	protected Item getDefaultItem() {
		// This is only the default item; the shown code never changes what the fireball does on
		// hit.
		return Items.FIRE_CHARGE;
	}

	@Override
	protected void onHit(HitResult hit) {
		// super.onHit dispatches the block or entity hit first, so block reactions happen before
		// the fireball is removed.
		super.onHit(hit);
		if (!this.level().isClientSide())
			this.discard();
	}
}
