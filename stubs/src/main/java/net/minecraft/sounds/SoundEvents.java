// Stand-in for Minecraft's SoundEvents: the sounds the mod plays.
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

public final class SoundEvents {
	public static final SoundEvent ENDERMAN_TELEPORT = new SoundEvent(ResourceLocation.withDefaultNamespace("entity.enderman.teleport"));

	private SoundEvents() {
	}
}
