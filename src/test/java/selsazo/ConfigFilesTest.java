/*
 * Checks the config files the mod writes. A boot spaces entries with blank lines, keeps a
 * multi-line array together, formats idempotently and raises the max health attribute limit. A
 * changed common config read again is pushed to players.
 */
package selsazo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.minecraft.network.protocol.common.ClientboundCustomPayloadPacket;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.RangedAttribute;
import net.neoforged.fml.ModList;
import net.neoforged.fml.ModLoader;
import net.neoforged.fml.config.ConfigTracker;
import net.neoforged.fml.config.ModConfig;

import selsazo.config.UnholyConfigFormatter;
import selsazo.network.UnholySyncState;
import selsazo.unholy.UnholyMobType;

class ConfigFilesTest {
	@Test
	void serverStartSpacesEntriesKeepsArraysWholeAndRaisesTheHealthLimit(@TempDir Path gameDir) throws Exception {
		// The first boot and stop only create the config files on disk.
		ModLoader.stop(Host.boot(gameDir));
		Path common = gameDir.resolve("config/unholy_mobs-common.toml");
		List<String> lines = Files.readAllLines(common);
		// Every entry is followed by a blank line, in the common file and the client file.
		assertEquals("", lines.get(lines.indexOf("\tnaturalSelsaZo = true") + 1));
		List<String> client = Files.readAllLines(gameDir.resolve("config/unholy_mobs-client.toml"));
		assertEquals("", client.get(client.indexOf("\tshowVariantName = true") + 1));
		// The blacklist is rewritten as a multi-line array with no blank line after it.
		Files.writeString(common, Files.readString(common).replace("\tentityBlacklist = []\n\n", "\tentityBlacklist = [\n\t\t\"minecraft:vex\"\n\t]\n"));

		MinecraftServer server = Host.boot(gameDir);

		lines = Files.readAllLines(common);
		int array = lines.indexOf("\tentityBlacklist = [");
		// The second boot keeps the array's lines together and puts the blank line only after its
		// closing bracket.
		assertEquals(List.of("\t\t\"minecraft:vex\"", "\t]", ""), lines.subList(array + 1, array + 4));
		String spaced = Files.readString(common);
		UnholyConfigFormatter.formatRegisteredFiles();
		// Formatting an already spaced file changes nothing.
		assertEquals(spaced, Files.readString(common));

		assertEquals(65536.0D, ((RangedAttribute) Attributes.MAX_HEALTH.value()).getMaxValue());
		Host.onlyVariant(server, UnholyMobType.SILENT);
		// A Silent wither gets 16 times the base 300: 4800, which the raised 65536 limit allows.
		assertEquals(300.0F * 16.0F, Host.spawn(server.overworld(), EntityType.WITHER, 0).getMaxHealth());
	}

	@Test
	void aChangedCommonConfigReadAgainSendsTheNewBladeSettingsToPlayers(@TempDir Path gameDir) throws Exception {
		MinecraftServer server = Host.boot(gameDir);
		ServerPlayer player = Host.login(server, "Steve", 0);
		Host.clear(player);
		Path common = gameDir.resolve("config/unholy_mobs-common.toml");
		Files.writeString(common, Files.readString(common).replace("heldEffectsEnabled = true", "heldEffectsEnabled = false"));

		// Index 0 is the first config the container registered, the common one.
		ModConfig config = ModList.get().getModContainerById("unholy_mobs").orElseThrow().getConfigs().get(0);
		ConfigTracker.reload(config);

		// Reading the common config again sends exactly one custom payload packet to the logged-in
		// player, and the synced held-effects flag turns false.
		assertEquals(1, Host.sent(player, ClientboundCustomPayloadPacket.class).size());
		assertFalse(UnholySyncState.heldEffectsEnabled());
	}
}
