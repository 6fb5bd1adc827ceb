// Stand-in for Minecraft's DamageTypeTags: the damage tags the mod checks.
package net.minecraft.tags;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageType;

/**
 * Also holds the damage type registry key, which the game keeps in Registries.
 */
public final class DamageTypeTags {
	public static final ResourceKey<Registry<DamageType>> DAMAGE_TYPE = ResourceKey.createRegistryKey(ResourceLocation.withDefaultNamespace("damage_type"));
	public static final TagKey<DamageType> IS_PROJECTILE = TagKey.create(DAMAGE_TYPE, ResourceLocation.withDefaultNamespace("is_projectile"));
	public static final TagKey<DamageType> IS_EXPLOSION = TagKey.create(DAMAGE_TYPE, ResourceLocation.withDefaultNamespace("is_explosion"));

	private DamageTypeTags() {
	}
}
