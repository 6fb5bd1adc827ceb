// Stand-in for Minecraft's MeleeAttackGoal: hits the target in reach when the cool-down has run out (fields opened by the access transformer).
package net.minecraft.world.entity.ai.goal;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;

public class MeleeAttackGoal extends Goal {
	private static final double REACH_SQR = 4.0D;

	protected final PathfinderMob mob;
	public int ticksUntilNextAttack;
	public long lastCanUseCheck;

	public MeleeAttackGoal(PathfinderMob mob, double speedModifier, boolean followingTargetEvenIfNotSeen) {
		// Speed and follow arguments are ignored, and the mob never paths toward its target as in
		// Minecraft.
		this.mob = mob;
	}

	@Override
	public boolean canUse() {
		long gameTime = mob.level().getGameTime();
		if (gameTime - lastCanUseCheck < 20L)
			return false;
		lastCanUseCheck = gameTime;
		return canContinueToUse();
	}

	@Override
	public boolean canContinueToUse() {
		LivingEntity target = mob.getTarget();
		return target != null && target.isAlive();
	}

	@Override
	public void start() {
		ticksUntilNextAttack = 0;
	}

	@Override
	public void tick() {
		ticksUntilNextAttack = Math.max(ticksUntilNextAttack - 1, 0);
		LivingEntity target = mob.getTarget();
		if (target != null && ticksUntilNextAttack <= 0 && mob.distanceToSqr(target) <= REACH_SQR) {
			ticksUntilNextAttack = 20;
			mob.doHurtTarget(target);
		}
	}
}
