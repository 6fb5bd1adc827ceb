// Stand-in for Minecraft's WitherBoss: head timers (opened by the access transformer); undead, so it refuses regeneration, poison and wither.
package net.minecraft.world.entity.boss.wither;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;

public class WitherBoss extends Monster {
	public final int[] nextHeadUpdate = new int[2];

	public WitherBoss(EntityType<? extends WitherBoss> type, Level level) {
		super(type, level);
		setBaseAttribute(Attributes.MAX_HEALTH, 300.0D);
	}

	@Override
	public boolean canBeAffected(MobEffectInstance effect) {
		return !effect.is(MobEffects.REGENERATION) && !effect.is(MobEffects.POISON) && !effect.is(MobEffects.WITHER) && super.canBeAffected(effect);
	}
}
