// Stand-in for Minecraft's TieredItem: an item made of a tier, which sets its durability.
package net.minecraft.world.item;

public class TieredItem extends Item {
	private final Tier tier;

	public TieredItem(Tier tier, Item.Properties properties) {
		// Only a stack size of one is set here; vanilla also sets the durability from
		// tier.getUses().
		super(properties.stacksTo(1));
		this.tier = tier;
	}

	public Tier getTier() {
		return tier;
	}
}
