// Stand-in for Minecraft's GuiGraphics: keeps what was drawn, rectangles and strings with positions and colours.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;

public class GuiGraphics {
	public final List<Fill> fills = new ArrayList<>();
	public final List<Text> strings = new ArrayList<>();
	public boolean blurred;
	private final Minecraft minecraft;

	public GuiGraphics(Minecraft minecraft) {
		this.minecraft = minecraft;
	}

	public int guiWidth() {
		return minecraft.getWindow().getGuiScaledWidth();
	}

	public int guiHeight() {
		return minecraft.getWindow().getGuiScaledHeight();
	}

	/**
	 * Records the rectangle without drawing it; Minecraft's fill also swaps reversed corners,
	 * which this stub doesn't.
	 */
	public void fill(int minX, int minY, int maxX, int maxY, int color) {
		fills.add(new Fill(minX, minY, maxX, maxY, color));
	}

	public int drawString(Font font, Component text, int x, int y, int color) {
		return drawString(font, text, x, y, color, true);
	}

	public int drawString(Font font, Component text, int x, int y, int color, boolean dropShadow) {
		strings.add(new Text(text.getString(), x, y, color, dropShadow));
		return x + font.width(text) + (dropShadow ? 1 : 0);
	}

	public void drawCenteredString(Font font, Component text, int x, int y, int color) {
		drawString(font, text, x - font.width(text) / 2, y, color);
	}

	public record Fill(int minX, int minY, int maxX, int maxY, int color) {
	}

	public record Text(String text, int x, int y, int color, boolean shadow) {
	}
}
