/*
 * Defines the mod's two server-to-client payloads and the helpers that send them: one carries the
 * held-blade settings read from the common config, the other carries an entity's network id, UUID
 * and variant name. Outgoing messages are built by each record's create method and written by
 * encode. The client reads them with decode in the same field order and hands the values to
 * UnholySyncState from its handler. register must run during payload registration so both payload
 * types and their codecs are known before any send helper is called.
 */
package selsazo.network;

import java.util.UUID;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

import selsazo.config.UnholyConfig;
import selsazo.unholy.UnholyMobManager;
import selsazo.unholy.UnholyMobType;

public final class UnholyNetwork {
	/**
	 * Version string handed to the registrar for both payloads; the client and server sides need
	 * to agree on it for these payloads to be accepted.
	 */
	private static final String PROTOCOL = "1";

	private UnholyNetwork() {
	}

	public static void register(RegisterPayloadHandlersEvent event) {
		PayloadRegistrar registrar = event.registrar(PROTOCOL);
		registrar.playToClient(ConfigSyncMessage.TYPE, ConfigSyncMessage.CODEC, ConfigSyncMessage::handle);
		registrar.playToClient(EntityTypeSyncMessage.TYPE, EntityTypeSyncMessage.CODEC, EntityTypeSyncMessage::handle);
	}

	/**
	 * Builds a new snapshot of the config for each call, so a player always receives the values as
	 * they are at send time.
	 */
	public static void sendConfig(ServerPlayer player) {
		PacketDistributor.sendToPlayer(player, ConfigSyncMessage.create());
	}

	/**
	 * Sends to every player currently online; players who join later get the config from the login
	 * handler instead.
	 */
	public static void sendConfigToAll(MinecraftServer server) {
		server.getPlayerList().getPlayers().forEach(UnholyNetwork::sendConfig);
	}

	/**
	 * Reaches every player tracking the entity, plus the entity itself when it is a player, so all
	 * nearby clients learn of a type change at once.
	 */
	public static void syncEntityType(Entity entity) {
		PacketDistributor.sendToPlayersTrackingEntityAndSelf(entity, EntityTypeSyncMessage.create(entity));
	}

	public static void sendEntityType(ServerPlayer player, Entity entity) {
		PacketDistributor.sendToPlayer(player, EntityTypeSyncMessage.create(entity));
	}

	/**
	 * The double fields hold damage bonus percentages and the two ints hold effect levels, each
	 * copied straight from the blades config section.
	 */
	private record ConfigSyncMessage(boolean enabled, int strength, int haste, double insanity, double extremeness, double elder, double hushed) implements CustomPacketPayload {
		private static final Type<ConfigSyncMessage> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("unholy_mobs", "config_sync"));
		private static final StreamCodec<FriendlyByteBuf, ConfigSyncMessage> CODEC = CustomPacketPayload.codec(ConfigSyncMessage::encode, ConfigSyncMessage::decode);

		@Override
		public Type<ConfigSyncMessage> type() {
			return TYPE;
		}

		private static ConfigSyncMessage create() {
			var blades = UnholyConfig.COMMON.blades;
			return new ConfigSyncMessage(blades.heldEffectsEnabled.get(),
					blades.strengthLevel.get(),
					blades.hushedBladeHasteLevel.get(),
					blades.insanityBreakerDamageBonusPercent.get(),
					blades.extremenessBladeDamageBonusPercent.get(),
					blades.elderMadnessDamageBonusPercent.get(),
					blades.hushedBladeDamageBonusPercent.get());
		}

		/**
		 * The write order here is the wire format; decode must read the same types in the same
		 * order, or every later field is read misaligned.
		 */
		private static void encode(ConfigSyncMessage message, FriendlyByteBuf buffer) {
			buffer.writeBoolean(message.enabled);
			buffer.writeVarInt(message.strength);
			buffer.writeVarInt(message.haste);
			buffer.writeDouble(message.insanity);
			buffer.writeDouble(message.extremeness);
			buffer.writeDouble(message.elder);
			buffer.writeDouble(message.hushed);
		}

		private static ConfigSyncMessage decode(FriendlyByteBuf buffer) {
			return new ConfigSyncMessage(buffer.readBoolean(), buffer.readVarInt(), buffer.readVarInt(), buffer.readDouble(), buffer.readDouble(), buffer.readDouble(), buffer.readDouble());
		}

		/**
		 * enqueueWork defers the state update to the client main thread rather than running it on
		 * the network thread that received the packet.
		 */
		private static void handle(ConfigSyncMessage message, IPayloadContext context) {
			context.enqueueWork(() -> UnholySyncState.updateConfig(message.enabled, message.strength, message.haste, message.insanity, message.extremeness, message.elder, message.hushed));
		}
	}

	/**
	 * Carries both the numeric id and the UUID so the receiver has two ways to match the entity.
	 */
	private record EntityTypeSyncMessage(int id, UUID uuid, String unholyType) implements CustomPacketPayload {
		private static final Type<EntityTypeSyncMessage> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("unholy_mobs", "entity_type_sync"));
		private static final StreamCodec<FriendlyByteBuf, EntityTypeSyncMessage> CODEC = CustomPacketPayload.codec(EntityTypeSyncMessage::encode, EntityTypeSyncMessage::decode);

		@Override
		public Type<EntityTypeSyncMessage> type() {
			return TYPE;
		}

		private static EntityTypeSyncMessage create(Entity entity) {
			// An entity with no unholy type is sent with the name "None" rather than an empty
			// value, so the receiver can tell a cleared type apart.
			return new EntityTypeSyncMessage(entity.getId(), entity.getUUID(), UnholyMobManager.getType(entity).map(UnholyMobType::persistentName).orElse("None"));
		}

		private static void encode(EntityTypeSyncMessage message, FriendlyByteBuf buffer) {
			buffer.writeVarInt(message.id);
			buffer.writeUUID(message.uuid);
			buffer.writeUtf(message.unholyType);
		}

		private static EntityTypeSyncMessage decode(FriendlyByteBuf buffer) {
			return new EntityTypeSyncMessage(buffer.readVarInt(), buffer.readUUID(), buffer.readUtf());
		}

		private static void handle(EntityTypeSyncMessage message, IPayloadContext context) {
			context.enqueueWork(() -> UnholySyncState.setEntityType(message.id, message.uuid, message.unholyType));
		}
	}
}
