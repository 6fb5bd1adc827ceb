// Stand-in for Minecraft's ChatFormatting: the sixteen vanilla colours with their RGB values, the text formats and RESET.
package net.minecraft;

import java.util.Locale;

public enum ChatFormatting {
	BLACK(0x000000), DARK_BLUE(0x0000AA), DARK_GREEN(0x00AA00), DARK_AQUA(0x00AAAA),
	DARK_RED(0xAA0000), DARK_PURPLE(0xAA00AA), GOLD(0xFFAA00), GRAY(0xAAAAAA),
	DARK_GRAY(0x555555), BLUE(0x5555FF), GREEN(0x55FF55), AQUA(0x55FFFF),
	RED(0xFF5555), LIGHT_PURPLE(0xFF55FF), YELLOW(0xFFFF55), WHITE(0xFFFFFF),
	OBFUSCATED(true), BOLD(true), STRIKETHROUGH(true), UNDERLINE(true), ITALIC(true), RESET(false);

	private final Integer color;
	private final boolean isFormat;

	ChatFormatting(int color) {
		this.color = color;
		this.isFormat = false;
	}

	ChatFormatting(boolean isFormat) {
		this.color = null;
		this.isFormat = isFormat;
	}

	public Integer getColor() {
		return color;
	}

	public boolean isColor() {
		return color != null;
	}

	public boolean isFormat() {
		return isFormat;
	}

	public String getName() {
		return name().toLowerCase(Locale.ROOT);
	}

	/**
	 * Matches the whole lowercase name ignoring case; Minecraft first strips non-letters, so
	 * "darkred" finds DARK_RED there but null here.
	 */
	public static ChatFormatting getByName(String name) {
		for (ChatFormatting format : values()) {
			if (format.getName().equalsIgnoreCase(name)) {
				return format;
			}
		}
		return null;
	}
}
