package selsazo.network;

import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import selsazo.unholy.UnholyMobManager;

@Mod.EventBusSubscriber(modid = "unholy_mobs", bus = Mod.EventBusSubscriber.Bus.FORGE)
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
		if (event.getEntity() instanceof ServerPlayer player && UnholyMobManager.isUnholy(event.getTarget()))
			UnholyNetwork.sendEntityType(player, event.getTarget());
	}
}
