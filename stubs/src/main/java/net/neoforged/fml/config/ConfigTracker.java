// Stand-in for NeoForge's ConfigTracker: opens a config's TOML file, writes defaults, corrects bad values and posts the config events.
package net.neoforged.fml.config;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;

import com.electronwill.nightconfig.core.file.CommentedFileConfig;
import com.electronwill.nightconfig.toml.TomlFormat;

import net.neoforged.fml.event.config.ModConfigEvent;

public class ConfigTracker {
	private record LoadedConfig(CommentedFileConfig config) implements IConfigSpec.ILoadedConfig {
		@Override
		public void save() {
			config.save();
		}
	}

	public static void load(ModConfig config, Path configDir) {
		// Every config type resolves in the given folder here, unlike NeoForge, which keeps server
		// configs in each world's serverconfig folder.
		Path path = configDir.resolve(config.getFileName());
		config.file = CommentedFileConfig.builder(path, TomlFormat.instance()).sync().preserveInsertionOrder().build();
		read(config);
		config.getContainer().getEventBus().post(new ModConfigEvent.Loading(config));
	}

	public static void reload(ModConfig config) {
		read(config);
		config.getContainer().getEventBus().post(new ModConfigEvent.Reloading(config));
	}

	private static void read(ModConfig config) {
		CommentedFileConfig file = config.file;
		IConfigSpec spec = config.getSpec();
		try {
			Files.createDirectories(file.getNioPath().getParent());
		} catch (IOException exception) {
			throw new UncheckedIOException(exception);
		}
		if (!Files.exists(file.getNioPath())) {
			file.clear();
			spec.correct(file);
			file.save();
		}
		file.load();
		if (!spec.isCorrect(file)) {
			spec.correct(file);
			file.save();
		}
		spec.acceptConfig(new LoadedConfig(file));
	}
}
