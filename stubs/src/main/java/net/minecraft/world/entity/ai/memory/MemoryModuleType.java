// Stand-in for Minecraft's MemoryModuleType: the brain memories the mod shortens.
package net.minecraft.world.entity.ai.memory;

import net.minecraft.util.Unit;

/**
 * toString gives the bare name, where the game prints the namespaced registry id.
 */
public final class MemoryModuleType<U> {
	public static final MemoryModuleType<Boolean> ATTACK_COOLING_DOWN = new MemoryModuleType<>("attack_cooling_down");
	public static final MemoryModuleType<Unit> SONIC_BOOM_COOLDOWN = new MemoryModuleType<>("sonic_boom_cooldown");
	public static final MemoryModuleType<Unit> SONIC_BOOM_SOUND_COOLDOWN = new MemoryModuleType<>("sonic_boom_sound_cooldown");
	public static final MemoryModuleType<Unit> SONIC_BOOM_SOUND_DELAY = new MemoryModuleType<>("sonic_boom_sound_delay");
	public static final MemoryModuleType<Integer> RAM_COOLDOWN_TICKS = new MemoryModuleType<>("ram_cooldown_ticks");

	private final String name;

	private MemoryModuleType(String name) {
		this.name = name;
	}

	@Override
	public String toString() {
		return name;
	}
}
