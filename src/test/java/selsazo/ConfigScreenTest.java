/*
 * Drives the mod's config screen on a client boot. It is opened from the mod list, the three
 * client toggles flip, are saved to the client file and show "Saved", two buttons open the common
 * file and the config folder, and Done returns to the mod list.
 */
package selsazo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.minecraft.Util;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModList;
import net.neoforged.fml.ModLoader;
import net.neoforged.neoforge.client.gui.ModListScreen;

import selsazo.client.UnholyConfigScreen;

class ConfigScreenTest {
	@Test
	void configButtonOpensTheScreenWhoseTogglesAreSavedAndWhoseDoneReturns(@TempDir Path gameDir) throws Exception {
		ModLoader.boot(gameDir, Dist.CLIENT);
		Minecraft minecraft = Minecraft.getInstance();
		Screen modList = new ModListScreen(minecraft.screen, ModList.get().getModContainerById("unholy_mobs").orElseThrow());
		minecraft.setScreen(modList);
		// The first child of the mod list screen is the config button, which builds
		// UnholyConfigScreen with the mod list as parent.
		modList.children().get(0).onPress();
		assertTrue(minecraft.screen instanceof UnholyConfigScreen);
		List<Button> buttons = minecraft.screen.children();

		// Each of the first three buttons flips one client setting: the target health bar, the
		// variant name and percentage display.
		buttons.get(0).onPress();
		buttons.get(1).onPress();
		buttons.get(2).onPress();
		assertEquals("Target health bar: OFF", buttons.get(0).getMessage().getString());
		assertEquals("Show variant name: OFF", buttons.get(1).getMessage().getString());
		assertEquals("Health display: Percentage", buttons.get(2).getMessage().getString());
		String client = Files.readString(gameDir.resolve("config/unholy_mobs-client.toml"));
		// The toggles are written to the client file at once; the file text is the failure
		// message.
		assertTrue(client.contains("enabled = false") && client.contains("showVariantName = false") && client.contains("showHealthAsPercentage = true"), client);
		GuiGraphics graphics = new GuiGraphics(minecraft);
		minecraft.screen.render(graphics, 0, 0, 0.0F);
		// After saving, rendering the screen draws the word "Saved".
		assertTrue(graphics.strings.stream().anyMatch(text -> text.text().equals("Saved")));

		buttons.get(3).onPress();
		// Util.OPENED records each opened path in order: the common file first, then the config
		// folder.
		assertEquals(gameDir.resolve("config/unholy_mobs-common.toml").toFile(), Util.OPENED.get(0));
		buttons.get(4).onPress();
		assertEquals(gameDir.resolve("config").toFile(), Util.OPENED.get(1));
		buttons.get(5).onPress();
		// Done returns the very same mod list instance that was passed in as parent.
		assertSame(modList, minecraft.screen);
	}
}
