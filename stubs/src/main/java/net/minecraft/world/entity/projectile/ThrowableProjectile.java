// Stand-in for Minecraft's ThrowableProjectile: flies with drag and gravity and hits what lies on its path.
package net.minecraft.world.entity.projectile;

import java.util.Optional;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public abstract class ThrowableProjectile extends Projectile {
	protected ThrowableProjectile(EntityType<? extends ThrowableProjectile> type, Level level) {
		super(type, level);
	}

	protected ThrowableProjectile(EntityType<? extends ThrowableProjectile> type, double x, double y, double z, Level level) {
		this(type, level);
		setPos(x, y, z);
	}

	protected ThrowableProjectile(EntityType<? extends ThrowableProjectile> type, LivingEntity shooter, Level level) {
		this(type, shooter.getX(), shooter.getEyeY() - 0.1, shooter.getZ(), level);
		setOwner(shooter);
	}

	@Override
	protected double getDefaultGravity() {
		return 0.03;
	}

	/**
	 * Looks along this tick's motion for the first block (collision shapes) and, before it, the
	 * first entity it can hit. A block hit puts the projectile at the hit point and it stays there
	 * this tick; otherwise it moves on by its (possibly changed) motion. Then drag and gravity.
	 */
	@Override
	public void tick() {
		super.tick();
		Vec3 from = position();
		Vec3 to = from.add(getDeltaMovement());
		HitResult hit = level().clip(new ClipContext(from, to, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, this));
		if (hit.getType() != HitResult.Type.MISS)
			to = hit.getLocation();
		EntityHitResult entityHit = findHitEntity(from, to);
		if (entityHit != null)
			hit = entityHit;
		if (hit.getType() == HitResult.Type.BLOCK) {
			setPos(hit.getLocation());
			onHit(hit);
		} else {
			if (hit.getType() == HitResult.Type.ENTITY)
				onHit(hit);
			if (!isRemoved())
				setPos(position().add(getDeltaMovement()));
		}
		if (isRemoved())
			return;
		updateRotation();
		setDeltaMovement(getDeltaMovement().scale(isInWater() ? 0.8 : 0.99));
		applyGravity();
	}

	/** The nearest entity whose box (grown by 0.3) the segment enters. */
	protected EntityHitResult findHitEntity(Vec3 from, Vec3 to) {
		Entity best = null;
		Vec3 bestAt = null;
		double bestSq = Double.MAX_VALUE;
		for (Entity e : level().getEntities(this, getBoundingBox().expandTowards(to.x - from.x, to.y - from.y, to.z - from.z).inflate(1.0), this::canHitEntity)) {
			Optional<Vec3> at = e.getBoundingBox().inflate(0.3).clip(from, to);
			if (at.isPresent() && at.get().distanceToSqr(from) < bestSq) {
				bestSq = at.get().distanceToSqr(from);
				best = e;
				bestAt = at.get();
			}
		}
		return best == null ? null : new EntityHitResult(best, bestAt);
	}
}
