// Stand-in for Minecraft's Level: a dimension with its entities, game time and day time; no blocks (all air).
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public abstract class Level {
	public static final ResourceKey<Registry<Level>> DIMENSION = ResourceKey.createRegistryKey(ResourceLocation.withDefaultNamespace("dimension"));
	public static final ResourceKey<Level> OVERWORLD = ResourceKey.create(DIMENSION, ResourceLocation.withDefaultNamespace("overworld"));
	public static final ResourceKey<Level> NETHER = ResourceKey.create(DIMENSION, ResourceLocation.withDefaultNamespace("the_nether"));
	public static final ResourceKey<Level> END = ResourceKey.create(DIMENSION, ResourceLocation.withDefaultNamespace("the_end"));

	public final RandomSource random = RandomSource.create();
	public final boolean isClientSide;
	private final ResourceKey<Level> dimension;
	protected final List<Entity> entities = new ArrayList<>();
	protected long gameTime;
	protected long dayTime;

	protected Level(ResourceKey<Level> dimension, boolean isClientSide) {
		this.dimension = dimension;
		this.isClientSide = isClientSide;
	}

	public boolean isClientSide() {
		return isClientSide;
	}

	public ResourceKey<Level> dimension() {
		return dimension;
	}

	public long getGameTime() {
		return gameTime;
	}

	public long getDayTime() {
		return dayTime;
	}

	public void setDayTime(long dayTime) {
		this.dayTime = dayTime;
	}

	public MinecraftServer getServer() {
		return null;
	}

	public abstract List<? extends Player> players();

	public List<Entity> getEntities() {
		return List.copyOf(entities);
	}

	public abstract boolean addFreshEntity(Entity entity);

	public BlockState getBlockState(BlockPos pos) {
		// This stub always gives air, unlike vanilla, which reads the block from the loaded chunk.
		return Blocks.AIR.defaultBlockState();
	}

	public abstract void playSound(Player except, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch);

	public abstract Explosion explode(Entity source, double x, double y, double z, float radius, ExplosionInteraction interaction);

	public enum ExplosionInteraction {
		NONE, BLOCK, MOB, TNT, TRIGGER
	}
}
