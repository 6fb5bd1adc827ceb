/*
 * Defines an item made with default properties that overrides nothing from Item.
 */
package selsazo.item;

import net.minecraft.world.item.Item;

public class GrandpaCoreItem extends Item {
	public GrandpaCoreItem() {
		super(new Item.Properties());
	}
}
