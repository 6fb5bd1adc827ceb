// Stand-in for Minecraft's LivingEntity: attributes, health, effects (counted down each tick), held items, brain and damage.
package net.minecraft.world.entity;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.Holder;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.Brain;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;
import net.neoforged.neoforge.event.entity.living.MobEffectEvent;

public abstract class LivingEntity extends Entity {
	private static final int VANILLA_INVULNERABILITY_TICKS = 20;

	private final Map<Holder<Attribute>, AttributeInstance> attributes = new LinkedHashMap<>();
	private final Map<Holder<MobEffect>, MobEffectInstance> activeEffects = new LinkedHashMap<>();
	private final Brain<?> brain;
	private ItemStack mainHand = ItemStack.EMPTY;
	private ItemStack offHand = ItemStack.EMPTY;
	private float health;
	protected ItemStack useItem = ItemStack.EMPTY;
	public int useItemRemaining;
	public int invulnerableTime;

	protected LivingEntity(EntityType<? extends LivingEntity> type, Level level, List<MemoryModuleType<?>> memories) {
		super(type, level);
		Attributes.ALL.forEach(attribute -> attributes.put(attribute, new AttributeInstance(attribute)));
		brain = new Brain<>(memories);
		health = getMaxHealth();
	}

	protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
		this(type, level, List.of());
	}

	protected void setBaseAttribute(Holder<Attribute> attribute, double value) {
		getAttribute(attribute).setBaseValue(value);
		if (attribute == Attributes.MAX_HEALTH)
			health = getMaxHealth();
	}

	@Override
	public void tick() {
		super.tick();
		activeEffects.values().removeIf(effect -> !effect.tick());
		if (invulnerableTime > 0)
			invulnerableTime--;
		brain.tick();
	}

	public AttributeInstance getAttribute(Holder<Attribute> attribute) {
		return attributes.get(attribute);
	}

	public double getAttributeValue(Holder<Attribute> attribute) {
		return getAttribute(attribute).getValue();
	}

	public float getHealth() {
		return health;
	}

	public void setHealth(float health) {
		this.health = Math.max(0.0F, Math.min(health, getMaxHealth()));
	}

	public float getMaxHealth() {
		return (float) getAttributeValue(Attributes.MAX_HEALTH);
	}

	public boolean isDeadOrDying() {
		return health <= 0.0F;
	}

	@Override
	public boolean isAlive() {
		return super.isAlive() && !isDeadOrDying();
	}

	public Brain<?> getBrain() {
		return brain;
	}

	/**
	 * Always true here, where Minecraft refuses some effects depending on the entity's type.
	 */
	public boolean canBeAffected(MobEffectInstance effect) {
		return true;
	}

	public boolean addEffect(MobEffectInstance effect) {
		MobEffectEvent.Applicable event = NeoForge.EVENT_BUS.post(new MobEffectEvent.Applicable(this, effect));
		boolean applies = switch (event.getResult()) {
			case APPLY -> true;
			case DO_NOT_APPLY -> false;
			default -> canBeAffected(effect);
		};
		if (!applies)
			return false;
		MobEffectInstance existing = activeEffects.get(effect.getEffect());
		if (existing == null || effect.getAmplifier() > existing.getAmplifier()) {
			activeEffects.put(effect.getEffect(), effect);
			return true;
		}
		return existing.update(effect);
	}

	public boolean hasEffect(Holder<MobEffect> effect) {
		return activeEffects.containsKey(effect);
	}

	public MobEffectInstance getEffect(Holder<MobEffect> effect) {
		return activeEffects.get(effect);
	}

	public boolean removeEffect(Holder<MobEffect> effect) {
		return activeEffects.remove(effect) != null;
	}

	public Collection<MobEffectInstance> getActiveEffects() {
		return activeEffects.values();
	}

	public ItemStack getItemInHand(InteractionHand hand) {
		return hand == InteractionHand.MAIN_HAND ? mainHand : offHand;
	}

	public ItemStack getMainHandItem() {
		return mainHand;
	}

	// The held item's attribute modifiers count while it is in the main hand
	public void setItemInHand(InteractionHand hand, ItemStack stack) {
		if (hand == InteractionHand.OFF_HAND) {
			offHand = stack;
			return;
		}
		// Minecraft applies held-item modifiers on its next tick by comparing equipment, not at
		// the moment the item is set.
		mainHand.getItem().getDefaultAttributeModifiers().modifiers().forEach(entry -> getAttribute(entry.attribute()).removeModifier(entry.modifier().id()));
		mainHand = stack;
		stack.getItem().getDefaultAttributeModifiers().modifiers().forEach(entry -> getAttribute(entry.attribute()).addTransientModifier(entry.modifier()));
	}

	public boolean isUsingItem() {
		return !useItem.isEmpty() && useItemRemaining > 0;
	}

	public ItemStack getUseItem() {
		return useItem;
	}

	public boolean hurt(DamageSource source, float amount) {
		// A hit during the first half of invulnerability is simply refused here, where Minecraft
		// still deals the part exceeding the last hit; armor and other damage reductions are not
		// applied either.
		if (level().isClientSide() || !isAlive() || invulnerableTime > VANILLA_INVULNERABILITY_TICKS / 2)
			return false;
		LivingIncomingDamageEvent event = NeoForge.EVENT_BUS.post(new LivingIncomingDamageEvent(this, source, amount, VANILLA_INVULNERABILITY_TICKS));
		if (event.isCanceled())
			return false;
		setHealth(health - event.getAmount());
		invulnerableTime = event.getInvulnerabilityTicks();
		if (isDeadOrDying())
			die(source);
		return true;
	}

	public void die(DamageSource source) {
		if (NeoForge.EVENT_BUS.post(new LivingDeathEvent(this, source)).isCanceled()) {
			if (isDeadOrDying())
				setHealth(1.0F);
			return;
		}
		// The entity is removed at once here, where Minecraft plays a death animation before
		// removing it.
		discard();
	}
}
