// Stand-in for Minecraft's SpellcasterIllager: the spell timers the mod shortens (opened by the access transformer).
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.level.Level;

public abstract class SpellcasterIllager extends Monster {
	public int spellCastingTickCount;

	protected SpellcasterIllager(EntityType<? extends SpellcasterIllager> type, Level level) {
		super(type, level);
	}

	public abstract class SpellcasterUseSpellGoal extends Goal {
		public int attackWarmupDelay;
		public int nextAttackTickCount;
	}
}
