// Stand-in for Minecraft's PathfinderMob: a mob that walks (no path-finding here).
package net.minecraft.world.entity;

import java.util.List;

import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.level.Level;

public abstract class PathfinderMob extends Mob {
	protected PathfinderMob(EntityType<? extends PathfinderMob> type, Level level, List<MemoryModuleType<?>> memories) {
		super(type, level, memories);
	}

	protected PathfinderMob(EntityType<? extends PathfinderMob> type, Level level) {
		super(type, level);
	}
}
