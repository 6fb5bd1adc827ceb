package selsazo.item;

import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.Multimap;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.Tier;

public abstract class UnholySwordItem extends SwordItem {
	private final float attackDamage;
	private final Multimap<Attribute, AttributeModifier> defaultModifiers;

	protected UnholySwordItem(Tier tier, float attackDamage, float attackSpeed, Item.Properties properties) {
		super(tier, 0, attackSpeed, properties);
		this.attackDamage = attackDamage + tier.m_6631_();

		ImmutableMultimap.Builder<Attribute, AttributeModifier> modifiers = ImmutableMultimap.builder();
		modifiers.put(
				Attributes.f_22281_,
				new AttributeModifier(f_41374_, "Weapon modifier", this.attackDamage, AttributeModifier.Operation.ADDITION)
		);
		modifiers.put(
				Attributes.f_22283_,
				new AttributeModifier(f_41375_, "Weapon modifier", attackSpeed, AttributeModifier.Operation.ADDITION)
		);
		this.defaultModifiers = modifiers.build();
	}

	@Override
	public float m_43299_() {
		return this.attackDamage;
	}

	@Override
	public Multimap<Attribute, AttributeModifier> m_7167_(EquipmentSlot slot) {
		return slot == EquipmentSlot.MAINHAND ? this.defaultModifiers : super.m_7167_(slot);
	}
}
