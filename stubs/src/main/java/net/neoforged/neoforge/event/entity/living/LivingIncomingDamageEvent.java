// Stand-in for NeoForge's LivingIncomingDamageEvent: damage about to be dealt; listeners change the amount and the invulnerability ticks, or cancel it.
package net.neoforged.neoforge.event.entity.living;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.neoforged.bus.api.ICancellableEvent;

/**
 * Holds the damage amount and invulnerability ticks as plain mutable fields; the source is fixed.
 */
public class LivingIncomingDamageEvent extends LivingEvent implements ICancellableEvent {
	private final DamageSource source;
	private float amount;
	private int invulnerabilityTicks;

	public LivingIncomingDamageEvent(LivingEntity entity, DamageSource source, float amount, int invulnerabilityTicks) {
		super(entity);
		this.source = source;
		this.amount = amount;
		this.invulnerabilityTicks = invulnerabilityTicks;
	}

	public DamageSource getSource() {
		return source;
	}

	public float getAmount() {
		return amount;
	}

	public void setAmount(float amount) {
		this.amount = amount;
	}

	public int getInvulnerabilityTicks() {
		return invulnerabilityTicks;
	}

	public void setInvulnerabilityTicks(int ticks) {
		invulnerabilityTicks = ticks;
	}
}
