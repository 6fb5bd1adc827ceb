package selsazo.item;

import net.minecraft.world.item.Tier;
import net.minecraft.world.item.crafting.Ingredient;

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
	public int m_6609_() {
		return this.uses;
	}

	@Override
	public float m_6624_() {
		return this.speed;
	}

	@Override
	public float m_6631_() {
		return 0.0F;
	}

	@Override
	public int m_6604_() {
		return 4;
	}

	@Override
	public int m_6601_() {
		return 15;
	}

	@Override
	public Ingredient m_6282_() {
		return Ingredient.f_43901_;
	}
}
