// Stand-in for NeoForge's mod list: for the chosen mod, a Config button opening the screen its IConfigScreenFactory makes.
package net.neoforged.neoforge.client.gui;

import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.neoforged.fml.ModContainer;

public class ModListScreen extends Screen {
	private final Screen parentScreen;
	private final ModContainer selected;

	public ModListScreen(Screen parentScreen, ModContainer selected) {
		super(Component.literal("Mods"));
		this.parentScreen = parentScreen;
		this.selected = selected;
	}

	@Override
	protected void init() {
		// In this stub the button stays active and does nothing when no factory is registered;
		// NeoForge's screen deactivates Config then.
		addRenderableWidget(Button.builder(Component.literal("Config"), button -> selected.getCustomExtension(IConfigScreenFactory.class)
				.ifPresent(factory -> minecraft.setScreen(factory.createScreen(selected, this))))
				.bounds(6, height - 52, 100, 20)
				.build());
	}

	@Override
	public void onClose() {
		minecraft.setScreen(parentScreen);
	}
}
