/*
 * Base for swords whose main-hand attack damage and speed are fixed by each subclass. The
 * constructor folds the tier's damage bonus into the damage and builds the attribute modifier set
 * once, and getDefaultAttributeModifiers hands out that set.
 */
package selsazo.item;

import net.minecraft.world.entity.EquipmentSlotGroup;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.component.ItemAttributeModifiers;

public abstract class UnholySwordItem extends SwordItem {
	private final float attackDamage;
	private final ItemAttributeModifiers defaultModifiers;

	protected UnholySwordItem(Tier tier, float attackDamage, float attackSpeed, Item.Properties properties) {
		super(tier, properties);
		// With UnholySwordTier the bonus is 0, so a damage of 9 stays 9.
		this.attackDamage = attackDamage + tier.getAttackDamageBonus();

		ItemAttributeModifiers.Builder modifiers = ItemAttributeModifiers.builder();
		// ADD_VALUE under the inherited base IDs adds these amounts to the holder's own base
		// attributes, and only while the sword is held in the main hand.
		modifiers.add(
				Attributes.ATTACK_DAMAGE,
				new AttributeModifier(BASE_ATTACK_DAMAGE_ID, this.attackDamage, AttributeModifier.Operation.ADD_VALUE),
				EquipmentSlotGroup.MAINHAND
		);
		modifiers.add(
				Attributes.ATTACK_SPEED,
				new AttributeModifier(BASE_ATTACK_SPEED_ID, attackSpeed, AttributeModifier.Operation.ADD_VALUE),
				EquipmentSlotGroup.MAINHAND
		);
		this.defaultModifiers = modifiers.build();
	}

	/**
	 * Returns the combined damage, with the tier bonus included.
	 */
	public float getDamage() {
		return this.attackDamage;
	}

	@Override
	public ItemAttributeModifiers getDefaultAttributeModifiers() {
		return this.defaultModifiers;
	}
}
