// Stand-in for Minecraft's Screen: a title, a size and the widgets init() adds; its background blurs once a frame, as in 1.21.1.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;

public abstract class Screen {
	protected final Component title;
	private final List<Button> renderables = new ArrayList<>();
	protected Minecraft minecraft;
	protected Font font;
	public int width;
	public int height;

	protected Screen(Component title) {
		this.title = title;
	}

	public final void init(Minecraft minecraft, int width, int height) {
		this.minecraft = minecraft;
		this.font = minecraft.font;
		this.width = width;
		this.height = height;
		renderables.clear();
		init();
	}

	protected void init() {
	}

	protected <T extends Button> T addRenderableWidget(T widget) {
		renderables.add(widget);
		return widget;
	}

	/**
	 * This list feeds both children() and render here; Minecraft keeps children and renderables
	 * apart, so a widget can be in one but not the other.
	 */
	public List<Button> children() {
		return renderables;
	}

	public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
		renderBackground(graphics, mouseX, mouseY, partialTick);
		for (Button widget : renderables) {
			widget.render(graphics, mouseX, mouseY, partialTick);
		}
	}

	public void renderBackground(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
		if (graphics.blurred) {
			throw new IllegalStateException("Can only blur once per frame");
		}
		graphics.blurred = true;
	}

	public void onClose() {
		minecraft.setScreen(null);
	}
}
