// Stand-in for Minecraft's RangedAttackGoal: only the cool-down fields the mod shortens (opened by the access transformer); no mob here holds it.
package net.minecraft.world.entity.ai.goal;

public abstract class RangedAttackGoal extends Goal {
	public int attackTime;
	public int seeTime;
}
