// Stand-in for Minecraft's EntityType: the entity types the mod names, registered under their vanilla ids.
package net.minecraft.world.entity;

import java.util.function.BiFunction;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.animal.horse.Llama;
import net.minecraft.world.entity.boss.wither.WitherBoss;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Blaze;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.entity.monster.Guardian;
import net.minecraft.world.entity.monster.Shulker;
import net.minecraft.world.entity.monster.Vex;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.entity.projectile.ThrownPotion;
import net.minecraft.world.level.Level;

public class EntityType<T extends Entity> {
	public static final EntityType<Blaze> BLAZE = register("blaze", Blaze::new);
	public static final EntityType<Creeper> CREEPER = register("creeper", Creeper::new);
	public static final EntityType<Guardian> GUARDIAN = register("guardian", Guardian::new);
	public static final EntityType<Llama> LLAMA = register("llama", Llama::new);
	public static final EntityType<Shulker> SHULKER = register("shulker", Shulker::new);
	public static final EntityType<Vex> VEX = register("vex", Vex::new);
	public static final EntityType<WitherBoss> WITHER = register("wither", WitherBoss::new);
	public static final EntityType<LightningBolt> LIGHTNING_BOLT = register("lightning_bolt", LightningBolt::new);
	public static final EntityType<ExperienceOrb> EXPERIENCE_ORB = register("experience_orb", null);
	public static final EntityType<ItemEntity> ITEM = register("item", null);
	public static final EntityType<Arrow> ARROW = register("arrow", Arrow::new);
	public static final EntityType<ThrownPotion> POTION = register("potion", ThrownPotion::new);
	public static final EntityType<Player> PLAYER = register("player", null);

	private final BiFunction<EntityType<T>, Level, T> factory;
	private final String descriptionId;

	private EntityType(BiFunction<EntityType<T>, Level, T> factory, String descriptionId) {
		this.factory = factory;
		this.descriptionId = descriptionId;
	}

	private static <T extends Entity> EntityType<T> register(String name, BiFunction<EntityType<T>, Level, T> factory) {
		EntityType<T> type = new EntityType<>(factory, "entity.minecraft." + name);
		Registry.registerForHolder(BuiltInRegistries.ENTITY_TYPE, ResourceLocation.withDefaultNamespace(name), type);
		return type;
	}

	/**
	 * Experience orb and item have no factory here and give null, unlike Minecraft, where create
	 * builds them; player gives null in both.
	 */
	public T create(Level level) {
		return factory == null ? null : factory.apply(this, level);
	}

	public String getDescriptionId() {
		return descriptionId;
	}

	public Component getDescription() {
		return Component.translatable(descriptionId);
	}

	@Override
	public String toString() {
		return descriptionId;
	}
}
