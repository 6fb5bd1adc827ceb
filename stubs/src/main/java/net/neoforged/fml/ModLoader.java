// Stand-in for NeoForge's loader, the host's boot: finds the mods on the classpath, constructs them, registers their
// subscribers, creates their registry entries, loads their configs, posts the mod-bus events and starts a server
// (on a client also a Minecraft with its title screen). Main, the tests and any run start through boot().
package net.neoforged.fml;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.lang.reflect.Constructor;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.FileSystem;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Stream;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlParser;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ConfigTracker;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.fml.loading.FMLPaths;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.server.ServerStartedEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.registries.RegisterEvent;
import net.neoforged.neoforge.server.ServerLifecycleHooks;

public final class ModLoader {
	// The game bus lives as long as the JVM: a class's listeners are registered on it once
	private static final Set<Class<?>> GAME_BUS_SUBSCRIBERS = new HashSet<>();

	private ModLoader() {
	}

	public static MinecraftServer boot(Path gameDir, Dist dist) {
		FMLPaths.setGameDir(gameDir);
		FMLEnvironment.dist = dist;
		List<ModContainer> containers = new ArrayList<>();
		for (Map.Entry<String, List<Class<?>>> mod : findMods().entrySet())
			containers.add(construct(mod.getKey(), mod.getValue(), dist));

		CreativeModeTabs.COMBAT.location();
		for (ModContainer container : containers) {
			IEventBus bus = container.getEventBus();
			// This stub posts a RegisterEvent only for the item and creative-tab registries;
			// NeoForge posts one for every registry.
			bus.post(new RegisterEvent(Registries.ITEM, BuiltInRegistries.ITEM));
			bus.post(new RegisterEvent(Registries.CREATIVE_MODE_TAB, BuiltInRegistries.CREATIVE_MODE_TAB));
			for (ModConfig config : container.getConfigs())
				ConfigTracker.load(config, FMLPaths.CONFIGDIR.get());
			bus.post(new RegisterPayloadHandlersEvent());
		}
		for (ResourceLocation id : BuiltInRegistries.CREATIVE_MODE_TAB.keySet()) {
			CreativeModeTab tab = BuiltInRegistries.CREATIVE_MODE_TAB.get(id);
			CreativeModeTab.Output output = tab.buildContents(new CreativeModeTab.ItemDisplayParameters(false));
			ResourceKey<CreativeModeTab> key = ResourceKey.create(Registries.CREATIVE_MODE_TAB, id);
			containers.forEach(container -> container.getEventBus().post(new BuildCreativeModeTabContentsEvent(tab, key, output)));
		}

		// A client shows its title screen before any world is opened
		if (dist.isClient())
			new Minecraft(gameDir).setScreen(new TitleScreen());
		MinecraftServer server = new MinecraftServer(gameDir);
		ServerLifecycleHooks.setCurrentServer(server);
		NeoForge.EVENT_BUS.post(new RegisterCommandsEvent(server.getCommands().getDispatcher()));
		NeoForge.EVENT_BUS.post(new ServerStartedEvent(server));
		return server;
	}

	public static void stop(MinecraftServer server) {
		server.stopServer();
		ServerLifecycleHooks.setCurrentServer(null);
	}

	private static ModContainer construct(String modId, List<Class<?>> classes, Dist dist) {
		ModContainer container = new ModContainer(modId);
		ModList.get().add(container);
		for (Class<?> type : classes) {
			EventBusSubscriber subscriber = type.getAnnotation(EventBusSubscriber.class);
			if (subscriber == null || !Arrays.asList(subscriber.value()).contains(dist))
				continue;
			if (subscriber.bus() == EventBusSubscriber.Bus.MOD)
				container.getEventBus().register(type);
			else if (GAME_BUS_SUBSCRIBERS.add(type))
				NeoForge.EVENT_BUS.register(type);
		}
		for (Class<?> type : classes) {
			// This stub constructs every @Mod class in the root with this container, whatever its
			// mod id or dist; NeoForge matches the annotation's value and dist.
			if (type.isAnnotationPresent(Mod.class)) {
				try {
					// This stub tries only an (IEventBus, ModContainer) constructor; NeoForge also
					// accepts other orders, subsets and a Dist parameter.
					Constructor<?> constructor = type.getConstructor(IEventBus.class, ModContainer.class);
					constructor.newInstance(container.getEventBus(), container);
				} catch (ReflectiveOperationException exception) {
					throw new IllegalStateException("Could not construct mod " + modId, exception);
				}
			}
		}
		return container;
	}

	// Each classpath root holding META-INF/neoforge.mods.toml is a mod: its modId and the classes of its packages
	private static Map<String, List<Class<?>>> findMods() {
		Map<String, List<Class<?>>> mods = new java.util.LinkedHashMap<>();
		try {
			Enumeration<URL> tomls = Thread.currentThread().getContextClassLoader().getResources("META-INF/neoforge.mods.toml");
			while (tomls.hasMoreElements()) {
				URL url = tomls.nextElement();
				if (url.getProtocol().equals("jar")) {
					try (FileSystem jar = FileSystems.newFileSystem(Path.of(url.getPath().substring(5, url.getPath().indexOf('!'))), Map.of())) {
						readMod(jar.getPath("/"), mods);
					}
				} else {
					readMod(Path.of(url.toURI()).getParent().getParent(), mods);
				}
			}
		} catch (IOException exception) {
			throw new UncheckedIOException(exception);
		} catch (URISyntaxException exception) {
			throw new IllegalStateException(exception);
		}
		return mods;
	}

	private static void readMod(Path root, Map<String, List<Class<?>>> mods) throws IOException {
		Config toml = new TomlParser().parse(Files.readString(root.resolve("META-INF/neoforge.mods.toml")));
		List<Config> declared = toml.get("mods");
		List<Class<?>> classes = new ArrayList<>();
		try (Stream<Path> files = Files.walk(root)) {
			for (Path file : files.filter(path -> path.toString().endsWith(".class")).toList()) {
				String name = root.relativize(file).toString().replace('\\', '/').replace('/', '.');
				if (name.startsWith("net.minecraft.") || name.startsWith("net.neoforged.") || name.startsWith("com.mojang."))
					continue;
				try {
					classes.add(Class.forName(name.substring(0, name.length() - 6), false, Thread.currentThread().getContextClassLoader()));
				} catch (ClassNotFoundException exception) {
					throw new IllegalStateException(exception);
				}
			}
		}
		for (Config mod : declared)
			mods.put(mod.get("modId"), classes);
	}
}
