// Stand-in for Minecraft's Blocks: air, the only block of the stand-in's levels.
package net.minecraft.world.level.block;

public final class Blocks {
	public static final Block AIR = new Block();

	private Blocks() {
	}
}
