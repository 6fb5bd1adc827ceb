// Stand-in for Minecraft's Explosion: where and how strong (no blocks are broken here).
package net.minecraft.world.level;

import net.minecraft.world.entity.Entity;

public record Explosion(Entity source, double x, double y, double z, float radius) {
}
