// Stand-in for Minecraft's ThrownPotion: on landing, ProjectileImpactEvent, then its effects on living entities within 4 blocks.
package net.minecraft.world.entity.projectile;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.ProjectileImpactEvent;

public class ThrownPotion extends Projectile {
	private final List<MobEffectInstance> effects = new ArrayList<>();

	public ThrownPotion(EntityType<? extends ThrownPotion> type, Level level) {
		super(type, level);
	}

	public void addEffect(MobEffectInstance effect) {
		effects.add(effect);
	}

	public void land(Entity hit) {
		if (NeoForge.EVENT_BUS.post(new ProjectileImpactEvent(this, new EntityHitResult(hit))).isCanceled())
			return;
		for (Entity entity : level().getEntities())
			if (entity instanceof LivingEntity living && living.distanceToSqr(this) < 16.0D)
				effects.forEach(effect -> living.addEffect(new MobEffectInstance(effect.getEffect(), effect.getDuration(), effect.getAmplifier())));
		discard();
	}
}
