/*
 * Defines a plain item with default properties and no behaviour beyond Item.
 */
package selsazo.item;

import net.minecraft.world.item.Item;

public class ExtremeCoreItem extends Item {
	public ExtremeCoreItem() {
		super(new Item.Properties());
	}
}
