package net.belvilia.burntadditions.entity.ai;

import java.util.EnumSet;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.player.Player;
import net.belvilia.burntadditions.config.BurntAdditionsConfig;
import net.belvilia.burntadditions.util.FlareBeacons;

/**
 * While a flare is burning nearby and no player is within close range, the mob drops any player target.
 */
public class FlareDistractionGoal extends Goal {
	/** A player within this range keeps the mob from being distracted. */
	private static final double NOTICE_RANGE = 8.0D;
	private static final double FLARE_RANGE = 24.0D;

	private final Mob mob;

	public FlareDistractionGoal(Mob mob) {
		this.mob = mob;
		this.setFlags(EnumSet.of(Goal.Flag.TARGET));
	}

	@Override
	public boolean canUse() {
		if (!BurntAdditionsConfig.get().flaresAttractMobs)
			return false;
		if (!(mob.level() instanceof ServerLevel world))
			return false;
		if (FlareBeacons.nearest(world, mob.position(), FLARE_RANGE) == null)
			return false;
		// A player within 8 blocks blocks the distraction, so a mob still fights someone who is
		// standing close.
		return world.getNearestPlayer(mob, NOTICE_RANGE) == null;
	}

	@Override
	public boolean canContinueToUse() {
		// Re-checked every tick, so the goal ends as soon as the flare goes out or a player comes
		// near.
		return canUse();
	}

	@Override
	public void start() {
		mob.setTarget(null);
	}

	@Override
	public void tick() {
		// Only player targets are cleared; any other target the mob picks up is kept.
		if (mob.getTarget() instanceof Player)
			mob.setTarget(null);
	}

	@Override
	public void stop() {
	}
}
