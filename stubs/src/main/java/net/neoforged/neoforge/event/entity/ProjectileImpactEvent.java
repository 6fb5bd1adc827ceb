// Stand-in for NeoForge's ProjectileImpactEvent: a projectile hits something; cancelling stops the impact.
package net.neoforged.neoforge.event.entity;

import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.phys.HitResult;
import net.neoforged.bus.api.ICancellableEvent;

public class ProjectileImpactEvent extends EntityEvent implements ICancellableEvent {
	private final Projectile projectile;

	public ProjectileImpactEvent(Projectile projectile, HitResult ray) {
		// ray is dropped here; NeoForge exposes it through getRayTraceResult.
		super(projectile);
		this.projectile = projectile;
	}

	public Projectile getProjectile() {
		return projectile;
	}
}
