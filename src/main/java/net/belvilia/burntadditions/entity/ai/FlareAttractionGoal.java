/*
 * Steers a pathfinding mob toward the nearest flare position that FlareBeacons reports within 24
 * blocks, but only while the config flag is on and the mob has no target. canUse picks a flare on
 * random ticks and stores it in flare. tick keeps the mob looking at that flare and, every 10
 * ticks, refreshes it and re-issues a path. stop clears the stored flare and halts navigation.
 */
package net.belvilia.burntadditions.entity.ai;

import java.util.EnumSet;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.goal.Goal;
import net.belvilia.burntadditions.config.BurntAdditionsConfig;
import net.belvilia.burntadditions.util.FlareBeacons;

/** Draws a mob toward the nearest flare within range until it arrives there. */
public class FlareAttractionGoal extends Goal {
	private static final double RANGE = 24.0D;
	/**
	 * Arrival radius, compared in squared form against distanceToSqr, so 2.5 blocks becomes 6.25.
	 */
	private static final double ARRIVED = 2.5D;

	private final PathfinderMob mob;
	private final double speed;
	private BlockPos flare;
	private int repathCooldown;

	public FlareAttractionGoal(PathfinderMob mob, double speed) {
		this.mob = mob;
		this.speed = speed;
		this.setFlags(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
	}

	private boolean enabled() {
		return BurntAdditionsConfig.get().flaresAttractMobs;
	}

	@Override
	public boolean canUse() {
		if (!enabled() || mob.getTarget() != null || !(mob.level() instanceof ServerLevel world))
			return false;
		// only search for a flare on roughly one tick in twenty
		if (mob.getRandom().nextInt(20) != 0)
			return false;
		this.flare = FlareBeacons.nearest(world, mob.position(), RANGE);
		return flare != null && !arrived();
	}

	@Override
	public boolean canContinueToUse() {
		if (!enabled() || flare == null || mob.getTarget() != null || !(mob.level() instanceof ServerLevel world))
			return false;
		// Only checks that some flare is still in range; the stored flare may differ from it, and
		// arrival is judged against the stored one.
		return FlareBeacons.nearest(world, mob.position(), RANGE) != null && !arrived();
	}

	private boolean arrived() {
		return flare != null && mob.distanceToSqr(flare.getX() + 0.5D, flare.getY() + 0.5D, flare.getZ() + 0.5D) <= ARRIVED * ARRIVED;
	}

	@Override
	public void start() {
		// Zero makes the first tick decrement to -1, so a path is issued on the very first tick.
		this.repathCooldown = 0;
	}

	@Override
	public void stop() {
		this.flare = null;
		this.mob.getNavigation().stop();
	}

	@Override
	public void tick() {
		if (flare == null)
			return;
		this.mob.getLookControl().setLookAt(flare.getX() + 0.5D, flare.getY() + 0.5D, flare.getZ() + 0.5D);
		if (--repathCooldown > 0)
			return;
		this.repathCooldown = 10;

		// re-target the nearest flare on each repath
		if (mob.level() instanceof ServerLevel world) {
			BlockPos nearest = FlareBeacons.nearest(world, mob.position(), RANGE);
			if (nearest != null)
				this.flare = nearest;
		}

		// Aims at the block centre horizontally but at the block's base Y, unlike the look target.
		this.mob.getNavigation().moveTo(flare.getX() + 0.5D, flare.getY(), flare.getZ() + 0.5D, this.speed);
	}
}
