// Stand-in for Minecraft's BossHealthOverlay: the client's boss bars, 182 wide, from y 12 down, name above each.
package net.minecraft.client.gui.components;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.world.BossEvent;
import net.neoforged.neoforge.client.event.CustomizeGuiOverlayEvent;
import net.neoforged.neoforge.common.NeoForge;

public class BossHealthOverlay {
	public final List<BossEvent> events = new ArrayList<>();
	private final Minecraft minecraft;

	public BossHealthOverlay(Minecraft minecraft) {
		this.minecraft = minecraft;
	}

	public void render(GuiGraphics graphics) {
		int y = 12;
		for (BossEvent boss : events) {
			int x = graphics.guiWidth() / 2 - 91;
			CustomizeGuiOverlayEvent.BossEventProgress event = NeoForge.EVENT_BUS.post(
					new CustomizeGuiOverlayEvent.BossEventProgress(graphics, boss, x, y, 10 + minecraft.font.lineHeight));
			if (!event.isCanceled()) {
				// Plain fills in fixed colours stand in for Minecraft's bar sprites, which follow
				// the boss's colour and overlay.
				graphics.fill(x, y, x + 182, y + 5, 0xFF3F3F3F);
				graphics.fill(x, y, x + (int) (boss.getProgress() * 182), y + 5, 0xFFEC00B8);
				graphics.drawString(minecraft.font, boss.getName(), graphics.guiWidth() / 2 - minecraft.font.width(boss.getName()) / 2, y - 9, 0xFFFFFF);
			}
			y += event.getIncrement();
			if (y >= graphics.guiHeight() / 3) {
				break;
			}
		}
	}
}
