// Stand-in for Minecraft's WrappedGoal: a goal in a selector with its priority and whether it runs.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;

public class WrappedGoal {
	private final Goal goal;
	private final int priority;
	private boolean running;

	public WrappedGoal(int priority, Goal goal) {
		this.priority = priority;
		this.goal = goal;
	}

	/** An interruptable goal gives way to a more important (lower number) one. */
	public boolean canBeReplacedBy(WrappedGoal other) {
		return goal.isInterruptable() && other.getPriority() < priority;
	}

	public boolean canUse() {
		return goal.canUse();
	}

	public boolean canContinueToUse() {
		return goal.canContinueToUse();
	}

	public void start() {
		if (!running) {
			running = true;
			goal.start();
		}
	}

	public void stop() {
		if (running) {
			running = false;
			goal.stop();
		}
	}

	public void tick() {
		goal.tick();
	}

	public EnumSet<Goal.Flag> getFlags() {
		return goal.getFlags();
	}

	public boolean isRunning() {
		return running;
	}

	public int getPriority() {
		return priority;
	}

	public Goal getGoal() {
		return goal;
	}
}
