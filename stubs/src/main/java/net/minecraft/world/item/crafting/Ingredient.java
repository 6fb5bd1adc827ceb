// Stand-in for Minecraft's Ingredient: what repairs a tool.
package net.minecraft.world.item.crafting;

public final class Ingredient {
	public static final Ingredient EMPTY = new Ingredient();

	private Ingredient() {
	}
}
