// Stand-in for Minecraft's GoalSelector: each tick stops goals that can't go on, starts those that can, and ticks the running ones.
package net.minecraft.world.entity.ai.goal;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class GoalSelector {
	private final Set<WrappedGoal> availableGoals = new LinkedHashSet<>();

	public void addGoal(int priority, Goal goal) {
		availableGoals.add(new WrappedGoal(priority, goal));
	}

	public void removeGoal(Goal goal) {
		availableGoals.removeIf(wrapped -> {
			if (wrapped.getGoal() != goal)
				return false;
			if (wrapped.isRunning())
				wrapped.stop();
			return true;
		});
	}

	public Set<WrappedGoal> getAvailableGoals() {
		return availableGoals;
	}

	public void tick() {
		for (WrappedGoal goal : List.copyOf(availableGoals)) {
			if (goal.isRunning() && !goal.canContinueToUse())
				goal.stop();
			else if (!goal.isRunning() && goal.canUse())
				goal.start();
		}
		for (WrappedGoal goal : List.copyOf(availableGoals))
			if (goal.isRunning())
				goal.tick();
	}
}
