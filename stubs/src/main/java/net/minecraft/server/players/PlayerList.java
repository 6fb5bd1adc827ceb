// Stand-in for Minecraft's PlayerList: players logging in and out, operators, and system messages to all.
package net.minecraft.server.players;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import com.mojang.authlib.GameProfile;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

public class PlayerList {
	private final MinecraftServer server;
	private final List<ServerPlayer> players = new ArrayList<>();
	private final Map<UUID, Integer> ops = new HashMap<>();

	public PlayerList(MinecraftServer server) {
		this.server = server;
	}

	public List<ServerPlayer> getPlayers() {
		return players;
	}

	public ServerPlayer placeNewPlayer(GameProfile profile, ServerLevel level) {
		ServerPlayer player = new ServerPlayer(server, level, profile);
		players.add(player);
		level.addNewPlayer(player);
		NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
		return player;
	}

	public void remove(ServerPlayer player) {
		NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(player));
		player.serverLevel().removePlayerImmediately(player);
		players.remove(player);
	}

	// A new body after death keeps its connection; PlayerEvent.Clone lets mods carry data over
	public ServerPlayer respawn(ServerPlayer player) {
		ServerPlayer respawned = new ServerPlayer(server, player.serverLevel(), player.getGameProfile());
		respawned.connection = player.connection;
		NeoForge.EVENT_BUS.post(new PlayerEvent.Clone(respawned, player, player.isDeadOrDying()));
		player.serverLevel().removePlayerImmediately(player);
		players.set(players.indexOf(player), respawned);
		player.serverLevel().addNewPlayer(respawned);
		return respawned;
	}

	public void op(GameProfile profile, int level) {
		ops.put(profile.getId(), level);
	}

	public int getOpLevel(GameProfile profile) {
		return ops.getOrDefault(profile.getId(), 0);
	}

	/**
	 * The overlay flag is ignored here, while Minecraft passes it on to each player's message.
	 */
	public void broadcastSystemMessage(Component message, boolean overlay) {
		server.sendSystemMessage(message);
		players.forEach(player -> player.sendSystemMessage(message));
	}
}
