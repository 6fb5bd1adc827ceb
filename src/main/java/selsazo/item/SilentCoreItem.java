/*
 * Defines a bare Item subclass built with default properties and no overrides.
 */
package selsazo.item;

import net.minecraft.world.item.Item;

public class SilentCoreItem extends Item {
	public SilentCoreItem() {
		super(new Item.Properties());
	}
}
