// Stand-in for Minecraft's Language: the en_us translations of every assets/<namespace>/lang/en_us.json on the classpath.
package net.minecraft.locale;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.server.packs.resources.ResourceManager;

public class Language {
	private static Language instance;
	private final Map<String, String> translations;

	private Language(Map<String, String> translations) {
		this.translations = translations;
	}

	public static synchronized Language getInstance() {
		// Loaded once and never reloaded, where Minecraft swaps the instance when the language or
		// resource packs change.
		if (instance == null) {
			instance = new Language(load());
		}
		return instance;
	}

	public String getOrDefault(String key) {
		return getOrDefault(key, key);
	}

	public String getOrDefault(String key, String defaultValue) {
		return translations.getOrDefault(key, defaultValue);
	}

	public boolean has(String key) {
		return translations.containsKey(key);
	}

	private static Map<String, String> load() {
		Map<String, String> translations = new HashMap<>();
		ResourceManager.listJson("assets", "lang").forEach((id, json) -> {
			if (id.getPath().equals("en_us"))
				json.getAsJsonObject().entrySet().forEach(entry -> translations.put(entry.getKey(),
						entry.getValue().getAsString().replaceAll("%(\\d+\\$)?[\\d.]*[df]", "%$1s")));
		});
		return translations;
	}
}
