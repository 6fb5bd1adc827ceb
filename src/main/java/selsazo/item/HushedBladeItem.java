/*
 * Builds a sword through UnholySwordItem with UnholySwordTier.HUSHED_BLADE and the values 14.0 and
 * -2.4. Its tooltip keeps the parent's lines, then adds a damage-bonus line from
 * UnholySwordTooltip, fed by UnholySyncState.hushedBladeBonus() on each call, and the line from
 * heldEffects(true).
 */
package selsazo.item;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;

import selsazo.network.UnholySyncState;

public class HushedBladeItem extends UnholySwordItem {
	public HushedBladeItem() {
		super(UnholySwordTier.HUSHED_BLADE, 14.0F, -2.4F, new Item.Properties());
	}

	@Override
	public void appendHoverText(ItemStack stack, Item.TooltipContext context, List<Component> tooltip, TooltipFlag flag) {
		super.appendHoverText(stack, context, tooltip, flag);
		tooltip.add(UnholySwordTooltip.damageBonus("item.unholy_mobs.hushed_blade.damage_bonus", UnholySyncState.hushedBladeBonus()));
		tooltip.add(UnholySwordTooltip.heldEffects(true));
	}
}
