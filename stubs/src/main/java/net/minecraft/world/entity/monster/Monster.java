// Stand-in for Minecraft's Monster: a hostile mob; its brain keeps the attack cool-down memory.
package net.minecraft.world.entity.monster;

import java.util.List;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.level.Level;

public abstract class Monster extends PathfinderMob {
	protected Monster(EntityType<? extends Monster> type, Level level) {
		super(type, level, List.of(MemoryModuleType.ATTACK_COOLING_DOWN));
	}
}
