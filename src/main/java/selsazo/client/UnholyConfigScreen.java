/*
 * Options screen with three client display toggles, plus buttons that open the common config file
 * or the config folder. Each toggle flips a boolean in UnholyConfig.CLIENT, rebuilds its own
 * button label from the new value and saves the client spec. Every button sets a status line that
 * render draws. The button fields are assigned in init, so the toggle handlers rely on init having
 * run. Done returns to the parent screen.
 */
package selsazo.client;

import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.Util;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.neoforged.fml.loading.FMLPaths;

import selsazo.config.UnholyConfig;

public final class UnholyConfigScreen extends Screen {
	private static final String COMMON_CONFIG = "unholy_mobs-common.toml";

	private final Screen parent;
	/**
	 * Last action message. It stays empty until a button runs and is not cleared when init runs
	 * again for the same instance.
	 */
	private Component status = Component.empty();
	private Button healthBarButton;
	private Button variantNameButton;
	private Button healthModeButton;

	public UnholyConfigScreen(Screen parent) {
		super(Component.translatable("config.unholy_mobs.title"));
		this.parent = parent;
	}

	@Override
	protected void init() {
		int centerX = this.width / 2;
		// Rows start 78 scaled pixels above centre and step by 24, with larger gaps before the
		// file buttons and before Done. For example, a height of 240 gives top 42, and Done sits
		// at 178.
		int top = this.height / 2 - 78;
		int width = 200;
		int left = centerX - width / 2;

		this.healthBarButton = this.addRenderableWidget(Button.builder(clientOption("health_bar", UnholyConfig.CLIENT.targetHealthBarEnabled.get()), button -> this.toggleHealthBar())
				.bounds(left, top, width, 20)
				.build());
		this.variantNameButton = this.addRenderableWidget(Button.builder(clientOption("variant_name", UnholyConfig.CLIENT.showVariantName.get()), button -> this.toggleVariantName())
				.bounds(left, top + 24, width, 20)
				.build());
		this.healthModeButton = this.addRenderableWidget(Button.builder(healthMode(), button -> this.toggleHealthMode())
				.bounds(left, top + 48, width, 20)
				.build());

		this.addRenderableWidget(Button.builder(Component.translatable("config.unholy_mobs.open_common"), button -> this.openConfig(COMMON_CONFIG))
				.bounds(left, top + 76, width, 20)
				.build());
		this.addRenderableWidget(Button.builder(Component.translatable("config.unholy_mobs.open_folder"), button -> this.openPath(FMLPaths.CONFIGDIR.get()))
				.bounds(left, top + 100, width, 20)
				.build());

		this.addRenderableWidget(Button.builder(Component.translatable("gui.done"), button -> this.onClose())
				.bounds(left, top + 136, width, 20)
				.build());
	}

	/**
	 * Builds a label such as config.unholy_mobs.health_bar, with the vanilla on or off text passed
	 * as its argument.
	 */
	private Component clientOption(String key, boolean value) {
		return Component.translatable("config.unholy_mobs." + key, Component.translatable(value ? "options.on" : "options.off"));
	}

	private Component healthMode() {
		boolean percentage = UnholyConfig.CLIENT.showHealthAsPercentage.get();
		return Component.translatable("config.unholy_mobs.health_mode", Component.translatable(percentage ? "config.unholy_mobs.percentage" : "config.unholy_mobs.current_max"));
	}

	/**
	 * The label is rebuilt from the value read back after set, so the button shows the stored
	 * state.
	 */
	private void toggleHealthBar() {
		UnholyConfig.CLIENT.targetHealthBarEnabled.set(!UnholyConfig.CLIENT.targetHealthBarEnabled.get());
		this.healthBarButton.setMessage(clientOption("health_bar", UnholyConfig.CLIENT.targetHealthBarEnabled.get()));
		this.saveClientConfig();
	}

	private void toggleVariantName() {
		UnholyConfig.CLIENT.showVariantName.set(!UnholyConfig.CLIENT.showVariantName.get());
		this.variantNameButton.setMessage(clientOption("variant_name", UnholyConfig.CLIENT.showVariantName.get()));
		this.saveClientConfig();
	}

	private void toggleHealthMode() {
		UnholyConfig.CLIENT.showHealthAsPercentage.set(!UnholyConfig.CLIENT.showHealthAsPercentage.get());
		this.healthModeButton.setMessage(this.healthMode());
		this.saveClientConfig();
	}

	/**
	 * Writes the client spec to disk after every toggle, then switches the status to the saved
	 * message.
	 */
	private void saveClientConfig() {
		UnholyConfig.CLIENT_SPEC.save();
		this.status = Component.translatable("config.unholy_mobs.saved");
	}

	/**
	 * Opens the config folder instead when the named file is absent or is not a regular file.
	 */
	private void openConfig(String fileName) {
		Path path = FMLPaths.CONFIGDIR.get().resolve(fileName);
		this.openPath(Files.isRegularFile(path) ? path : FMLPaths.CONFIGDIR.get());
	}

	/**
	 * The opened status is set as soon as the platform opener returns.
	 */
	private void openPath(Path path) {
		Util.getPlatform().openFile(path.toFile());
		this.status = Component.translatable("config.unholy_mobs.opened");
	}

	@Override
	public void onClose() {
		this.minecraft.setScreen(this.parent);
	}

	@Override
	public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
		super.render(graphics, mouseX, mouseY, partialTick);
		graphics.drawCenteredString(this.font, this.title, this.width / 2, 24, 0xFFFFFF);
		graphics.drawCenteredString(this.font, Component.translatable("config.unholy_mobs.description"), this.width / 2, 45, 0xA0A0A0);
		// Drawn in green 70 pixels below centre, and only once some button has set a non-empty
		// status.
		if (!this.status.getString().isEmpty()) {
			graphics.drawCenteredString(this.font, this.status, this.width / 2, this.height / 2 + 70, 0x55FF55);
		}
	}
}
