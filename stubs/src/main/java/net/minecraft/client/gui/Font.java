// Stand-in for Minecraft's Font: fixed width, 6 pixels per character of the text (vanilla's advance for most glyphs), 9 per line.
package net.minecraft.client.gui;

import net.minecraft.network.chat.Component;

public class Font {
	public final int lineHeight = 9;

	public int width(String text) {
		return text.length() * 6;
	}

	public int width(Component text) {
		return width(text.getString());
	}
}
