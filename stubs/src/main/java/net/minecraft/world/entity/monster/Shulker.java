// Stand-in for Minecraft's Shulker: holds its attack goal, whose attackTime counts down to each bullet (no bullets here).
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.level.Level;

public class Shulker extends Monster {
	public Shulker(EntityType<? extends Shulker> type, Level level) {
		super(type, level);
		setBaseAttribute(Attributes.MAX_HEALTH, 30.0D);
	}

	@Override
	protected void registerGoals() {
		goalSelector.addGoal(4, new ShulkerAttackGoal());
	}

	public class ShulkerAttackGoal extends Goal {
		public int attackTime;

		@Override
		public boolean canUse() {
			return getTarget() != null && getTarget().isAlive();
		}

		@Override
		public void tick() {
			if (--attackTime <= 0)
				attackTime = 20 + random.nextInt(10) * 20 / 2;
		}
	}
}
