// Stand-in for Minecraft's client: one instance with options, screen, look target, font, GUI and a 427 x 240 GUI-scaled window.
package net.minecraft.client;

import java.io.File;
import java.nio.file.Path;

import com.mojang.blaze3d.platform.Window;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraft.world.phys.HitResult;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;
import net.neoforged.neoforge.client.event.ScreenEvent;
import net.neoforged.neoforge.common.NeoForge;

public class Minecraft {
	private static Minecraft instance;
	public final File gameDirectory;
	public final Options options = new Options();
	public final Font font = new Font();
	public final Gui gui;
	private final Window window = new Window(427, 240);
	public Screen screen;
	public HitResult hitResult;

	public Minecraft(Path gameDir) {
		instance = this;
		this.gameDirectory = gameDir.toFile();
		this.gui = new Gui(this);
	}

	public static Minecraft getInstance() {
		return instance;
	}

	public Window getWindow() {
		return window;
	}

	/**
	 * Here null clears the screen and removed() is skipped; Minecraft calls removed(), and with no
	 * level or a dead player opens the title or death screen.
	 */
	public void setScreen(Screen screen) {
		if (screen != null) {
			ScreenEvent.Opening event = NeoForge.EVENT_BUS.post(new ScreenEvent.Opening(this.screen, screen));
			if (event.isCanceled()) {
				return;
			}
			screen = event.getNewScreen();
		}
		this.screen = screen;
		if (screen != null) {
			screen.init(this, window.getGuiScaledWidth(), window.getGuiScaledHeight());
		}
	}

	public void disconnect() {
		NeoForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingOut());
		hitResult = null;
		gui.getBossOverlay().events.clear();
		setScreen(new TitleScreen());
	}
}
