/*
 * Checks the rewards of killing unholy mobs: core drops with their quantity multiplier,
 * experience, the kill counter kept in player data and the advancements it unlocks, and the rule
 * that environmental deaths drop nothing unless allowed.
 */
package selsazo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.item.ItemStack;

import selsazo.config.UnholyConfig;
import selsazo.init.SelsaZoModItems;
import selsazo.unholy.UnholyAdvancementManager;
import selsazo.unholy.UnholyMobType;

class DeathRewardsTest {
	private static <T> List<T> dropped(MinecraftServer server, Class<T> type) {
		// Returns every entity of the given class in the overworld, which picks out dropped items
		// and experience orbs.
		return server.overworld().getEntities().stream().filter(type::isInstance).map(type::cast).toList();
	}

	private static boolean done(MinecraftServer server, ServerPlayer player, String advancement) {
		// Looks up an advancement in the unholy_mobs namespace and reports whether the player has
		// completed it.
		return player.getAdvancements().getOrStartProgress(server.getAdvancements().get(ResourceLocation.fromNamespaceAndPath("unholy_mobs", advancement))).isDone();
	}

	@Test
	void killingAnInsaneMobDropsItsCoreAndXpCountsTheKillAndAwardsAdvancements(@TempDir Path gameDir) {
		MinecraftServer server = Host.boot(gameDir);
		UnholyConfig.COMMON.loot.insane.quantityMultiplier.set(3.0D);
		ServerPlayer player = Host.login(server, "Steve", 0);
		// The Hushed Blade is held so one attack kills the creeper.
		player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(SelsaZoModItems.HUSHED_BLADE.get()));
		// The counter starts at 8 so two kills reach 10.
		player.getPersistentData().putInt(UnholyAdvancementManager.UNHOLY_SLAIN_KEY, 8);
		Host.onlyVariant(server, UnholyMobType.INSANE);

		player.attack(Host.spawn(server.overworld(), EntityType.CREEPER, 0));

		List<ItemEntity> items = dropped(server, ItemEntity.class);
		assertEquals(1, items.size());
		assertTrue(items.get(0).getItem().is(SelsaZoModItems.INSANE_CORE.get()));
		// A multiplier of 3 turns the drop into one stack of 3 insane cores, and the kill yields 2
		// experience orbs.
		assertEquals(3, items.get(0).getItem().getCount());
		assertEquals(2, dropped(server, ExperienceOrb.class).size());
		assertEquals(9, player.getPersistentData().getInt(UnholyAdvancementManager.UNHOLY_SLAIN_KEY));
		assertTrue(done(server, player, "first_insane"));
		// After the ninth kill first_insane is done but hunter is not.
		assertFalse(done(server, player, "hunter"));

		UnholyConfig.COMMON.loot.insaneCoreDrops.set(false);
		player.attack(Host.spawn(server.overworld(), EntityType.CREEPER, 0));
		// With core drops off the second kill adds no item; the one entity left is the earlier
		// stack.
		assertEquals(1, dropped(server, ItemEntity.class).size());
		// The tenth kill completes hunter.
		assertTrue(done(server, player, "hunter"));

		ServerPlayer respawned = server.getPlayerList().respawn(player);
		// Respawning keeps the count of 10 in the player's persistent data.
		assertEquals(10, respawned.getPersistentData().getInt(UnholyAdvancementManager.UNHOLY_SLAIN_KEY));
	}

	@Test
	void environmentalDeathsDropNothingUnlessAllowed(@TempDir Path gameDir) {
		MinecraftServer server = Host.boot(gameDir);
		Host.onlyVariant(server, UnholyMobType.INSANE);
		Host.spawn(server.overworld(), EntityType.CREEPER, 0).hurt(new DamageSource(DamageTypes.GENERIC), 1000.0F);
		// A kill by generic damage drops no experience.
		assertTrue(dropped(server, ExperienceOrb.class).isEmpty());

		UnholyConfig.COMMON.loot.dropFromEnvironmentalDeath.set(true);
		Creeper burnt = Host.spawn(server.overworld(), EntityType.CREEPER, 0);
		burnt.hurt(new DamageSource(DamageTypes.GENERIC), 1000.0F);
		// Once environmental drops are allowed, the same kind of death drops one item, and the
		// creeper is dead.
		assertEquals(1, dropped(server, ItemEntity.class).size());
		assertFalse(burnt.isAlive());
	}
}
