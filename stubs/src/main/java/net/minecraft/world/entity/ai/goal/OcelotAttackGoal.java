// Stand-in for Minecraft's OcelotAttackGoal: only the cool-down fields the mod shortens (opened by the access transformer); no mob here holds it.
package net.minecraft.world.entity.ai.goal;

public abstract class OcelotAttackGoal extends Goal {
	public int attackTime;
}
