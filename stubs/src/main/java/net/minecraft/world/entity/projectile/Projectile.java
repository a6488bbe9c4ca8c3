// Stand-in for Minecraft's Projectile: an owned, shot entity that hits blocks and entities.
package net.minecraft.world.entity.projectile;

import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public abstract class Projectile extends Entity {
	private static final float DEG = (float) (Math.PI / 180.0);

	private Entity owner;
	private boolean leftOwner;

	protected Projectile(EntityType<? extends Projectile> type, Level level) {
		super(type, level);
	}

	public void setOwner(Entity owner) {
		this.owner = owner;
	}

	public Entity getOwner() {
		return owner;
	}

	@Override
	public void tick() {
		if (!leftOwner)
			leftOwner = owner == null || !getBoundingBox().expandTowards(getDeltaMovement().x, getDeltaMovement().y, getDeltaMovement().z).inflate(1.0).intersects(owner.getBoundingBox());
		super.tick();
	}

	/** Sets the motion along (x, y, z) at the velocity, scattered by the inaccuracy, and faces it. */
	public void shoot(double x, double y, double z, float velocity, float inaccuracy) {
		Vec3 v = new Vec3(x, y, z).normalize()
				.add(random.nextGaussian() * 0.0075 * inaccuracy, random.nextGaussian() * 0.0075 * inaccuracy, random.nextGaussian() * 0.0075 * inaccuracy)
				.scale(velocity);
		setDeltaMovement(v);
		updateRotation();
	}

	/** Shoots along the shooter's look (pitch xRot, yaw yRot, raised by roll), adding the shooter's own motion. */
	public void shootFromRotation(Entity shooter, float xRot, float yRot, float roll, float velocity, float inaccuracy) {
		float x = -Mth.sin(yRot * DEG) * Mth.cos(xRot * DEG);
		float y = -Mth.sin((xRot + roll) * DEG);
		float z = Mth.cos(yRot * DEG) * Mth.cos(xRot * DEG);
		shoot(x, y, z, velocity, inaccuracy);
		Vec3 m = shooter.getDeltaMovement();
		setDeltaMovement(getDeltaMovement().add(m.x, shooter.onGround() ? 0.0 : m.y, m.z));
	}

	/** Faces the motion; as in the game, the yaw is atan2(x, z) of the motion. */
	protected void updateRotation() {
		Vec3 v = getDeltaMovement();
		// The game eases each angle toward these values; here they are set at once.
		setXRot((float) Math.toDegrees(Math.atan2(v.y, Math.sqrt(v.horizontalDistanceSqr()))));
		setYRot((float) Math.toDegrees(Math.atan2(v.x, v.z)));
	}

	protected boolean canHitEntity(Entity target) {
		return target.isAlive() && target.isPickable() && !target.isSpectator() && (target != owner || leftOwner);
	}

	protected void onHit(HitResult hit) {
		if (hit.getType() == HitResult.Type.ENTITY)
			onHitEntity((EntityHitResult) hit);
		else if (hit.getType() == HitResult.Type.BLOCK)
			onHitBlock((BlockHitResult) hit);
	}

	protected void onHitEntity(EntityHitResult hit) {
	}

	/** The block that was hit reacts (its onProjectileHit). */
	protected void onHitBlock(BlockHitResult hit) {
		BlockState state = level().getBlockState(hit.getBlockPos());
		state.onProjectileHit(level(), state, hit, this);
	}
}
