// Stand-in for Minecraft's ResourceManager: lists and reads the JSON files of a data or assets folder on the classpath (directories and jars).
package net.minecraft.server.packs.resources;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileSystem;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Enumeration;
import java.util.Map;
import java.util.TreeMap;
import java.util.stream.Stream;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import net.minecraft.resources.ResourceLocation;

/**
 * Scans every classpath root statically, unlike the game's ResourceManager interface, which reads
 * resources through loaded packs; here a later root's file replaces an earlier one with the same
 * id.
 */
public final class ResourceManager {
	private ResourceManager() {
	}

	// Every <root>/<namespace>/<folder>/<path>.json, by namespace:path
	public static Map<ResourceLocation, JsonElement> listJson(String root, String folder) {
		Map<ResourceLocation, JsonElement> found = new TreeMap<>();
		try {
			Enumeration<URL> roots = Thread.currentThread().getContextClassLoader().getResources(root);
			while (roots.hasMoreElements()) {
				URL url = roots.nextElement();
				if (url.getProtocol().equals("jar")) {
					try (FileSystem jar = FileSystems.newFileSystem(Path.of(url.getPath().substring(5, url.getPath().indexOf('!')).replace("%20", " ")), Map.of())) {
						collect(jar.getPath(root), folder, found);
					}
				} else {
					collect(Path.of(url.toURI()), folder, found);
				}
			}
		} catch (IOException exception) {
			throw new UncheckedIOException(exception);
		} catch (java.net.URISyntaxException exception) {
			throw new IllegalStateException(exception);
		}
		return found;
	}

	private static void collect(Path root, String folder, Map<ResourceLocation, JsonElement> found) throws IOException {
		try (Stream<Path> namespaces = Files.list(root)) {
			for (Path namespace : namespaces.toList()) {
				Path dir = namespace.resolve(folder);
				if (!Files.isDirectory(dir))
					continue;
				try (Stream<Path> files = Files.walk(dir)) {
					for (Path file : files.filter(path -> path.toString().endsWith(".json")).toList()) {
						String path = dir.relativize(file).toString().replace('\\', '/');
						try (Reader reader = new InputStreamReader(Files.newInputStream(file), StandardCharsets.UTF_8)) {
							found.put(ResourceLocation.fromNamespaceAndPath(namespace.getFileName().toString().replace("/", ""), path.substring(0, path.length() - 5)), JsonParser.parseReader(reader));
						}
					}
				}
			}
		}
	}
}
