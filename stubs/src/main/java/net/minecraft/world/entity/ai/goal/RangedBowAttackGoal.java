// Stand-in for Minecraft's RangedBowAttackGoal: only the cool-down fields the mod shortens (opened by the access transformer); no mob here holds it.
package net.minecraft.world.entity.ai.goal;

import net.minecraft.world.entity.monster.Monster;

public abstract class RangedBowAttackGoal<T extends Monster> extends Goal {
	public int attackTime;
	public int seeTime;
}
