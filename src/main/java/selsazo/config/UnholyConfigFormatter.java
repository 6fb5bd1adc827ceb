/*
 * Rewrites the mod's common and client TOML config files so that each entry is followed by a blank
 * line. It runs after the server starts, following UnholyAttributeLimits.apply, and is also public
 * for the client title-screen hook. Each file is read as UTF-8, reformatted in memory and written
 * back only when the text changed. Missing files are skipped, and I/O errors are logged instead of
 * thrown.
 */
package selsazo.config;

import com.mojang.logging.LogUtils;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.loading.FMLPaths;
import net.neoforged.neoforge.event.server.ServerStartedEvent;

import org.slf4j.Logger;

import selsazo.unholy.UnholyAttributeLimits;

@EventBusSubscriber(modid = "unholy_mobs")
public final class UnholyConfigFormatter {
	private static final Logger LOGGER = LogUtils.getLogger();
	/**
	 * Matches a key = value line, with group 1 holding the raw value. Lines starting with # or [
	 * do not match.
	 */
	private static final Pattern ASSIGNMENT = Pattern.compile("^\\s*[A-Za-z][A-Za-z0-9_.-]*\\s*=\\s*(.*)$");

	private UnholyConfigFormatter() {
	}

	@SubscribeEvent
	public static void onServerStarted(ServerStartedEvent event) {
		UnholyAttributeLimits.apply();
		formatRegisteredFiles();
	}

	public static void formatRegisteredFiles() {
		Path configDir = FMLPaths.CONFIGDIR.get();
		format(configDir.resolve("unholy_mobs-common.toml"));
		format(configDir.resolve("unholy_mobs-client.toml"));
	}

	public static void format(Path path) {
		if (path == null || !Files.isRegularFile(path)) {
			return;
		}
		try {
			List<String> original = Files.readAllLines(path, StandardCharsets.UTF_8);
			List<String> formatted = addEntrySpacing(original);
			if (!original.equals(formatted)) {
				Files.write(path, formatted, StandardCharsets.UTF_8);
			}
		} catch (IOException exception) {
			LOGGER.warn("Could not format Unholy Mobs config file {}", path, exception);
		}
	}

	// Inserts a blank line after each complete entry, treating multi-line arrays as one entry
	private static List<String> addEntrySpacing(List<String> lines) {
		List<String> result = new ArrayList<>(lines.size() * 2);
		boolean multilineArray = false;
		for (int index = 0; index < lines.size(); index++) {
			String line = lines.get(index);
			result.add(line);

			Matcher assignment = ASSIGNMENT.matcher(line);
			if (assignment.matches()) {
				String value = assignment.group(1).trim();
				// A value that opens with [ but does not close on the same line starts a
				// multi-line array. For example, items = [ sets the flag, while items = ["a"] does
				// not.
				multilineArray = value.startsWith("[") && !value.endsWith("]");
				if (!multilineArray) {
					addBlankLineIfNeeded(result, lines, index);
				}
				continue;
			}

			// Only a line that is exactly ] after trimming ends the array and gets the spacing.
			if (multilineArray && line.trim().equals("]")) {
				multilineArray = false;
				addBlankLineIfNeeded(result, lines, index);
			}
		}
		return result;
	}

	private static void addBlankLineIfNeeded(List<String> result, List<String> source, int index) {
		// A blank is added only when a next source line exists and is not already blank, so files
		// that are already spaced stay unchanged.
		if (index + 1 < source.size() && !source.get(index + 1).isBlank()) {
			result.add("");
		}
	}
}
