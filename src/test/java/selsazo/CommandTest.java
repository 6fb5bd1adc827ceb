/*
 * Checks the spawn and event chance commands: operators get, set, reset and multiply chances,
 * out-of-range values and non-operators are refused, and the values survive a stop and a fresh
 * boot.
 */
package selsazo;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.minecraft.network.protocol.game.ClientboundSystemChatPacket;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.fml.ModLoader;

import selsazo.config.UnholyConfig;

class CommandTest {
	private static String run(MinecraftServer server, ServerPlayer player, String command) {
		// Earlier packets are cleared so the last system chat packet is this command's reply; no
		// reply makes the get call throw.
		Host.clear(player);
		server.getCommands().performPrefixedCommand(player.createCommandSourceStack(), command);
		List<ClientboundSystemChatPacket> replies = Host.sent(player, ClientboundSystemChatPacket.class);
		return replies.get(replies.size() - 1).content().getString();
	}

	private static ServerPlayer admin(MinecraftServer server) {
		ServerPlayer player = Host.login(server, "Admin", 0);
		// Permission level 4 makes this player an operator, which the commands need.
		server.getPlayerList().op(player.getGameProfile(), 4);
		return player;
	}

	@Test
	void adminsGetSetResetAndMultiplyChancesKeptThroughARestart(@TempDir Path gameDir) {
		MinecraftServer server = Host.boot(gameDir);
		ServerPlayer admin = admin(server);
		assertEquals("1%", run(server, admin, "/unholy_spawn_chance insane get"));
		assertEquals("Insane spawn chance is now set to 50%", run(server, admin, "/unholy_spawn_chance insane set 50"));
		assertEquals("Insane spawn chance is now set to 25%", run(server, admin, "/unholy_spawn_chance insane set 25 percent"));
		// multiply_times scales the current value: 25% * 3 = 75%.
		assertEquals("Insane spawn chance is now set to 75%", run(server, admin, "/unholy_spawn_chance insane multiply_times 3"));
		// Doubling gives 0.2%, so the Silent Night chance starts at 0.1%.
		assertEquals("Silent Night chance is now set to 0.2%", run(server, admin, "/unholy_event_chance silent_night multiply_times 2"));
		assertEquals("Extreme spawn chance is now set to 0.2%", run(server, admin, "/unholy_spawn_chance extreme reset"));
		// Values above 100 are refused by the argument parser, and the reply points at the
		// rejected number.
		assertEquals("Double must not be more than 100.0, found 150.0 at position 31: ...nsane set <--[HERE]",
				run(server, admin, "/unholy_spawn_chance insane set 150"));
		// A non-operator is told the command does not exist.
		assertEquals("Unknown command at position 0: <--[HERE]", run(server, Host.login(server, "Guest", 0), "/unholy_spawn_chance insane get"));

		ModLoader.stop(server);
		server = Host.boot(gameDir);
		admin = admin(server);
		// After the restart the 75% set earlier is still in force, read back from the saved
		// config.
		assertEquals("75%", run(server, admin, "/unholy_spawn_chance insane get"));
		assertEquals("0.2%", run(server, admin, "/unholy_event_chance silent_night get"));
		UnholyConfig.COMMON.unholyNight.defaultChancePercent.set(5.0D);
		// The Unholy Night chance was never set, so get reports the current default of 5%.
		assertEquals("5%", run(server, admin, "/unholy_event_chance unholy_night get"));
	}
}
