// Stand-in for Minecraft's MinecraftServer: three dimensions, players, commands, data and world data saved under <gamedir>/world/data; the console prints what it is sent.
package net.minecraft.server;

import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;

import com.mojang.authlib.GameProfile;

import net.minecraft.commands.CommandSource;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.RegistryAccess;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.DimensionDataStorage;

public class MinecraftServer implements CommandSource {
	private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
	private final DimensionDataStorage dataStorage;
	private final PlayerList playerList = new PlayerList(this);
	private final Commands commands = new Commands();
	private final ServerAdvancementManager advancements = new ServerAdvancementManager();
	private final ReloadableServerRegistries.Holder reloadableRegistries = new ReloadableServerRegistries.Holder();

	public MinecraftServer(Path gameDir) {
		dataStorage = new DimensionDataStorage(gameDir.resolve("world").resolve("data"), RegistryAccess.EMPTY);
		for (ResourceKey<Level> dimension : new ResourceKey[] {Level.OVERWORLD, Level.NETHER, Level.END})
			levels.put(dimension, new ServerLevel(this, dimension, dataStorage));
	}

	public ServerLevel overworld() {
		return levels.get(Level.OVERWORLD);
	}

	public ServerLevel getLevel(ResourceKey<Level> dimension) {
		return levels.get(dimension);
	}

	public PlayerList getPlayerList() {
		return playerList;
	}

	public Commands getCommands() {
		return commands;
	}

	public ServerAdvancementManager getAdvancements() {
		return advancements;
	}

	public ReloadableServerRegistries.Holder reloadableRegistries() {
		return reloadableRegistries;
	}

	/**
	 * Always empty here, so lookups through it find nothing; a real server returns its loaded
	 * registries.
	 */
	public RegistryAccess registryAccess() {
		return RegistryAccess.EMPTY;
	}

	public int getProfilePermissions(GameProfile profile) {
		return playerList.getOpLevel(profile);
	}

	public CommandSourceStack createCommandSourceStack() {
		return new CommandSourceStack(this, overworld(), 4, "Server", Component.literal("Server"), this, null);
	}

	// The console: feedback is printed
	@Override
	public void sendSystemMessage(Component message) {
		System.out.println(message.getString());
	}

	public void tickServer() {
		levels.values().forEach(ServerLevel::tick);
	}

	/**
	 * Only the saved data is written; Minecraft's stopServer also saves players and chunks and
	 * closes the levels.
	 */
	public void stopServer() {
		dataStorage.save();
	}
}
