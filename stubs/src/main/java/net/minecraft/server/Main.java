// Stand-in for Minecraft's dedicated server Main: boots the host with the mods in ./run (or the folder given),
// then runs each line typed on standard input as a console command until "stop".
package net.minecraft.server;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModList;
import net.neoforged.fml.ModLoader;

public class Main {
	public static void main(String[] args) throws IOException {
		MinecraftServer server = ModLoader.boot(Path.of(args.length > 0 ? args[0] : "run"), Dist.DEDICATED_SERVER);
		System.out.println("Loaded mods: " + String.join(", ", ModList.get().getContainers().stream().map(ModContainer::getModId).toList()));
		BufferedReader console = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for (String line = console.readLine(); line != null && !line.trim().equals("stop"); line = console.readLine())
			if (!line.isBlank())
				server.getCommands().performPrefixedCommand(server.createCommandSourceStack(), line.trim());
		ModLoader.stop(server);
	}
}
