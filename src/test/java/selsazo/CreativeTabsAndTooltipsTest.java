/*
 * Checks on a client boot which items the creative tabs list and how blade tooltips follow the
 * server's settings sent at login instead of the local config.
 */
package selsazo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModLoader;
import net.neoforged.neoforge.registries.DeferredItem;

import selsazo.config.UnholyConfig;
import selsazo.init.SelsaZoModItems;

class CreativeTabsAndTooltipsTest {
	private static List<String> tab(String id) {
		// Maps the tab's displayed stacks to description ids, keeping their order.
		return BuiltInRegistries.CREATIVE_MODE_TAB.get(ResourceLocation.parse(id)).getDisplayItems().stream().map(ItemStack::getDescriptionId).toList();
	}

	private static List<String> tooltip(DeferredItem<?> item) {
		// A null player is passed, so only the item's own tooltip lines are returned.
		return new ItemStack(item.get()).getTooltipLines(Item.TooltipContext.EMPTY, null, TooltipFlag.NORMAL).stream().map(Component::getString).toList();
	}

	@Test
	void tabsListTheItemsAndBladeTooltipsFollowTheServersSettings(@TempDir Path gameDir) {
		MinecraftServer server = ModLoader.boot(gameDir, Dist.CLIENT);
		List<String> blades = List.of("item.unholy_mobs.insanity_breaker", "item.unholy_mobs.extremeness_blade", "item.unholy_mobs.elder_madness", "item.unholy_mobs.hushed_blade");
		// The combat tab holds exactly the four blades, in this order.
		assertEquals(blades, tab("minecraft:combat"));
		// The mod's own tab holds 8 items, the blades and the cores among them.
		assertEquals(8, tab("unholy_mobs:unholy_mobs").size());
		assertTrue(tab("unholy_mobs:unholy_mobs").containsAll(blades) && tab("unholy_mobs:unholy_mobs").contains("item.unholy_mobs.silent_core"));

		assertEquals(List.of("Insanity Breaker", "- Deals 50% more damage to Unholy mobs", "- Grants Strength I"), tooltip(SelsaZoModItems.INSANITY_BREAKER));
		assertEquals("- Grants Strength I, Haste I", tooltip(SelsaZoModItems.HUSHED_BLADE).get(2));
		UnholyConfig.COMMON.blades.insanityBreakerDamageBonusPercent.set(75.0D);
		UnholyConfig.COMMON.blades.heldEffectsEnabled.set(false);
		// Logging in sends the server's 75% bonus and disabled held effects to the client.
		Host.login(server, "Steve", 0);
		UnholyConfig.COMMON.blades.insanityBreakerDamageBonusPercent.set(50.0D);
		UnholyConfig.COMMON.blades.heldEffectsEnabled.set(true);
		// The local config was reset to 50 and true, yet the tooltip still shows 75% and disabled,
		// so it reads the values received at login.
		assertEquals(List.of("Insanity Breaker", "- Deals 75% more damage to Unholy mobs", "- Held effects disabled"), tooltip(SelsaZoModItems.INSANITY_BREAKER));
	}
}
