// Stand-in for Minecraft's TextColor: an RGB value, named when it comes from a vanilla colour.
package net.minecraft.network.chat;

import java.util.Locale;
import net.minecraft.ChatFormatting;

public final class TextColor {
	private final int value;
	private final String name;

	private TextColor(int value, String name) {
		this.value = value & 0xFFFFFF;
		this.name = name;
	}

	public static TextColor fromRgb(int rgb) {
		return new TextColor(rgb, null);
	}

	public static TextColor fromLegacyFormat(ChatFormatting format) {
		// A new instance on each call, where Minecraft returns a cached one; compare with equals,
		// not ==.
		return format.isColor() ? new TextColor(format.getColor(), format.getName()) : null;
	}

	public int getValue() {
		return value;
	}

	public String serialize() {
		return name != null ? name : String.format(Locale.ROOT, "#%06X", value);
	}

	@Override
	public boolean equals(Object other) {
		return other instanceof TextColor color && color.value == value;
	}

	@Override
	public int hashCode() {
		return value;
	}

	@Override
	public String toString() {
		return serialize();
	}
}
