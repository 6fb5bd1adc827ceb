// Stand-in for Minecraft's Vex: holds its charge attack goal, an inner class as in vanilla (opened by the access transformer).
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.level.Level;

public class Vex extends Monster {
	public Vex(EntityType<? extends Vex> type, Level level) {
		super(type, level);
		setBaseAttribute(Attributes.MAX_HEALTH, 14.0D);
		setBaseAttribute(Attributes.ATTACK_DAMAGE, 4.0D);
	}

	@Override
	protected void registerGoals() {
		goalSelector.addGoal(4, new VexChargeAttackGoal());
	}

	public class VexChargeAttackGoal extends Goal {
		public VexChargeAttackGoal() {
		}

		@Override
		public boolean canUse() {
			LivingEntity target = getTarget();
			// Vanilla also needs the move control to have no wanted position and the target to be
			// more than 2 blocks away; this stub checks only a live target and a 1-in-7 chance.
			return target != null && target.isAlive() && random.nextInt(7) == 0;
		}

		@Override
		public boolean canContinueToUse() {
			LivingEntity target = getTarget();
			return target != null && target.isAlive();
		}

		@Override
		public void tick() {
			LivingEntity target = getTarget();
			if (target != null && distanceToSqr(target) <= 4.0D)
				doHurtTarget(target);
		}
	}
}
