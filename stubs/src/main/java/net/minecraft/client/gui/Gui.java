// Stand-in for Minecraft's Gui: the HUD pass, between RenderGuiEvent.Pre and Post, drawing the boss bars.
package net.minecraft.client.gui;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.BossHealthOverlay;
import net.neoforged.neoforge.client.event.RenderGuiEvent;
import net.neoforged.neoforge.common.NeoForge;

public class Gui {
	private final Minecraft minecraft;
	private final BossHealthOverlay bossOverlay;

	public Gui(Minecraft minecraft) {
		this.minecraft = minecraft;
		this.bossOverlay = new BossHealthOverlay(minecraft);
	}

	public BossHealthOverlay getBossOverlay() {
		return bossOverlay;
	}

	public void render(GuiGraphics graphics, DeltaTracker deltaTracker) {
		if (NeoForge.EVENT_BUS.post(new RenderGuiEvent.Pre(graphics, deltaTracker)).isCanceled()) {
			return;
		}
		if (!minecraft.options.hideGui) {
			// Only the boss bars are drawn here, where Minecraft's HUD draws many more layers.
			bossOverlay.render(graphics);
		}
		NeoForge.EVENT_BUS.post(new RenderGuiEvent.Post(graphics, deltaTracker));
	}
}
