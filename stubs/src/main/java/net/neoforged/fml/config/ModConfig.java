// Stand-in for NeoForge's ModConfig: one registered config of a mod, its type, spec and (once loaded) its file.
package net.neoforged.fml.config;

import java.util.Locale;

import com.electronwill.nightconfig.core.file.CommentedFileConfig;

import net.neoforged.fml.ModContainer;

public class ModConfig {
	private final Type type;
	private final IConfigSpec spec;
	private final ModContainer container;
	CommentedFileConfig file;

	public ModConfig(Type type, IConfigSpec spec, ModContainer container) {
		this.type = type;
		this.spec = spec;
		this.container = container;
	}

	public Type getType() {
		return type;
	}

	public IConfigSpec getSpec() {
		return spec;
	}

	public String getModId() {
		return container.getModId();
	}

	public ModContainer getContainer() {
		return container;
	}

	public String getFileName() {
		return getModId() + "-" + type.extension() + ".toml";
	}

	public enum Type {
		COMMON, CLIENT, SERVER, STARTUP;

		public String extension() {
			return name().toLowerCase(Locale.ROOT);
		}
	}
}
