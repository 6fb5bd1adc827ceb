// Stand-in for Minecraft's Style: an immutable colour and bold flag (italic, underline, strikethrough and obfuscated are ignored).
package net.minecraft.network.chat;

import java.util.Objects;
import net.minecraft.ChatFormatting;

public class Style {
	public static final Style EMPTY = new Style(null, null);
	final TextColor color;
	final Boolean bold;

	private Style(TextColor color, Boolean bold) {
		this.color = color;
		this.bold = bold;
	}

	public TextColor getColor() {
		return color;
	}

	public boolean isEmpty() {
		return color == null && bold == null;
	}

	public Style withColor(TextColor color) {
		return new Style(color, bold);
	}

	public Style withColor(ChatFormatting format) {
		return withColor(format == null ? null : TextColor.fromLegacyFormat(format));
	}

	public Style withColor(int rgb) {
		return withColor(TextColor.fromRgb(rgb));
	}

	public Style withBold(Boolean bold) {
		return new Style(color, bold);
	}

	public Style applyFormat(ChatFormatting format) {
		if (format == ChatFormatting.RESET) {
			return EMPTY;
		}
		if (format == ChatFormatting.BOLD) {
			return withBold(true);
		}
		return format.isColor() ? withColor(format) : this;
	}

	public Style applyFormats(ChatFormatting... formats) {
		Style style = this;
		for (ChatFormatting format : formats) {
			style = style.applyFormat(format);
		}
		return style;
	}

	public Style applyTo(Style parent) {
		return new Style(color != null ? color : parent.color, bold != null ? bold : parent.bold);
	}

	@Override
	public boolean equals(Object other) {
		// Compares only colour and bold, so styles that Minecraft tells apart by italic, click or
		// hover events are equal here.
		return other instanceof Style style && Objects.equals(color, style.color) && Objects.equals(bold, style.bold);
	}

	@Override
	public int hashCode() {
		return Objects.hash(color, bold);
	}

	@Override
	public String toString() {
		return "{color=" + color + ", bold=" + bold + "}";
	}
}
