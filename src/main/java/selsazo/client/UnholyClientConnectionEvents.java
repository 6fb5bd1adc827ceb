/*
 * Listens on the client for the local player logging out and calls UnholySyncState.clear(),
 * resetting whatever sync state it holds before the next connection.
 */
package selsazo.client;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;

import selsazo.network.UnholySyncState;

@EventBusSubscriber(modid = "unholy_mobs", value = Dist.CLIENT)
public final class UnholyClientConnectionEvents {
	private UnholyClientConnectionEvents() {
	}

	@SubscribeEvent
	public static void onLogout(ClientPlayerNetworkEvent.LoggingOut event) {
		UnholySyncState.clear();
	}
}
