/*
 * Boots the server once and checks what loading set up: eight items and a creative tab under the
 * unholy_mobs namespace, both config files written with default values, two play-to-client
 * payloads and exactly two root commands named with the unholy_ prefix.
 */
package selsazo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

class LoadTest {
	@Test
	void modLoadsWithItemsTabConfigsPayloadsAndCommands(@TempDir Path gameDir) throws Exception {
		MinecraftServer server = Host.boot(gameDir);

		// A missing item fails with its own id as the assertion message.
		for (String item : new String[] {"insane_core", "extreme_core", "grandpa_core", "silent_core", "insanity_breaker", "extremeness_blade", "elder_madness", "hushed_blade"})
			assertTrue(BuiltInRegistries.ITEM.containsKey(ResourceLocation.fromNamespaceAndPath("unholy_mobs", item)), item);
		assertTrue(BuiltInRegistries.CREATIVE_MODE_TAB.containsKey(ResourceLocation.fromNamespaceAndPath("unholy_mobs", "unholy_mobs")));
		// The config files are read from the temporary game directory, so they must have been
		// written there during boot.
		String common = Files.readString(gameDir.resolve("config/unholy_mobs-common.toml"));
		assertTrue(common.contains("naturalSelsaZo = true") && common.contains("globalMaxHealthLimit = 65536.0"), common);
		assertTrue(Files.readString(gameDir.resolve("config/unholy_mobs-client.toml")).contains("showHealthAsPercentage = false"));
		assertTrue(PayloadRegistrar.PLAY_TO_CLIENT.containsKey(ResourceLocation.fromNamespaceAndPath("unholy_mobs", "config_sync")));
		assertTrue(PayloadRegistrar.PLAY_TO_CLIENT.containsKey(ResourceLocation.fromNamespaceAndPath("unholy_mobs", "entity_type_sync")));
		// Only children of the root are counted, so subcommands do not change the total.
		assertEquals(2, server.getCommands().getDispatcher().getRoot().getChildren().stream()
				.filter(node -> node.getName().startsWith("unholy_")).count());
	}
}
