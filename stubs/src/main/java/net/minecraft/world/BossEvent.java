// Stand-in for Minecraft's BossEvent: a boss bar's name and progress.
package net.minecraft.world;

import net.minecraft.network.chat.Component;

public class BossEvent {
	protected Component name;
	protected float progress = 1.0F;

	public BossEvent(Component name) {
		this.name = name;
	}

	public Component getName() {
		return name;
	}

	public float getProgress() {
		return progress;
	}
}
