// Stand-in for Minecraft's GoalSelector: runs a mob's goals by priority, one goal per control flag.
package net.minecraft.world.entity.ai.goal;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.EnumMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class GoalSelector {
	private final Set<WrappedGoal> availableGoals = new LinkedHashSet<>();
	private final Map<Goal.Flag, WrappedGoal> lockedFlags = new EnumMap<>(Goal.Flag.class);

	public void addGoal(int priority, Goal goal) {
		availableGoals.add(new WrappedGoal(priority, goal));
	}

	public Set<WrappedGoal> getAvailableGoals() {
		return availableGoals;
	}

	/**
	 * Stops running goals that can't continue; starts, in priority order, goals that can be used
	 * and whose flags are free or held by less important interruptable goals (which stop); then
	 * ticks every running goal.
	 */
	public void tick() {
		List<WrappedGoal> goals = new ArrayList<>(availableGoals);
		goals.sort(Comparator.comparingInt(WrappedGoal::getPriority));
		for (WrappedGoal goal : goals)
			if (goal.isRunning() && !goal.canContinueToUse())
				goal.stop();
		lockedFlags.values().removeIf(goal -> !goal.isRunning());
		for (WrappedGoal goal : goals) {
			if (goal.isRunning() || !flagsFreeFor(goal) || !goal.canUse())
				continue;
			for (Goal.Flag flag : goal.getFlags()) {
				WrappedGoal holder = lockedFlags.get(flag);
				if (holder != null) {
					holder.stop();
					lockedFlags.values().removeIf(g -> g == holder);
				}
				lockedFlags.put(flag, goal);
			}
			goal.start();
		}
		for (WrappedGoal goal : goals)
			if (goal.isRunning())
				goal.tick();
	}

	private boolean flagsFreeFor(WrappedGoal goal) {
		for (Goal.Flag flag : goal.getFlags()) {
			WrappedGoal holder = lockedFlags.get(flag);
			if (holder != null && !holder.canBeReplacedBy(goal))
				return false;
		}
		return true;
	}
}
