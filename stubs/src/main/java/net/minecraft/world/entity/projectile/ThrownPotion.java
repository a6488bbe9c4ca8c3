// Stand-in for Minecraft's ThrownPotion: a thrown splash potion, always water here; it hurts water-sensitive mobs nearby and breaks.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.HitResult;

public class ThrownPotion extends ThrowableItemProjectile {
	public ThrownPotion(EntityType<? extends ThrownPotion> type, Level level) {
		super(type, level);
	}

	public ThrownPotion(Level level, LivingEntity shooter) {
		super(EntityType.POTION, shooter, level);
	}

	@Override
	protected Item getDefaultItem() {
		return Items.SPLASH_POTION;
	}

	/** Splashes water within 4 blocks: water-sensitive mobs take 1 (indirect magic), burning ones are put out. */
	@Override
	protected void onHit(HitResult hit) {
		// Unlike the game, fire and lit campfires at the hit block stay lit.
		super.onHit(hit);
		if (level().isClientSide())
			return;
		for (LivingEntity e : level().getEntitiesOfClass(LivingEntity.class, getBoundingBox().inflate(4.0, 2.0, 4.0))) {
			if (distanceToSqr(e) >= 16.0)
				continue;
			if (e.isSensitiveToWater())
				e.hurt(damageSources().indirectMagic(this, getOwner()), 1.0F);
			if (e.isOnFire() && e.isAlive())
				e.clearFire();
		}
		discard();
	}
}
