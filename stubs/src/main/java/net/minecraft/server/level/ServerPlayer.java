// Stand-in for Minecraft's ServerPlayer: its connection keeps every packet it was sent; advancements, sleeping and commands.
package net.minecraft.server.level;

import java.util.Optional;

import com.mojang.authlib.GameProfile;
import com.mojang.datafixers.util.Either;

import net.minecraft.commands.CommandSource;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundSystemChatPacket;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.PlayerAdvancements;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.util.Unit;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerSleepInBedEvent;

public class ServerPlayer extends Player implements CommandSource {
	public final MinecraftServer server;
	public ServerGamePacketListenerImpl connection = new ServerGamePacketListenerImpl();
	private final PlayerAdvancements advancements = new PlayerAdvancements();

	public ServerPlayer(MinecraftServer server, ServerLevel level, GameProfile profile) {
		super(level, profile);
		this.server = server;
	}

	public ServerLevel serverLevel() {
		return (ServerLevel) level();
	}

	@Override
	public MinecraftServer getServer() {
		return server;
	}

	public PlayerAdvancements getAdvancements() {
		return advancements;
	}

	@Override
	public void sendSystemMessage(Component message) {
		connection.send(new ClientboundSystemChatPacket(message, false));
	}

	public CommandSourceStack createCommandSourceStack() {
		return new CommandSourceStack(this, serverLevel(), server.getProfilePermissions(getGameProfile()), getGameProfile().getName(), getName(), server, this);
	}

	/**
	 * Minecraft checks the bed, time of day, distance and nearby monsters and then puts the player
	 * to sleep, but this stub only posts the event and succeeds unless a handler sets a problem.
	 */
	public Either<Player.BedSleepingProblem, Unit> startSleepInBed(BlockPos pos) {
		PlayerSleepInBedEvent event = NeoForge.EVENT_BUS.post(new PlayerSleepInBedEvent(this, Optional.of(pos)));
		return event.getResultStatus() != null ? Either.left(event.getResultStatus()) : Either.right(Unit.INSTANCE);
	}
}
