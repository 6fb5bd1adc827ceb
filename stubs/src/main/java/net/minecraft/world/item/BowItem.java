// Stand-in for Minecraft's BowItem: only its type is checked by the mod.
package net.minecraft.world.item;

public class BowItem extends Item {
	public BowItem(Item.Properties properties) {
		super(properties);
	}
}
