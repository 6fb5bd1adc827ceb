package selsazo.network;

import java.util.Optional;
import java.util.UUID;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

import selsazo.config.UnholyConfig;
import selsazo.unholy.UnholyMobManager;
import selsazo.unholy.UnholyMobType;

public final class UnholyNetwork {
	private static final String PROTOCOL = "1";
	private static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
			new ResourceLocation("unholy_mobs", "main"),
			() -> PROTOCOL,
			version -> PROTOCOL.equals(version),
			version -> PROTOCOL.equals(version)
	);
	private static int nextId;

	private UnholyNetwork() {
	}

	public static void register() {
		CHANNEL.registerMessage(nextId++, ConfigSyncMessage.class, ConfigSyncMessage::encode, ConfigSyncMessage::decode, ConfigSyncMessage::handle, Optional.of(NetworkDirection.PLAY_TO_CLIENT));
		CHANNEL.registerMessage(nextId++, EntityTypeSyncMessage.class, EntityTypeSyncMessage::encode, EntityTypeSyncMessage::decode, EntityTypeSyncMessage::handle, Optional.of(NetworkDirection.PLAY_TO_CLIENT));
	}

	public static void sendConfig(ServerPlayer player) {
		CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), ConfigSyncMessage.create());
	}

	public static void sendConfigToAll(MinecraftServer server) {
		server.m_6846_().m_11314_().forEach(UnholyNetwork::sendConfig);
	}

	public static void syncEntityType(Entity entity) {
		CHANNEL.send(PacketDistributor.TRACKING_ENTITY_AND_SELF.with(() -> entity), EntityTypeSyncMessage.create(entity));
	}

	public static void sendEntityType(ServerPlayer player, Entity entity) {
		CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), EntityTypeSyncMessage.create(entity));
	}

	private record ConfigSyncMessage(boolean enabled, int strength, int haste, double insanity, double extremeness, double elder, double hushed) {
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

		private static void encode(ConfigSyncMessage message, FriendlyByteBuf buffer) {
			buffer.writeBoolean(message.enabled);
			buffer.m_130130_(message.strength);
			buffer.m_130130_(message.haste);
			buffer.writeDouble(message.insanity);
			buffer.writeDouble(message.extremeness);
			buffer.writeDouble(message.elder);
			buffer.writeDouble(message.hushed);
		}

		private static ConfigSyncMessage decode(FriendlyByteBuf buffer) {
			return new ConfigSyncMessage(buffer.readBoolean(), buffer.m_130242_(), buffer.m_130242_(), buffer.readDouble(), buffer.readDouble(), buffer.readDouble(), buffer.readDouble());
		}

		private static void handle(ConfigSyncMessage message, java.util.function.Supplier<NetworkEvent.Context> context) {
			context.get().enqueueWork(() -> UnholySyncState.updateConfig(message.enabled, message.strength, message.haste, message.insanity, message.extremeness, message.elder, message.hushed));
			context.get().setPacketHandled(true);
		}
	}

	private record EntityTypeSyncMessage(int id, UUID uuid, String type) {
		private static EntityTypeSyncMessage create(Entity entity) {
			return new EntityTypeSyncMessage(entity.m_19879_(), entity.m_20148_(), UnholyMobManager.getType(entity).map(UnholyMobType::persistentName).orElse("None"));
		}

		private static void encode(EntityTypeSyncMessage message, FriendlyByteBuf buffer) {
			buffer.m_130130_(message.id);
			buffer.m_130077_(message.uuid);
			buffer.m_130070_(message.type);
		}

		private static EntityTypeSyncMessage decode(FriendlyByteBuf buffer) {
			return new EntityTypeSyncMessage(buffer.m_130242_(), buffer.m_130259_(), buffer.m_130277_());
		}

		private static void handle(EntityTypeSyncMessage message, java.util.function.Supplier<NetworkEvent.Context> context) {
			context.get().enqueueWork(() -> UnholySyncState.setEntityType(message.id, message.uuid, message.type));
			context.get().setPacketHandled(true);
		}
	}
}
