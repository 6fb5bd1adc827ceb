/*
 * Listens for player login and entity tracking on the server and pushes the config, or one unholy
 * entity's type, to the player involved through UnholyNetwork.
 */
package selsazo.network;

import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

import selsazo.unholy.UnholyMobManager;

@EventBusSubscriber(modid = "unholy_mobs")
public final class UnholyNetworkEvents {
	private UnholyNetworkEvents() {
	}

	@SubscribeEvent
	public static void onLogin(PlayerEvent.PlayerLoggedInEvent event) {
		if (event.getEntity() instanceof ServerPlayer player)
			UnholyNetwork.sendConfig(player);
	}

	@SubscribeEvent
	public static void onStartTracking(PlayerEvent.StartTracking event) {
		// Only unholy targets are sent, so a client hears about an entity's type only when it
		// starts tracking one that has a type.
		if (event.getEntity() instanceof ServerPlayer player && UnholyMobManager.isUnholy(event.getTarget()))
			UnholyNetwork.sendEntityType(player, event.getTarget());
	}
}
