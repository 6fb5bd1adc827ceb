// Stand-in for Minecraft's DamageTypes: the vanilla damage types the host deals, with their tags.
package net.minecraft.world.damagesource;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.DamageTypeTags;

/**
 * Constants are holders with one tag at most, where the game's are registry keys with data-driven
 * tags.
 */
public final class DamageTypes {
	public static final Holder.Reference<DamageType> GENERIC = register("generic");
	public static final Holder.Reference<DamageType> MOB_ATTACK = register("mob");
	public static final Holder.Reference<DamageType> PLAYER_ATTACK = register("player");
	public static final Holder.Reference<DamageType> ARROW = register("arrow").bindTags(DamageTypeTags.IS_PROJECTILE);
	public static final Holder.Reference<DamageType> INDIRECT_MAGIC = register("indirect_magic");
	public static final Holder.Reference<DamageType> EXPLOSION = register("explosion").bindTags(DamageTypeTags.IS_EXPLOSION);

	private DamageTypes() {
	}

	private static Holder.Reference<DamageType> register(String name) {
		return new Holder.Reference<>(ResourceKey.create(DamageTypeTags.DAMAGE_TYPE, ResourceLocation.withDefaultNamespace(name)), new DamageType(name));
	}
}
