// Stand-in for Minecraft's Language: the en_us translations of every assets/<namespace>/lang/en_us.json on the classpath.
package net.minecraft.locale;

import com.google.gson.JsonParser;
import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.jar.JarFile;
import java.util.stream.Stream;

public class Language {
	private static Language instance;
	private final Map<String, String> translations;

	private Language(Map<String, String> translations) {
		this.translations = translations;
	}

	public static synchronized Language getInstance() {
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
		ClassLoader loader = Thread.currentThread().getContextClassLoader();
		if (loader == null) {
			loader = Language.class.getClassLoader();
		}
		Map<String, String> translations = new HashMap<>();
		try {
			Set<String> namespaces = new TreeSet<>();
			for (URL assets : Collections.list(loader.getResources("assets"))) {
				if (assets.getProtocol().equals("file")) {
					try (Stream<Path> dirs = Files.list(Path.of(assets.toURI()))) {
						dirs.forEach(dir -> namespaces.add(dir.getFileName().toString()));
					}
				} else if (assets.openConnection() instanceof JarURLConnection connection) {
					connection.setUseCaches(false);
					try (JarFile jar = connection.getJarFile()) {
						jar.stream().map(entry -> entry.getName().split("/"))
								.filter(parts -> parts.length > 1 && parts[0].equals("assets"))
								.forEach(parts -> namespaces.add(parts[1]));
					}
				}
			}
			for (String namespace : namespaces) {
				for (URL file : Collections.list(loader.getResources("assets/" + namespace + "/lang/en_us.json"))) {
					try (Reader reader = new InputStreamReader(file.openStream(), StandardCharsets.UTF_8)) {
						JsonParser.parseReader(reader).getAsJsonObject().entrySet().forEach(entry -> translations.put(entry.getKey(),
								entry.getValue().getAsString().replaceAll("%(\\d+\\$)?[\\d.]*[df]", "%$1s")));
					}
				}
			}
		} catch (IOException | URISyntaxException e) {
			throw new IllegalStateException("Couldn't load translations", e);
		}
		return translations;
	}
}
