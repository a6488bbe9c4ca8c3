// Stand-in for Minecraft's RandomStrollGoal: now and then walks to a random spot within 10 blocks.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.phys.Vec3;

public class RandomStrollGoal extends Goal {
	protected final PathfinderMob mob;
	protected final double speedModifier;
	protected final int interval;
	protected double wantedX, wantedY, wantedZ;

	public RandomStrollGoal(PathfinderMob mob, double speedModifier) {
		this(mob, speedModifier, 120);
	}

	public RandomStrollGoal(PathfinderMob mob, double speedModifier, int interval) {
		this.mob = mob;
		this.speedModifier = speedModifier;
		this.interval = interval;
		setFlags(EnumSet.of(Flag.MOVE));
	}

	@Override
	public boolean canUse() {
		if (mob.getRandom().nextInt(interval) != 0)
			return false;
		Vec3 pos = getPosition();
		if (pos == null)
			return false;
		wantedX = pos.x;
		wantedY = pos.y;
		wantedZ = pos.z;
		return true;
	}

	/** A spot up to 10 blocks away on the mob's level; null when none suits. */
	protected Vec3 getPosition() {
		for (int i = 0; i < 10; i++) {
			// Varies only x and z, by up to 10 blocks, at the mob's own height; the game's
			// random-position search also moves up to 7 blocks up or down.
			BlockPos p = mob.blockPosition().offset(mob.getRandom().nextInt(21) - 10, 0, mob.getRandom().nextInt(21) - 10);
			if (isStrollTarget(p))
				return Vec3.atBottomCenterOf(p);
		}
		return null;
	}

	protected boolean isStrollTarget(BlockPos pos) {
		return true;
	}

	@Override
	public boolean canContinueToUse() {
		return !mob.getNavigation().isDone();
	}

	@Override
	public void start() {
		mob.getNavigation().moveTo(wantedX, wantedY, wantedZ, speedModifier);
	}

	@Override
	public void stop() {
		mob.getNavigation().stop();
	}
}
