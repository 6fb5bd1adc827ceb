/*
 * Moves the overworld clock across dusk and dawn and checks the world's night state, the chat
 * lines a player receives, refused sleep and the spawn chance while a night runs. nightAfterDusk
 * sets both event chances, puts the time at 12999 and ticks once, returning the night state seen
 * after that single tick.
 */
package selsazo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.minecraft.core.BlockPos;
import net.minecraft.network.protocol.game.ClientboundSystemChatPacket;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;

import selsazo.config.UnholyConfig;
import selsazo.unholy.UnholyEventType;
import selsazo.unholy.UnholyMobType;
import selsazo.unholy.UnholyNightState;
import selsazo.unholy.UnholyWorldData;

class NightTest {
	private static List<String> messages(ServerPlayer player) {
		return Host.sent(player, ClientboundSystemChatPacket.class).stream().map(packet -> packet.content().getString()).toList();
	}

	private static UnholyNightState nightAfterDusk(MinecraftServer server, double unholy, double silent) {
		UnholyWorldData data = UnholyWorldData.get(server);
		data.setEventChance(UnholyEventType.UNHOLY_NIGHT, unholy);
		data.setEventChance(UnholyEventType.SILENT_NIGHT, silent);
		server.overworld().setDayTime(12999L);
		Host.tick(server, 1);
		return data.getNightState();
	}

	@Test
	void unholyNightStartsAtDuskRaisesSpawnsBlocksSleepAndEndsAtDawn(@TempDir Path gameDir) {
		MinecraftServer server = Host.boot(gameDir);
		ServerPlayer player = Host.login(server, "Steve", 0);

		assertEquals(UnholyNightState.UNHOLY, nightAfterDusk(server, 1.0D, 0.0D));
		// Any of three opening lines is accepted, so the test does not depend on which one is
		// picked.
		assertTrue(List.of("The night feels wrong...", "Unholy Night begins.", "Unholy power rises.").contains(messages(player).get(0)));
		assertEquals(0.1D, UnholyWorldData.get(server).getEffectiveSpawnChance(UnholyMobType.INSANE), 1.0E-9D);
		// The refused sleep sends the second chat line, which is checked next.
		assertEquals(Player.BedSleepingProblem.OTHER_PROBLEM, player.startSleepInBed(BlockPos.containing(player.position())).left().orElseThrow());
		assertEquals("You don't feel like sleeping...", messages(player).get(1));

		// From 22999 one tick reaches dawn, and the night must be over after it.
		server.overworld().setDayTime(22999L);
		Host.tick(server, 1);
		assertEquals(UnholyNightState.NONE, UnholyWorldData.get(server).getNightState());
		assertEquals("Unholy night has ended", messages(player).get(2));
		// right() holds a successful result, so sleeping works again once the night is over.
		assertTrue(player.startSleepInBed(BlockPos.containing(player.position())).right().isPresent());
	}

	@Test
	void silentNightWinsByPriorityADisabledNightEndsAndNoChanceMeansNoNight(@TempDir Path gameDir) {
		MinecraftServer server = Host.boot(gameDir);
		assertEquals(UnholyNightState.NONE, nightAfterDusk(server, 0.0D, 0.0D));
		// Ticking at time 0 puts the clock back in daytime before the next dusk.
		server.overworld().setDayTime(0L);
		Host.tick(server, 1);

		assertEquals(UnholyNightState.SILENT, nightAfterDusk(server, 1.0D, 1.0D));
		// Disabling silent nights ends the running one on the next tick, without waiting for dawn.
		UnholyConfig.COMMON.silentNight.enabled.set(false);
		Host.tick(server, 1);
		assertEquals(UnholyNightState.NONE, UnholyWorldData.get(server).getNightState());
	}
}
