// Stand-in for Minecraft's Entity: a thing in a level with position, box, motion, rotation, fire, water and removal.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.tags.FluidTags;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public abstract class Entity {
	private static final AtomicInteger ENTITY_COUNTER = new AtomicInteger();
	private static final double EPSILON = 1.0E-7;

	private final EntityType<?> type;
	private final Level level;
	private final int id = ENTITY_COUNTER.incrementAndGet();
	private UUID uuid = UUID.randomUUID();
	protected final RandomSource random = RandomSource.create();
	private Vec3 position = Vec3.ZERO;
	private AABB bb;
	public double xo, yo, zo;
	private Vec3 deltaMovement = Vec3.ZERO;
	private float yRot, xRot;
	public int tickCount;
	private int remainingFireTicks;
	private boolean onGround;
	private RemovalReason removalReason;

	public Entity(EntityType<?> type, Level level) {
		this.type = type;
		this.level = level;
		setPos(0, 0, 0);
	}

	public EntityType<?> getType() {
		return type;
	}

	public Level level() {
		return level;
	}

	public int getId() {
		return id;
	}

	public UUID getUUID() {
		return uuid;
	}

	public void setUUID(UUID uuid) {
		this.uuid = uuid;
	}

	public RandomSource getRandom() {
		return random;
	}

	public DamageSources damageSources() {
		return level.damageSources();
	}

	// --- position, box, rotation ---------------------------------------------------

	public Vec3 position() {
		return position;
	}

	public double getX() {
		return position.x;
	}

	public double getY() {
		return position.y;
	}

	public double getZ() {
		return position.z;
	}

	public BlockPos blockPosition() {
		return BlockPos.containing(position);
	}

	public void setPos(double x, double y, double z) {
		position = new Vec3(x, y, z);
		float w = getBbWidth() / 2;
		bb = new AABB(x - w, y, z - w, x + w, y + getBbHeight(), z + w);
	}

	public void setPos(Vec3 pos) {
		setPos(pos.x, pos.y, pos.z);
	}

	public AABB getBoundingBox() {
		return bb;
	}

	public float getBbWidth() {
		return type.getWidth();
	}

	public float getBbHeight() {
		return type.getHeight();
	}

	public float getEyeHeight() {
		return type.eyeHeight();
	}

	public double getEyeY() {
		return position.y + getEyeHeight();
	}

	public Vec3 getEyePosition() {
		return new Vec3(getX(), getEyeY(), getZ());
	}

	public double distanceToSqr(double x, double y, double z) {
		return position.distanceToSqr(x, y, z);
	}

	public double distanceToSqr(Vec3 v) {
		return position.distanceToSqr(v);
	}

	public double distanceToSqr(Entity other) {
		return distanceToSqr(other.position());
	}

	public float getYRot() {
		return yRot;
	}

	public void setYRot(float yRot) {
		if (Float.isFinite(yRot))
			this.yRot = yRot;
	}

	public float getXRot() {
		return xRot;
	}

	public void setXRot(float xRot) {
		if (Float.isFinite(xRot))
			this.xRot = Mth.clamp(xRot % 360.0F, -90.0F, 90.0F);
	}

	public Direction getDirection() {
		return Direction.fromYRot(getYRot());
	}

	// --- motion ------------------------------------------------------------------

	public Vec3 getDeltaMovement() {
		return deltaMovement;
	}

	public void setDeltaMovement(Vec3 v) {
		deltaMovement = v;
	}

	public void setDeltaMovement(double x, double y, double z) {
		setDeltaMovement(new Vec3(x, y, z));
	}

	public boolean onGround() {
		return onGround;
	}

	protected double getDefaultGravity() {
		return 0.0;
	}

	public final double getGravity() {
		// Ignores the no-gravity flag, which Minecraft's getGravity checks to give 0.
		return getDefaultGravity();
	}

	protected void applyGravity() {
		double g = getGravity();
		if (g != 0.0)
			setDeltaMovement(deltaMovement.add(0.0, -g, 0.0));
	}

	/**
	 * Moves by the vector, stopped (per axis, vertical first) by the collision shapes of the
	 * blocks in the way; a blocked axis loses its motion, and being stopped falling means on ground.
	 */
	public void move(MoverType mover, Vec3 movement) {
		// The mover type is ignored and there is no step-up, while Minecraft lets an entity climb
		// ledges up to its step height.
		AABB box = getBoundingBox();
		List<AABB> walls = collisionBoxes(box.expandTowards(movement.x, movement.y, movement.z));
		double dy = movement.y;
		for (AABB w : walls)
			dy = clip(box, w, dy, 1);
		box = box.move(0, dy, 0);
		double dx = movement.x;
		for (AABB w : walls)
			dx = clip(box, w, dx, 0);
		box = box.move(dx, 0, 0);
		double dz = movement.z;
		for (AABB w : walls)
			dz = clip(box, w, dz, 2);
		setPos(getX() + dx, getY() + dy, getZ() + dz);
		onGround = movement.y < 0 && dy != movement.y;
		setDeltaMovement(dx != movement.x ? 0 : deltaMovement.x, dy != movement.y ? 0 : deltaMovement.y, dz != movement.z ? 0 : deltaMovement.z);
	}

	private List<AABB> collisionBoxes(AABB area) {
		List<AABB> out = new ArrayList<>();
		for (BlockPos p : BlockPos.betweenClosed(BlockPos.containing(area.minX, area.minY - 1, area.minZ), BlockPos.containing(area.maxX, area.maxY, area.maxZ)))
			for (AABB b : level.getBlockState(p).getCollisionShape(level, p).toAabbs())
				out.add(b.move(p));
		return out;
	}

	/** How far the box may move along the axis (0 x, 1 y, 2 z) before it runs into the wall. */
	private static double clip(AABB box, AABB wall, double d, int axis) {
		if (d == 0)
			return 0;
		double[] bMin = {box.minX, box.minY, box.minZ}, bMax = {box.maxX, box.maxY, box.maxZ};
		double[] wMin = {wall.minX, wall.minY, wall.minZ}, wMax = {wall.maxX, wall.maxY, wall.maxZ};
		for (int a = 0; a < 3; a++)
			if (a != axis && (bMax[a] <= wMin[a] + EPSILON || bMin[a] >= wMax[a] - EPSILON))
				return d;
		if (d > 0 && wMin[axis] >= bMax[axis] - EPSILON)
			return Math.max(0, Math.min(d, wMin[axis] - bMax[axis]));
		if (d < 0 && wMax[axis] <= bMin[axis] + EPSILON)
			return Math.min(0, Math.max(d, wMax[axis] - bMin[axis]));
		return d;
	}

	// --- ticking -----------------------------------------------------------------

	public void tick() {
		baseTick();
	}

	/** Per-tick bookkeeping: old position, age, water and rain putting fire out, burning down. */
	public void baseTick() {
		xo = getX();
		yo = getY();
		zo = getZ();
		tickCount++;
		if (isInWater() || level.isRainingAt(blockPosition()) || level.isRainingAt(BlockPos.containing(getX(), bb.maxY, getZ())))
			clearFire();
		if (remainingFireTicks > 0) {
			if (fireImmune()) {
				setRemainingFireTicks(Math.max(0, remainingFireTicks - 4));
			} else {
				if (remainingFireTicks % 20 == 0)
					hurt(damageSources().onFire(), 1.0F);
				setRemainingFireTicks(remainingFireTicks - 1);
			}
		}
	}

	// --- fire and water ----------------------------------------------------------

	public int getRemainingFireTicks() {
		return remainingFireTicks;
	}

	public void setRemainingFireTicks(int ticks) {
		remainingFireTicks = ticks;
	}

	public void igniteForSeconds(float seconds) {
		igniteForTicks(Mth.floor(seconds * 20.0F));
	}

	public void igniteForTicks(int ticks) {
		if (remainingFireTicks < ticks)
			setRemainingFireTicks(ticks);
	}

	public void clearFire() {
		setRemainingFireTicks(0);
	}

	public boolean isOnFire() {
		return !fireImmune() && remainingFireTicks > 0;
	}

	public boolean fireImmune() {
		return type.fireImmune();
	}

	/** Whether the fluid at the entity's block position is water. */
	public boolean isInWater() {
		// Checks the one block at the feet, while Minecraft tracks water touching anywhere in the
		// bounding box, updated each tick.
		return level.getFluidState(blockPosition()).is(FluidTags.WATER);
	}

	// --- damage, contact, removal ------------------------------------------------------

	public boolean isInvulnerableTo(DamageSource source) {
		// Only removal and fire immunity count here, while Minecraft also honours the invulnerable
		// flag and types immune to fall damage.
		return isRemoved() || source.is(DamageTypeTags.IS_FIRE) && fireImmune();
	}

	public boolean hurt(DamageSource source, float amount) {
		return false;
	}

	/** Called by a player whose reach box touches this entity. */
	public void playerTouch(Player player) {
	}

	public boolean isPickable() {
		return false;
	}

	public boolean isSpectator() {
		return false;
	}

	public boolean isAlive() {
		return !isRemoved();
	}

	public boolean isRemoved() {
		return removalReason != null;
	}

	public void remove(RemovalReason reason) {
		if (removalReason == null)
			removalReason = reason;
	}

	public void discard() {
		remove(RemovalReason.DISCARDED);
	}

	public ItemEntity spawnAtLocation(ItemStack stack) {
		return spawnAtLocation(stack, 0.0F);
	}

	/** Drops the stack as an item entity at the entity's feet (raised by the offset). */
	public ItemEntity spawnAtLocation(ItemStack stack, float yOffset) {
		if (stack.isEmpty() || level.isClientSide())
			return null;
		// No pickup delay is set on the dropped item, while Minecraft gives it the default delay
		// before anyone can take it.
		ItemEntity item = new ItemEntity(level, getX(), getY() + yOffset, getZ(), stack);
		level.addFreshEntity(item);
		return item;
	}

	public SoundSource getSoundSource() {
		return SoundSource.NEUTRAL;
	}

	public void playSound(SoundEvent sound, float volume, float pitch) {
		// Plays even for a silent entity, while Minecraft skips the sound when the entity is
		// silent.
		level.playSound(null, getX(), getY(), getZ(), sound, getSoundSource(), volume, pitch);
	}

	@Override
	public String toString() {
		return getClass().getSimpleName() + "[" + id + " at " + position + "]";
	}

	public enum RemovalReason {
		KILLED, DISCARDED
	}
}
