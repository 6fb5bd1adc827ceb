// Stand-in for Minecraft's ServerLevel: adds entities with their join and tracking events, ticks them, sends players what happens near them, and lets explosions hurt the living entities near them.
package net.minecraft.server.level;

import java.util.List;
import java.util.stream.Stream;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.network.protocol.game.ClientboundExplodePacket;
import net.minecraft.network.protocol.game.ClientboundLevelParticlesPacket;
import net.minecraft.network.protocol.game.ClientboundSoundPacket;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Explosion;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.DimensionDataStorage;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.tick.EntityTickEvent;
import net.neoforged.neoforge.event.tick.LevelTickEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

/**
 * Every player starts tracking every entity as soon as both are in the level, at any distance, and
 * removal fires no stop-tracking event, unlike the game's range-based tracking. Ticking only
 * advances time, ticks entities and posts the Post tick events. Sound reaches 16 blocks times the
 * square root of a volume above 1, where the game multiplies the 16 by the volume. Explosions
 * break no blocks and push nothing back.
 */
public class ServerLevel extends Level {
	private static final double SOUND_RANGE_SQR = 16.0D * 16.0D;
	private static final double EXPLOSION_RANGE_SQR = 64.0D * 64.0D;

	private final MinecraftServer server;
	private final DimensionDataStorage dataStorage;

	public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension, DimensionDataStorage dataStorage) {
		super(dimension, false);
		this.server = server;
		this.dataStorage = dataStorage;
	}

	@Override
	public MinecraftServer getServer() {
		return server;
	}

	public DimensionDataStorage getDataStorage() {
		return dataStorage;
	}

	@Override
	public List<ServerPlayer> players() {
		return entities.stream().filter(ServerPlayer.class::isInstance).map(ServerPlayer.class::cast).toList();
	}

	@Override
	public boolean addFreshEntity(Entity entity) {
		return addEntity(entity, false);
	}

	// Entities read back from a saved chunk join as loaded from disk
	public void addLegacyChunkEntities(Stream<Entity> loaded) {
		loaded.forEach(entity -> addEntity(entity, true));
	}

	private boolean addEntity(Entity entity, boolean loadedFromDisk) {
		entity.setLevel(this);
		if (NeoForge.EVENT_BUS.post(new EntityJoinLevelEvent(entity, this, loadedFromDisk)).isCanceled())
			return false;
		entities.add(entity);
		for (ServerPlayer player : players())
			if (player != entity)
				NeoForge.EVENT_BUS.post(new PlayerEvent.StartTracking(player, entity));
		return true;
	}

	public void addNewPlayer(ServerPlayer player) {
		addEntity(player, false);
		for (Entity entity : getEntities())
			if (entity != player)
				NeoForge.EVENT_BUS.post(new PlayerEvent.StartTracking(player, entity));
	}

	public void removePlayerImmediately(ServerPlayer player) {
		entities.remove(player);
	}

	public void tick() {
		gameTime++;
		dayTime++;
		for (Entity entity : getEntities()) {
			if (entity.isRemoved())
				continue;
			entity.tick();
			NeoForge.EVENT_BUS.post(new EntityTickEvent.Post(entity));
		}
		entities.removeIf(Entity::isRemoved);
		for (ServerPlayer player : players())
			NeoForge.EVENT_BUS.post(new PlayerTickEvent.Post(player));
		NeoForge.EVENT_BUS.post(new LevelTickEvent.Post(() -> true, this));
	}

	public <T extends ParticleOptions> boolean sendParticles(ServerPlayer player, T particle, boolean longDistance, double x, double y, double z, int count, double xDist, double yDist, double zDist, double speed) {
		double range = longDistance ? 512.0D : 32.0D;
		if (player.level() != this || player.distanceToSqr(x, y, z) >= range * range)
			return false;
		player.connection.send(new ClientboundLevelParticlesPacket(particle, longDistance, x, y, z, (float) xDist, (float) yDist, (float) zDist, (float) speed, count));
		return true;
	}

	@Override
	public void playSound(Player except, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
		for (ServerPlayer player : players())
			if (player != except && player.distanceToSqr(x, y, z) < SOUND_RANGE_SQR * Math.max(1.0F, volume))
				player.connection.send(new ClientboundSoundPacket(sound, source, x, y, z, volume, pitch));
	}

	@Override
	public Explosion explode(Entity source, double x, double y, double z, float radius, ExplosionInteraction interaction) {
		Explosion explosion = new Explosion(source, x, y, z, radius);
		// Living entities within twice the radius take the game's explosion damage, with no blocks to shield them
		double diameter = radius * 2.0D;
		for (Entity entity : getEntities())
			if (entity instanceof LivingEntity living && living.distanceToSqr(x, y, z) <= diameter * diameter) {
				double impact = 1.0D - Math.sqrt(living.distanceToSqr(x, y, z)) / diameter;
				living.hurt(new DamageSource(DamageTypes.EXPLOSION, source), (float) ((impact * impact + impact) / 2.0D * 7.0D * diameter + 1.0D));
			}
		for (ServerPlayer player : players())
			if (player.distanceToSqr(x, y, z) < EXPLOSION_RANGE_SQR)
				player.connection.send(new ClientboundExplodePacket(x, y, z, radius));
		return explosion;
	}
}
