// Stand-in for NeoForge's FML: the game directory and the config directory below it, set by the boot.
package net.neoforged.fml.loading;

import java.nio.file.Path;

public enum FMLPaths {
	GAMEDIR, CONFIGDIR;

	private static Path gameDir = Path.of(".");

	public static void setGameDir(Path dir) {
		gameDir = dir.toAbsolutePath().normalize();
	}

	public Path get() {
		return this == GAMEDIR ? gameDir : gameDir.resolve("config");
	}
}
