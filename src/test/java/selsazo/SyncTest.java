/*
 * Checks that login sends the config_sync and entity_type_sync payloads, and that UnholySyncState
 * learns a creeper's GRANDPA variant both for a creeper spawned before the player joined and for
 * one spawned after.
 */
package selsazo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.minecraft.network.protocol.common.ClientboundCustomPayloadPacket;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Creeper;

import selsazo.network.UnholySyncState;
import selsazo.unholy.UnholyMobType;

class SyncTest {
	private static List<String> payloads(ServerPlayer player) {
		// Keeps only the id path, so the namespace is not compared.
		return Host.sent(player, ClientboundCustomPayloadPacket.class).stream().map(packet -> packet.payload().type().id().getPath()).toList();
	}

	@Test
	void loginSendsBladeSettingsAndTrackingPlayersLearnAMobsVariant(@TempDir Path gameDir) {
		MinecraftServer server = Host.boot(gameDir);
		Host.onlyVariant(server, UnholyMobType.GRANDPA);
		Creeper before = Host.spawn(server.overworld(), EntityType.CREEPER, 0);
		// With the shared state cleared, the lookup of before can succeed only through data sent
		// at login.
		UnholySyncState.clear();

		ServerPlayer player = Host.login(server, "Alex", 0);
		assertTrue(payloads(player).containsAll(List.of("config_sync", "entity_type_sync")));
		assertEquals(UnholyMobType.GRANDPA, UnholySyncState.getEntityType(before).orElseThrow());

		// Drops the login packets so that the next entity_type_sync check sees only what the new
		// spawn sent.
		Host.clear(player);
		Creeper after = Host.spawn(server.overworld(), EntityType.CREEPER, 0);
		assertTrue(payloads(player).contains("entity_type_sync"));
		assertEquals(UnholyMobType.GRANDPA, UnholySyncState.getEntityType(after).orElseThrow());
	}
}
