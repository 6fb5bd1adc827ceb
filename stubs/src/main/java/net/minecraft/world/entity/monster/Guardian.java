// Stand-in for Minecraft's Guardian: holds its beam goal, whose attackTime counts up from the pre-beam phase to the hit.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.level.Level;

public class Guardian extends Monster {
	public Guardian(EntityType<? extends Guardian> type, Level level) {
		super(type, level);
		setBaseAttribute(Attributes.MAX_HEALTH, 30.0D);
		setBaseAttribute(Attributes.ATTACK_DAMAGE, 6.0D);
	}

	@Override
	protected void registerGoals() {
		goalSelector.addGoal(4, new GuardianAttackGoal(this));
	}

	public static class GuardianAttackGoal extends Goal {
		private final Guardian guardian;
		public int attackTime;

		public GuardianAttackGoal(Guardian guardian) {
			this.guardian = guardian;
		}

		@Override
		public boolean canUse() {
			return guardian.getTarget() != null && guardian.getTarget().isAlive();
		}

		@Override
		public void start() {
			attackTime = -10;
		}

		@Override
		public void tick() {
			if (++attackTime >= 80) {
				// Minecraft adds a magic hit and then drops the target, while here only
				// doHurtTarget runs.
				guardian.doHurtTarget(guardian.getTarget());
				attackTime = -10;
			}
		}
	}
}
