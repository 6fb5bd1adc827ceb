// Stand-in for Minecraft's Util: the platform, whose openFile logs the path and keeps it in OPENED instead of launching a program.
package net.minecraft;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import com.mojang.logging.LogUtils;
import org.slf4j.Logger;

public class Util {
	private static final Logger LOGGER = LogUtils.getLogger();
	public static final List<File> OPENED = new ArrayList<>();

	public static OS getPlatform() {
		String name = System.getProperty("os.name").toLowerCase(Locale.ROOT);
		return name.contains("win") ? OS.WINDOWS : name.contains("mac") ? OS.OSX : name.contains("linux") || name.contains("unix") ? OS.LINUX : OS.UNKNOWN;
	}

	public enum OS {
		LINUX, WINDOWS, OSX, UNKNOWN;

		public void openFile(File file) {
			LOGGER.info("Opening {}", file);
			OPENED.add(file);
		}
	}
}
