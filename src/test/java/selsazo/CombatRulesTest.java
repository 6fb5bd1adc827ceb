/*
 * Combat rules for unholy mobs on a booted server. The cases cover friendly fire between unholy
 * mobs, the shorter invulnerability after an unholy hit, extra damage and effects on players, the
 * Silent explosion at the target, and splash potions.
 */
package selsazo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.minecraft.network.protocol.game.ClientboundExplodePacket;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.boss.wither.WitherBoss;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.entity.projectile.ThrownPotion;

import selsazo.config.UnholyConfig;
import selsazo.unholy.UnholyMobType;

class CombatRulesTest {
	@Test
	void unholyMobsSpareThemselvesAndEachOtherAndShortenInvulnerability(@TempDir Path gameDir) {
		MinecraftServer server = Host.boot(gameDir);
		// Friendly-fire prevention is switched on so both refusals below come from that setting.
		UnholyConfig.COMMON.general.preventUnholyFriendlyFire.set(true);
		Host.onlyVariant(server, UnholyMobType.INSANE);
		Creeper insane = Host.spawn(server.overworld(), EntityType.CREEPER, 0);
		Creeper other = Host.spawn(server.overworld(), EntityType.CREEPER, 0);
		Host.onlyVariant(server, null);
		Creeper plain = Host.spawn(server.overworld(), EntityType.CREEPER, 0);

		// An insane creeper's own mob attack on itself is refused, so hurt returns false.
		assertFalse(insane.hurt(new DamageSource(DamageTypes.MOB_ATTACK, insane), 5.0F));
		// One unholy mob cannot hit another: the second insane creeper keeps its full 40 health.
		assertFalse(insane.doHurtTarget(other));
		assertEquals(40.0F, other.getHealth());
		assertTrue(insane.doHurtTarget(plain));
		// A hit from an unholy mob leaves 14 ticks of invulnerability, while a plain mob's hit
		// leaves 20.
		assertEquals(14, plain.invulnerableTime);
		assertTrue(plain.doHurtTarget(other));
		assertEquals(20, other.invulnerableTime);
	}

	@Test
	void unholyHitsAddCurrentHealthDamageEffectsProjectileBonusAndTheSilentExplosion(@TempDir Path gameDir) {
		MinecraftServer server = Host.boot(gameDir);
		// Both chances are forced to 100% so the effect roll and the explosion roll always pass.
		UnholyConfig.COMMON.insane.attackEffectChancePercent.set(100.0D);
		UnholyConfig.COMMON.silent.attackExplosionChancePercent.set(100.0D);
		ServerPlayer player = Host.login(server, "Steve", 0);
		ServerPlayer creative = Host.login(server, "Builder", 0);
		// instabuild marks this player as creative, which the later hit must treat differently.
		creative.getAbilities().instabuild = true;
		Host.onlyVariant(server, UnholyMobType.INSANE);
		Creeper insane = Host.spawn(server.overworld(), EntityType.CREEPER, 0);

		Arrow arrow = EntityType.ARROW.create(server.overworld());
		arrow.setOwner(insane);
		arrow.hit(player, 4.0F);
		// An arrow owned by an insane mob doubles its 4 damage to 8 and adds 0.2, 1% of the
		// player's 20 health: 20 - 8 - 0.2 = 11.8.
		assertEquals(20.0F - 4.0F * 2.0F - 0.2F, player.getHealth(), 1.0E-4F);
		assertTrue(player.hasEffect(MobEffects.MOVEMENT_SLOWDOWN) || player.hasEffect(MobEffects.WEAKNESS) || player.hasEffect(MobEffects.POISON));
		insane.doHurtTarget(creative);
		// The creative player loses only the plain 4 and gets no effects, so the extra damage and
		// effects skip creative players.
		assertEquals(20.0F - 4.0F, creative.getHealth());
		assertTrue(creative.getActiveEffects().isEmpty());

		Host.onlyVariant(server, UnholyMobType.SILENT);
		Creeper silent = Host.spawn(server.overworld(), EntityType.CREEPER, 0);
		// Earlier packets are cleared so only the Silent hit's explosion is counted.
		Host.clear(player);
		WitherBoss target = Host.spawn(server.overworld(), EntityType.WITHER, 30);
		target.setPos(30.0D, 64.0D, 0.0D);
		silent.doHurtTarget(target);
		// The explosion packet carries the target's x of 30, not the attacker's, and exactly one
		// is sent.
		assertEquals(30.0D, Host.sent(player, ClientboundExplodePacket.class).get(0).x());
		assertEquals(1, Host.sent(player, ClientboundExplodePacket.class).size());
	}

	@Test
	void ownPotionsAreHarmlessToUnholyMobsAndRegenerationAlwaysApplies(@TempDir Path gameDir) {
		MinecraftServer server = Host.boot(gameDir);
		Host.onlyVariant(server, UnholyMobType.INSANE);
		Creeper thrower = Host.spawn(server.overworld(), EntityType.CREEPER, 0);
		WitherBoss wither = Host.spawn(server.overworld(), EntityType.WITHER, 0);
		Host.onlyVariant(server, null);
		// The bystander stands at x 1, where the potion lands, while the thrower and withers stay
		// at x 0.
		Creeper bystander = Host.spawn(server.overworld(), EntityType.CREEPER, 1);
		WitherBoss plainWither = Host.spawn(server.overworld(), EntityType.WITHER, 0);

		ThrownPotion potion = EntityType.POTION.create(server.overworld());
		potion.setOwner(thrower);
		potion.setPos(1.0D, 64.0D, 0.0D);
		potion.addEffect(new MobEffectInstance(MobEffects.POISON, 100, 0));
		potion.land(bystander);

		// The potion's poison never reaches the unholy creeper that threw it, while the plain
		// bystander is poisoned.
		assertFalse(thrower.hasEffect(MobEffects.POISON));
		assertTrue(bystander.hasEffect(MobEffects.POISON));
		// The insane wither carries Regeneration, yet a plain wither refuses the same effect:
		// addEffect returns false.
		assertTrue(wither.hasEffect(MobEffects.REGENERATION));
		assertFalse(plainWither.addEffect(new MobEffectInstance(MobEffects.REGENERATION, 100, 0)));
	}
}
