// Stand-in for NeoForge's ModList: the mods the boot loaded.
package net.neoforged.fml;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;

public class ModList {
	private static final ModList INSTANCE = new ModList();

	private final Map<String, ModContainer> containers = new LinkedHashMap<>();

	public static ModList get() {
		return INSTANCE;
	}

	public void add(ModContainer container) {
		containers.put(container.getModId(), container);
	}

	public Optional<? extends ModContainer> getModContainerById(String modId) {
		return Optional.ofNullable(containers.get(modId));
	}

	public java.util.Collection<ModContainer> getContainers() {
		return containers.values();
	}

	public boolean isLoaded(String modId) {
		return containers.containsKey(modId);
	}
}
