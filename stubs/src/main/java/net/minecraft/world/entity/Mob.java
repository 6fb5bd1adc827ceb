// Stand-in for Minecraft's Mob: goals run each tick, a target, and melee hits from ATTACK_DAMAGE.
package net.minecraft.world.entity;

import java.util.List;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.level.Level;

public abstract class Mob extends LivingEntity {
	public final GoalSelector goalSelector = new GoalSelector();
	private LivingEntity target;

	protected Mob(EntityType<? extends Mob> type, Level level, List<MemoryModuleType<?>> memories) {
		super(type, level, memories);
		registerGoals();
	}

	protected Mob(EntityType<? extends Mob> type, Level level) {
		this(type, level, List.of());
	}

	protected void registerGoals() {
	}

	@Override
	public void tick() {
		super.tick();
		if (!level().isClientSide())
			goalSelector.tick();
	}

	public LivingEntity getTarget() {
		return target;
	}

	public void setTarget(LivingEntity target) {
		this.target = target;
	}

	public boolean doHurtTarget(Entity target) {
		// Only the ATTACK_DAMAGE value is dealt here, without the knockback and enchantment
		// effects Minecraft applies.
		return target instanceof LivingEntity living
				&& living.hurt(new DamageSource(DamageTypes.MOB_ATTACK, this), (float) getAttributeValue(Attributes.ATTACK_DAMAGE));
	}
}
