// Stand-in for Minecraft's PathNavigation: walks a mob in a straight line toward a point (no pathfinding).
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class PathNavigation {
	private static final double ARRIVED = 0.25;
	private static final int STUCK_TICKS = 20;

	protected final Mob mob;
	protected final Level level;
	private Vec3 target;
	private double speedModifier;
	private double lastDistance;
	private int stuckTicks;

	public PathNavigation(Mob mob, Level level) {
		this.mob = mob;
		this.level = level;
	}

	public boolean moveTo(double x, double y, double z, double speedModifier) {
		target = new Vec3(x, y, z);
		this.speedModifier = speedModifier;
		lastDistance = Double.MAX_VALUE;
		stuckTicks = 0;
		// Always true; Minecraft's returns false when no path is found.
		return true;
	}

	public boolean moveTo(Entity entity, double speedModifier) {
		return moveTo(entity.getX(), entity.getY(), entity.getZ(), speedModifier);
	}

	public boolean isDone() {
		return target == null;
	}

	public void stop() {
		target = null;
	}

	/**
	 * Sets the mob's horizontal motion toward the target at speed modifier × movement speed,
	 * facing it; done on arrival, or when 20 ticks in a row brought it no closer.
	 */
	public void tick() {
		if (target == null)
			return;
		double dx = target.x - mob.getX(), dz = target.z - mob.getZ();
		double distance = Math.sqrt(dx * dx + dz * dz);
		stuckTicks = distance < lastDistance - 0.01 ? 0 : stuckTicks + 1;
		lastDistance = distance;
		if (distance < ARRIVED || stuckTicks >= STUCK_TICKS) {
			target = null;
			return;
		}
		double step = Math.min(distance, speedModifier * mob.getAttributeValue(Attributes.MOVEMENT_SPEED));
		mob.setDeltaMovement(dx / distance * step, mob.getDeltaMovement().y, dz / distance * step);
		mob.setYRot((float) Math.toDegrees(Math.atan2(dz, dx)) - 90.0F);
	}
}
