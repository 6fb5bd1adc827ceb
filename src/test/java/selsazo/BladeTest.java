/*
 * Checks the mod's four blades on a booted server: held effects applied each tick, extra damage
 * against unholy withers only, and the config switch that turns held effects off. A second case
 * walks a table of blade, damage, tier and durability.
 */
package selsazo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.boss.wither.WitherBoss;
import net.minecraft.world.item.ItemStack;

import selsazo.config.UnholyConfig;
import selsazo.init.SelsaZoModItems;
import selsazo.item.UnholySwordItem;
import selsazo.item.UnholySwordTier;
import selsazo.unholy.UnholyMobType;

class BladeTest {
	@Test
	void heldBladesGrantEffectsAndHitUnholyMobsHarder(@TempDir Path gameDir) {
		MinecraftServer server = Host.boot(gameDir);
		ServerPlayer player = Host.login(server, "Steve", 0);
		player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(SelsaZoModItems.INSANITY_BREAKER.get()));
		// Held effects are applied on a server tick, so one tick must pass before any effect is
		// checked.
		Host.tick(server, 1);
		// Insanity Breaker grants Strength at amplifier 0 (Strength I) but no Haste.
		assertEquals(0, player.getEffect(MobEffects.DAMAGE_BOOST).getAmplifier());
		assertFalse(player.hasEffect(MobEffects.DIG_SPEED));

		Host.onlyVariant(server, UnholyMobType.INSANE);
		WitherBoss insane = Host.spawn(server.overworld(), EntityType.WITHER, 0);
		player.attack(insane);
		// The hit is expected to deal 9, raised by half against the insane wither: 600 - 9 * 1.5 =
		// 586.5.
		assertEquals(600.0F - 9.0F * 1.5F, insane.getHealth());
		Host.onlyVariant(server, null);
		WitherBoss plain = Host.spawn(server.overworld(), EntityType.WITHER, 0);
		player.attack(plain);
		// Against a plain wither the same hit stays at 9: 300 - 9 = 291.
		assertEquals(300.0F - 9.0F, plain.getHealth());

		player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(SelsaZoModItems.HUSHED_BLADE.get()));
		Host.tick(server, 1);
		assertTrue(player.hasEffect(MobEffects.DIG_SPEED));
		// Spawned before the variant switch, so it is a plain wither that is never attacked.
		WitherBoss second = Host.spawn(server.overworld(), EntityType.WITHER, 0);
		Host.onlyVariant(server, UnholyMobType.INSANE);
		WitherBoss hushedTarget = Host.spawn(server.overworld(), EntityType.WITHER, 0);
		player.attack(hushedTarget);
		// Hushed Blade's hit is expected at 15, multiplied by 5 against an insane target: 600 - 75
		// = 525.
		assertEquals(600.0F - 15.0F * 5.0F, hushedTarget.getHealth());
		// The plain wither keeps its full 300, showing the attack touched only its target.
		assertEquals(300.0F, second.getHealth());

		// With held effects disabled, a newly logged-in player holding Elder Madness gets no
		// Strength after a tick.
		UnholyConfig.COMMON.blades.heldEffectsEnabled.set(false);
		ServerPlayer other = Host.login(server, "Alex", 0);
		other.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(SelsaZoModItems.ELDER_MADNESS.get()));
		Host.tick(server, 1);
		assertFalse(other.hasEffect(MobEffects.DAMAGE_BOOST));
	}

	@Test
	void eachBladeHasItsDamageAndTier(@TempDir Path gameDir) {
		Host.boot(gameDir);
		// Each row holds the item, its attack damage, its tier and that tier's durability.
		Object[][] blades = {{SelsaZoModItems.INSANITY_BREAKER, 8.0F, UnholySwordTier.INSANITY_BREAKER, 2100},
				{SelsaZoModItems.EXTREMENESS_BLADE, 10.0F, UnholySwordTier.EXTREMENESS_BLADE, 3100},
				{SelsaZoModItems.ELDER_MADNESS, 12.0F, UnholySwordTier.ELDER_MADNESS, 4200},
				{SelsaZoModItems.HUSHED_BLADE, 14.0F, UnholySwordTier.HUSHED_BLADE, 5500}};
		for (Object[] blade : blades) {
			UnholySwordItem item = (UnholySwordItem) ((net.neoforged.neoforge.registries.DeferredItem<?>) blade[0]).get();
			assertEquals(blade[1], item.getDamage());
			assertEquals(blade[2], item.getTier());
			assertEquals(blade[3], item.getTier().getUses());
			// Modifier index 1 is the attack speed entry; -2.4 is compared with a 1e-6 tolerance
			// because the amount is a double.
			assertEquals(-2.4D, item.getDefaultAttributeModifiers().modifiers().get(1).modifier().amount(), 1.0E-6D);
		}
	}
}
