/*
 * Helpers that boot a dedicated server through ModLoader, place mobs and players in it and advance
 * its ticks. Both sent and clear use the player's connection list of outgoing packets, so clear
 * empties what a later sent call sees.
 */
package selsazo;

import java.nio.file.Path;
import java.util.List;
import java.util.UUID;

import com.mojang.authlib.GameProfile;

import net.minecraft.network.protocol.Packet;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModLoader;

import selsazo.unholy.UnholyMobType;
import selsazo.unholy.UnholyWorldData;

// Boots the stand-in host with the mod and drives it as the game would
final class Host {
	private Host() {
	}

	static MinecraftServer boot(Path gameDir) {
		return ModLoader.boot(gameDir, Dist.DEDICATED_SERVER);
	}

	// Only the given variant spawns naturally (null: none)
	static void onlyVariant(MinecraftServer server, UnholyMobType variant) {
		// The matching type gets chance 1.0 and every other type gets 0.0.
		for (UnholyMobType type : UnholyMobType.values())
			UnholyWorldData.get(server).setSpawnChance(type, type == variant ? 1.0D : 0.0D);
	}

	static <T extends Entity> T spawn(ServerLevel level, EntityType<T> type, double x) {
		T entity = type.create(level);
		// Y and Z stay at 64 and 0, so callers vary only X, and the position is set before the
		// entity is added to the level.
		entity.setPos(x, 64.0D, 0.0D);
		level.addFreshEntity(entity);
		return entity;
	}

	static ServerPlayer login(MinecraftServer server, String name, double x) {
		// A random UUID keeps players with the same name distinct.
		ServerPlayer player = server.getPlayerList().placeNewPlayer(new GameProfile(UUID.randomUUID(), name), server.overworld());
		player.setPos(x, 64.0D, 0.0D);
		return player;
	}

	static <T> List<T> sent(ServerPlayer player, Class<T> type) {
		return player.connection.sent.stream().filter(type::isInstance).map(type::cast).toList();
	}

	static void tick(MinecraftServer server, int ticks) {
		for (int i = 0; i < ticks; i++)
			server.tickServer();
	}

	static List<Packet<?>> clear(ServerPlayer player) {
		// Copies first, so the returned list still holds the packets after the clear.
		List<Packet<?>> sent = List.copyOf(player.connection.sent);
		player.connection.sent.clear();
		return sent;
	}
}
