/*
 * Four sword tiers that differ only in durability and speed. Every other Tier property is shared:
 * no damage bonus, netherite-level block drops, enchantability 15 and no repair ingredient.
 */
package selsazo.item;

import net.minecraft.tags.BlockTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.level.block.Block;

public enum UnholySwordTier implements Tier {
	INSANITY_BREAKER(2100, 10.0F),
	EXTREMENESS_BLADE(3100, 11.0F),
	ELDER_MADNESS(4200, 12.0F),
	HUSHED_BLADE(5500, 13.0F);

	private final int uses;
	private final float speed;

	UnholySwordTier(int uses, float speed) {
		this.uses = uses;
		this.speed = speed;
	}

	@Override
	public int getUses() {
		return this.uses;
	}

	@Override
	public float getSpeed() {
		return this.speed;
	}

	@Override
	public float getAttackDamageBonus() {
		// Zero, so the damage comes only from UnholySwordItem's constructor argument.
		return 0.0F;
	}

	@Override
	public TagKey<Block> getIncorrectBlocksForDrops() {
		return BlockTags.INCORRECT_FOR_NETHERITE_TOOL;
	}

	@Override
	public int getEnchantmentValue() {
		return 15;
	}

	@Override
	public Ingredient getRepairIngredient() {
		// Ingredient.EMPTY matches no item, so no material can repair these swords.
		return Ingredient.EMPTY;
	}
}
