/*
 * Checks the client overlay that shows the health of the unholy mob the player looks at. It draws
 * under any boss bars, can show raw health or a percentage with or without the variant name, and
 * hides while a screen is open, when turned off, for plain mobs and after disconnect.
 */
package selsazo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.BossEvent;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.phys.EntityHitResult;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModLoader;

import selsazo.config.UnholyConfig;
import selsazo.unholy.UnholyMobType;

class HealthHudTest {
	private static GuiGraphics guiPass(Minecraft minecraft) {
		GuiGraphics graphics = new GuiGraphics(minecraft);
		// Draws one full frame of the in-game GUI into a GuiGraphics that records strings and
		// fills.
		minecraft.gui.render(graphics, DeltaTracker.ONE);
		return graphics;
	}

	private static List<String> labels(GuiGraphics graphics) {
		// Keeps only health labels: text containing "HP" or "%".
		return graphics.strings.stream().map(GuiGraphics.Text::text).filter(text -> text.contains("HP") || text.contains("%")).toList();
	}

	@Test
	void looksAtAnInsaneMobAndDrawsItsHealthBarUnderTheBossBars(@TempDir Path gameDir) {
		MinecraftServer server = ModLoader.boot(gameDir, Dist.CLIENT);
		Minecraft minecraft = Minecraft.getInstance();
		Host.login(server, "Steve", 0);
		Host.onlyVariant(server, UnholyMobType.INSANE);
		Creeper insane = Host.spawn(server.overworld(), EntityType.CREEPER, 0);
		insane.setHealth(12.0F);
		minecraft.setScreen(null);
		// Aims the client's crosshair at the creeper without any ray trace.
		minecraft.hitResult = new EntityHitResult(insane);

		GuiGraphics graphics = guiPass(minecraft);
		// The label shows the variant name, the mob name and raw health: 12 of 40.
		assertEquals(List.of("Insane Creeper  12.0 / 40.0 HP"), labels(graphics));
		// The red fill starts at x 122, 55 wide, from y 12 to 17.
		assertTrue(graphics.fills.contains(new GuiGraphics.Fill(122, 12, 122 + 55, 17, 0xFFFF5555)), graphics.fills.toString());
		minecraft.gui.getBossOverlay().events.add(new BossEvent(Component.literal("Wither")));
		// With one boss bar showing, the same fill moves down to y 31 to 36.
		assertTrue(guiPass(minecraft).fills.contains(new GuiGraphics.Fill(122, 31, 122 + 55, 36, 0xFFFF5555)));
		UnholyConfig.CLIENT.showHealthAsPercentage.set(true);
		// 12 of 40 shown as a percentage is 30%.
		assertEquals(List.of("Insane Creeper  30%"), labels(guiPass(minecraft)));
		UnholyConfig.CLIENT.showVariantName.set(false);
		assertEquals(List.of("30%"), labels(guiPass(minecraft)));

		minecraft.setScreen(new TitleScreen());
		// While the title screen is open no health label is drawn.
		assertEquals(List.of(), labels(guiPass(minecraft)));
		minecraft.setScreen(null);
		UnholyConfig.CLIENT.targetHealthBarEnabled.set(false);
		assertEquals(List.of(), labels(guiPass(minecraft)));
		UnholyConfig.CLIENT.targetHealthBarEnabled.set(true);
		Host.onlyVariant(server, null);
		minecraft.hitResult = new EntityHitResult(Host.spawn(server.overworld(), EntityType.CREEPER, 0));
		// A plain creeper under the crosshair gets no label.
		assertEquals(List.of(), labels(guiPass(minecraft)));

		minecraft.disconnect();
		minecraft.setScreen(null);
		minecraft.hitResult = new EntityHitResult(insane);
		// After disconnecting no label is drawn, even when aimed at the insane creeper again.
		assertEquals(List.of(), labels(guiPass(minecraft)));
	}
}
