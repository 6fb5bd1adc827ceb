/*
 * Draws a health bar for the living entity under the crosshair, but only when UnholySyncState
 * reports an unholy type for it; the bar is coloured by that type. Each frame, the Pre handler
 * resets a shared Y cursor and boss bar events push it down. The Post handler then places the bar
 * at the lower of that cursor and a default offset. A label above the bar shows the optional
 * entity name and health, either as a percentage or as current/max.
 */
package selsazo.client;

import java.util.Locale;
import java.util.Optional;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.EntityHitResult;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.CustomizeGuiOverlayEvent;
import net.neoforged.neoforge.client.event.RenderGuiEvent;

import selsazo.config.UnholyConfig;
import selsazo.network.UnholySyncState;
import selsazo.unholy.UnholyMobType;

@EventBusSubscriber(modid = "unholy_mobs", value = Dist.CLIENT)
public final class UnholyTargetHealthOverlay {
	private static final int MAX_BAR_WIDTH = 182;
	private static final int BAR_HEIGHT = 5;
	private static final int DEFAULT_BAR_Y = 12;
	private static final int BACKGROUND_COLOR = 0xFF321414;
	private static final int BORDER_COLOR = 0xD0000000;

	/**
	 * Lowest Y reached by boss bars in the current frame. It is only meaningful between that
	 * frame's Pre and Post GUI events.
	 */
	private static int nextBossBarY;

	private UnholyTargetHealthOverlay() {
	}

	@SubscribeEvent
	public static void onRenderGuiPre(RenderGuiEvent.Pre event) {
		nextBossBarY = 0;
	}

	@SubscribeEvent
	public static void onBossBarRender(CustomizeGuiOverlayEvent.BossEventProgress event) {
		// Keeps the bottom of the lowest boss bar seen so far. For example, Y 12 with an increment
		// of 19 gives 31.
		nextBossBarY = Math.max(nextBossBarY, event.getY() + event.getIncrement());
	}

	@SubscribeEvent
	public static void onRenderGui(RenderGuiEvent.Post event) {
		if (!UnholyConfig.CLIENT.targetHealthBarEnabled.get()) {
			return;
		}

		Minecraft minecraft = Minecraft.getInstance();
		// Nothing is drawn while the HUD is hidden, while any screen is open, or when the
		// crosshair is not on an entity.
		if (minecraft.options.hideGui || minecraft.screen != null || !(minecraft.hitResult instanceof EntityHitResult entityHitResult)) {
			return;
		}
		if (!(entityHitResult.getEntity() instanceof LivingEntity target) || !target.isAlive()) {
			return;
		}

		Optional<UnholyMobType> type = UnholySyncState.getEntityType(target);
		// A non-positive max health is rejected because it is the divisor in the health fraction.
		if (type.isEmpty() || target.getMaxHealth() <= 0.0F) {
			return;
		}

		// Place the bar below any boss bars rendered this frame
		int y = Math.max(DEFAULT_BAR_Y, nextBossBarY);
		renderHealthBar(event.getGuiGraphics(), minecraft.getWindow().getGuiScaledWidth(), minecraft.font, target, type.get(), y);
	}

	private static void renderHealthBar(GuiGraphics graphics, int screenWidth, Font font, LivingEntity target, UnholyMobType type, int y) {
		// Width is the screen width minus 20, kept between 40 and 182. For example, a screen width
		// of 150 gives 130, placed at x 10.
		int barWidth = Math.min(MAX_BAR_WIDTH, Math.max(40, screenWidth - 20));
		int barX = (screenWidth - barWidth) / 2;
		float healthPercent = Mth.clamp(target.getHealth() / target.getMaxHealth(), 0.0F, 1.0F);
		// Rounding up keeps any positive health visible: 1 of 1000 health gives 0.182 pixels,
		// drawn as 1.
		int healthWidth = Mth.ceil(barWidth * healthPercent);

		graphics.fill(barX - 1, y - 1, barX + barWidth + 1, y + BAR_HEIGHT + 1, BORDER_COLOR);
		graphics.fill(barX, y, barX + barWidth, y + BAR_HEIGHT, BACKGROUND_COLOR);
		if (healthWidth > 0) {
			// The type colour is used as RGB, and OR-ing in 0xFF000000 makes it fully opaque.
			graphics.fill(barX, y, barX + healthWidth, y + BAR_HEIGHT, 0xFF000000 | type.nameColor());
		}

		MutableComponent label = Component.empty();
		if (UnholyConfig.CLIENT.showVariantName.get()) {
			label.append(target.getName().copy()).append(Component.literal("  ").withStyle(ChatFormatting.WHITE));
		}
		label.append(createHealthLabel(target).withStyle(ChatFormatting.WHITE));

		int labelX = (screenWidth - font.width(label)) / 2;
		// The label sits 10 pixels above the bar, so the default y of 12 puts it at 2.
		graphics.drawString(font, label, labelX, y - 10, 0xFFFFFF, true);
	}

	private static String formatHealth(float health) {
		// Locale.ROOT keeps a dot as the decimal separator in every locale; 12.345 becomes 12.3.
		return String.format(Locale.ROOT, "%.1f", health);
	}

	private static MutableComponent createHealthLabel(LivingEntity target) {
		if (UnholyConfig.CLIENT.showHealthAsPercentage.get()) {
			// Rounded to a whole percent: 7.5 of 20 health gives 37.5, shown as 38%.
			float percent = Mth.clamp(target.getHealth() / target.getMaxHealth(), 0.0F, 1.0F) * 100.0F;
			return Component.literal(String.format(Locale.ROOT, "%.0f%%", percent));
		}
		return Component.translatable("gui.unholy_mobs.target_health", formatHealth(target.getHealth()), formatHealth(target.getMaxHealth()));
	}
}
