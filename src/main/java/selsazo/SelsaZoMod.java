/*
 * Entry point of the unholy_mobs mod. The constructor puts the item and tab registries, network
 * payload registration and a config reload listener on the mod event bus, then registers the
 * common and client config specs. When the common config is read again while a server runs, its
 * settings go to every connected player.
 */
package selsazo;

import net.minecraft.server.MinecraftServer;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.config.ModConfigEvent;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;
import net.neoforged.neoforge.server.ServerLifecycleHooks;

import selsazo.client.UnholyConfigScreen;
import selsazo.config.UnholyConfig;
import selsazo.init.SelsaZoModItems;
import selsazo.init.SelsaZoModTabs;
import selsazo.network.UnholyNetwork;

@Mod("unholy_mobs")
public class SelsaZoMod {
	public SelsaZoMod(IEventBus modEventBus, ModContainer modContainer) {
		SelsaZoModItems.REGISTRY.register(modEventBus);
		SelsaZoModTabs.REGISTRY.register(modEventBus);
		modEventBus.addListener(UnholyNetwork::register);
		modEventBus.addListener(SelsaZoMod::onConfigReloading);
		modContainer.registerConfig(ModConfig.Type.COMMON, UnholyConfig.COMMON_SPEC);
		modContainer.registerConfig(ModConfig.Type.CLIENT, UnholyConfig.CLIENT_SPEC);
		// Only the client distribution registers the screen factory that opens the mod's config
		// screen from the mod list.
		if (FMLEnvironment.dist.isClient())
			modContainer.registerExtensionPoint(IConfigScreenFactory.class, (container, parent) -> new UnholyConfigScreen(parent));
	}

	// Players keep the blade settings of the server they play on
	private static void onConfigReloading(ModConfigEvent.Reloading event) {
		MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
		// The spec is compared by identity, so a client config reload sends nothing; no server
		// exists on the title screen.
		if (event.getConfig().getSpec() == UnholyConfig.COMMON_SPEC && server != null)
			UnholyNetwork.sendConfigToAll(server);
	}
}
