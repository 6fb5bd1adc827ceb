// Stand-in for Minecraft's Abilities: creative building among them.
package net.minecraft.world.entity.player;

public class Abilities {
	public boolean instabuild;
}
