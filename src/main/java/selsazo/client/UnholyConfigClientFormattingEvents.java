/*
 * Runs the config file formatter once per client session, the first time a title screen is about
 * to open.
 */
package selsazo.client;

import net.minecraft.client.gui.screens.TitleScreen;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ScreenEvent;

import selsazo.config.UnholyConfigFormatter;

@EventBusSubscriber(modid = "unholy_mobs", value = Dist.CLIENT)
public final class UnholyConfigClientFormattingEvents {
	/**
	 * Static and never reset, so later returns to the title screen do nothing; it is set before
	 * formatting starts.
	 */
	private static boolean formatted;

	private UnholyConfigClientFormattingEvents() {
	}

	@SubscribeEvent
	public static void onScreenOpening(ScreenEvent.Opening event) {
		if (!formatted && event.getNewScreen() instanceof TitleScreen) {
			formatted = true;
			UnholyConfigFormatter.formatRegisteredFiles();
		}
	}
}
