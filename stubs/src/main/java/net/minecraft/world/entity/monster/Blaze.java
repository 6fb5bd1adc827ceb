// Stand-in for Minecraft's Blaze: holds its attack goal, whose attackTime counts down to each volley (no fireballs here).
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.level.Level;

public class Blaze extends Monster {
	public Blaze(EntityType<? extends Blaze> type, Level level) {
		super(type, level);
		setBaseAttribute(Attributes.ATTACK_DAMAGE, 6.0D);
	}

	@Override
	protected void registerGoals() {
		goalSelector.addGoal(4, new BlazeAttackGoal(this));
	}

	public static class BlazeAttackGoal extends Goal {
		private final Blaze blaze;
		public int attackTime;

		public BlazeAttackGoal(Blaze blaze) {
			this.blaze = blaze;
		}

		@Override
		public boolean canUse() {
			return blaze.getTarget() != null && blaze.getTarget().isAlive();
		}

		@Override
		public void tick() {
			// This only counts down and restarts at 100, unlike Minecraft's goal, which also
			// shoots fireballs at the target.
			if (--attackTime <= 0)
				attackTime = 100;
		}
	}
}
