/*
 * Defines an item with default properties that adds nothing of its own to Item.
 */
package selsazo.item;

import net.minecraft.world.item.Item;

public class InsaneCoreItem extends Item {
	public InsaneCoreItem() {
		super(new Item.Properties());
	}
}
