/*
 * Boots the mod on the client side and, each time a title screen opens, records the line after the
 * naturalSelsaZo entry of the common config. The test passes only if exactly one line was recorded
 * and that line is blank.
 */
package selsazo;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.minecraft.client.gui.screens.TitleScreen;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.fml.ModLoader;
import net.neoforged.neoforge.client.event.ScreenEvent;
import net.neoforged.neoforge.common.NeoForge;

class TitleScreenFormattingTest {
	@Test
	void theTitleScreensFirstOpeningSpacesTheConfigFilesBeforeAnyServerStarts(@TempDir Path gameDir) {
		List<String> linesAfterNaturalSelsaZo = new ArrayList<>();
		// LOWEST priority runs this after the other listeners of the same event.
		NeoForge.EVENT_BUS.addListener(EventPriority.LOWEST, (ScreenEvent.Opening event) -> {
			if (event.getNewScreen() instanceof TitleScreen) {
				try {
					List<String> lines = Files.readAllLines(gameDir.resolve("config/unholy_mobs-common.toml"));
					linesAfterNaturalSelsaZo.add(lines.get(lines.indexOf("\tnaturalSelsaZo = true") + 1));
				} catch (java.io.IOException exception) {
					// The listener cannot throw checked exceptions, so the IOException is wrapped.
					throw new java.io.UncheckedIOException(exception);
				}
			}
		});

		ModLoader.boot(gameDir, Dist.CLIENT);

		assertEquals(List.of(""), linesAfterNaturalSelsaZo);
	}
}
