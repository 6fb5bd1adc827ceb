// Stand-in for NeoForge's PacketDistributor: encodes a payload with its codec, keeps the packet on each receiving player, and decodes it for the client-side handler in this JVM.
package net.neoforged.neoforge.network;

import java.util.concurrent.CompletableFuture;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.ClientboundCustomPayloadPacket;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public final class PacketDistributor {
	private PacketDistributor() {
	}

	public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload, CustomPacketPayload... payloads) {
		send(player, payload);
		for (CustomPacketPayload other : payloads)
			send(player, other);
	}

	public static void sendToPlayersTrackingEntityAndSelf(Entity entity, CustomPacketPayload payload, CustomPacketPayload... payloads) {
		// Sends to every player in the server level, not just those tracking the entity as in
		// NeoForge; other levels get nothing.
		if (entity.level() instanceof ServerLevel level)
			for (ServerPlayer player : level.players())
				sendToPlayer(player, payload, payloads);
	}

	@SuppressWarnings("unchecked")
	private static <T extends CustomPacketPayload> void send(ServerPlayer player, T payload) {
		PayloadRegistrar.Registration<T> registration = (PayloadRegistrar.Registration<T>) PayloadRegistrar.PLAY_TO_CLIENT.get(payload.type().id());
		if (registration == null)
			throw new IllegalStateException("Payload " + payload.type().id() + " was not registered");
		RegistryFriendlyByteBuf buffer = new RegistryFriendlyByteBuf();
		((StreamCodec<RegistryFriendlyByteBuf, T>) registration.codec()).encode(buffer, payload);
		player.connection.send(new ClientboundCustomPayloadPacket(payload));
		T received = ((StreamCodec<RegistryFriendlyByteBuf, T>) registration.codec()).decode(buffer);
		registration.handler().handle(received, new IPayloadContext() {
			@Override
			public CompletableFuture<Void> enqueueWork(Runnable task) {
				// Runs the task at once, where NeoForge defers it to the main thread.
				task.run();
				return CompletableFuture.completedFuture(null);
			}

			@Override
			public Player player() {
				return player;
			}
		});
	}
}
