// Stand-in for Minecraft's MobEffect: an effect kind with its category.
package net.minecraft.world.effect;

public class MobEffect {
	private final MobEffectCategory category;
	private final String descriptionId;

	protected MobEffect(MobEffectCategory category, String descriptionId) {
		this.category = category;
		this.descriptionId = descriptionId;
	}

	public boolean isBeneficial() {
		return category == MobEffectCategory.BENEFICIAL;
	}

	public String getDescriptionId() {
		return descriptionId;
	}
}
