// Stand-in for Minecraft's Player: abilities, profile, attacks with the held item's damage, and interaction with entities.
package net.minecraft.world.entity.player;

import com.mojang.authlib.GameProfile;

import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;

public abstract class Player extends LivingEntity {
	private final GameProfile gameProfile;
	private final Abilities abilities = new Abilities();

	protected Player(Level level, GameProfile gameProfile) {
		super(EntityType.PLAYER, level);
		this.gameProfile = gameProfile;
		setBaseAttribute(Attributes.ATTACK_DAMAGE, 1.0D);
		setBaseAttribute(Attributes.MOVEMENT_SPEED, 0.1D);
	}

	public GameProfile getGameProfile() {
		return gameProfile;
	}

	public Abilities getAbilities() {
		return abilities;
	}

	@Override
	public Component getName() {
		return Component.literal(gameProfile.getName());
	}

	public abstract void sendSystemMessage(Component message);

	public void attack(Entity target) {
		// This stub deals just the attack-damage attribute, unlike vanilla, which also scales by
		// attack strength and adds crits, sweeps and enchantments.
		if (target instanceof LivingEntity living)
			living.hurt(new DamageSource(DamageTypes.PLAYER_ATTACK, this), (float) getAttributeValue(Attributes.ATTACK_DAMAGE));
	}

	public InteractionResult interactOn(Entity target, InteractionHand hand) {
		PlayerInteractEvent.EntityInteract event = NeoForge.EVENT_BUS.post(new PlayerInteractEvent.EntityInteract(this, hand, target));
		// When the event is not cancelled, vanilla goes on to the entity's own interact and the
		// held item; this stub returns PASS.
		return event.isCanceled() ? event.getCancellationResult() : InteractionResult.PASS;
	}

	public enum BedSleepingProblem {
		NOT_POSSIBLE_HERE, NOT_POSSIBLE_NOW, TOO_FAR_AWAY, OBSTRUCTED, OTHER_PROBLEM, NOT_SAFE
	}
}
