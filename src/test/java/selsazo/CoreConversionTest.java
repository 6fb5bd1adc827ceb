/*
 * Checks using a core item on a mob. A plain mob turns into the core's variant with a lightning
 * bolt, and the core is used up unless the player is creative. Variant changes, passive creatures
 * and the master switch are governed by config.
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
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.registries.DeferredItem;

import selsazo.config.UnholyConfig;
import selsazo.init.SelsaZoModItems;
import selsazo.unholy.UnholyMobManager;
import selsazo.unholy.UnholyMobType;

class CoreConversionTest {
	private static InteractionResult useCore(ServerPlayer player, DeferredItem<?> core, Entity mob) {
		player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(core.get()));
		// The core is put in the main hand and used on the mob as a player interaction; the result
		// is SUCCESS or PASS.
		return player.interactOn(mob, InteractionHand.MAIN_HAND);
	}

	@Test
	void usingACoreConvertsAPlainMobWithLightningAndUsesTheCoreUpInSurvival(@TempDir Path gameDir) {
		MinecraftServer server = Host.boot(gameDir);
		Host.onlyVariant(server, null);
		ServerPlayer player = Host.login(server, "Steve", 0);
		PathfinderMob creeper = Host.spawn(server.overworld(), EntityType.CREEPER, 2);

		assertEquals(InteractionResult.SUCCESS, useCore(player, SelsaZoModItems.INSANE_CORE, creeper));

		assertEquals(UnholyMobType.INSANE, UnholyMobManager.getType(creeper).orElseThrow());
		// A creeper converted to insane goes to a health of 40.
		assertEquals(40.0F, creeper.getHealth());
		// The lightning bolt is spawned at the mob's x of 2.
		assertTrue(server.overworld().getEntities().stream().anyMatch(entity -> entity instanceof LightningBolt && entity.getX() == 2));
		// In survival the single core is used up.
		assertTrue(player.getMainHandItem().isEmpty());
		player.getAbilities().instabuild = true;
		useCore(player, SelsaZoModItems.GRANDPA_CORE, Host.spawn(server.overworld(), EntityType.CREEPER, 4));
		// A creative player keeps the core after use.
		assertEquals(1, player.getMainHandItem().getCount());
	}

	@Test
	void conversionRulesRefuseTheCore(@TempDir Path gameDir) {
		MinecraftServer server = Host.boot(gameDir);
		Host.onlyVariant(server, null);
		ServerPlayer player = Host.login(server, "Steve", 0);
		PathfinderMob creeper = Host.spawn(server.overworld(), EntityType.CREEPER, 2);
		useCore(player, SelsaZoModItems.INSANE_CORE, creeper);

		// An unholy mob refuses a second core while changing an existing variant is disallowed.
		assertEquals(InteractionResult.PASS, useCore(player, SelsaZoModItems.EXTREME_CORE, creeper));
		UnholyConfig.COMMON.coreConversion.allowChangingExistingVariant.set(true);
		// Even with changing allowed, a second conversion in the same tick is refused; after one
		// server tick it succeeds.
		assertEquals(InteractionResult.PASS, useCore(player, SelsaZoModItems.EXTREME_CORE, creeper));
		Host.tick(server, 1);
		assertEquals(InteractionResult.SUCCESS, useCore(player, SelsaZoModItems.EXTREME_CORE, creeper));
		assertEquals(UnholyMobType.EXTREME, UnholyMobManager.getType(creeper).orElseThrow());

		UnholyConfig.COMMON.coreConversion.allowPassiveCreatures.set(false);
		PathfinderMob llama = Host.spawn(server.overworld(), EntityType.LLAMA, 2);
		// With passive creatures disallowed a llama refuses the core.
		assertEquals(InteractionResult.PASS, useCore(player, SelsaZoModItems.INSANE_CORE, llama));
		UnholyConfig.COMMON.coreConversion.enabled.set(false);
		// With conversion turned off a plain creeper refuses too.
		assertEquals(InteractionResult.PASS, useCore(player, SelsaZoModItems.INSANE_CORE, Host.spawn(server.overworld(), EntityType.CREEPER, 2)));
		assertFalse(UnholyMobManager.isUnholy(llama));
		// Refused uses leave the one core held.
		assertEquals(1, player.getMainHandItem().getCount());
	}
}
