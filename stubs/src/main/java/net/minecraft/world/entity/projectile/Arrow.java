// Stand-in for Minecraft's Arrow: hitting an entity deals projectile damage caused by its owner (no flight here).
package net.minecraft.world.entity.projectile;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class Arrow extends Projectile {
	public Arrow(EntityType<? extends Arrow> type, Level level) {
		super(type, level);
	}

	public boolean hit(LivingEntity target, float damage) {
		// With no owner the causing entity is null here; Minecraft uses the arrow itself.
		return target.hurt(new DamageSource(DamageTypes.ARROW, this, getOwner()), damage);
	}
}
