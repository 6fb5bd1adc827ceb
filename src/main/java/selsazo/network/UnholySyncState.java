/*
 * Keeps the client's copy of server-sent values: the blade settings and a map from entity id to
 * unholy mob type. Until updateConfig runs, each getter falls back to the local common config.
 * clear() returns the getters to that fallback and drops every entity entry. The fields are
 * volatile and the map is concurrent, so values written on one thread are visible to readers on
 * another.
 */
package selsazo.network;

import java.util.Map;
import java.util.Optional;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.world.entity.Entity;

import selsazo.config.UnholyConfig;
import selsazo.unholy.UnholyMobType;

public final class UnholySyncState {
	/**
	 * Keyed by the entity's numeric id. The stored UUID lets lookups reject an id that now belongs
	 * to a different entity.
	 */
	private static final Map<Integer, EntityTypeEntry> ENTITY_TYPES = new ConcurrentHashMap<>();
	private static volatile boolean serverConfigReceived;
	private static volatile boolean heldEffectsEnabled;
	private static volatile int strengthLevel;
	private static volatile int hasteLevel;
	private static volatile double insanityBreakerBonus;
	private static volatile double extremenessBladeBonus;
	private static volatile double elderMadnessBonus;
	private static volatile double hushedBladeBonus;

	private UnholySyncState() {}

	/**
	 * Setting the received flag switches every getter below from the local config to these values.
	 */
	public static void updateConfig(boolean enabled, int strength, int haste, double insanity, double extremeness, double elder, double hushed) {
		serverConfigReceived = true;
		heldEffectsEnabled = enabled;
		strengthLevel = strength;
		hasteLevel = haste;
		insanityBreakerBonus = insanity;
		extremenessBladeBonus = extremeness;
		elderMadnessBonus = elder;
		hushedBladeBonus = hushed;
	}

	/**
	 * A name that UnholyMobType does not recognise removes the entry, so it also clears a
	 * previously known type.
	 */
	public static void setEntityType(int id, UUID uuid, String name) {
		Optional<UnholyMobType> type = UnholyMobType.fromPersistentName(name);
		if (type.isPresent())
			ENTITY_TYPES.put(id, new EntityTypeEntry(uuid, type.get()));
		else
			ENTITY_TYPES.remove(id);
	}

	/**
	 * The stored numbers stay in place, but the getters ignore them until the next updateConfig.
	 */
	public static void clear() {
		serverConfigReceived = false;
		ENTITY_TYPES.clear();
	}

	public static Optional<UnholyMobType> getEntityType(Entity entity) {
		EntityTypeEntry entry = ENTITY_TYPES.get(entity.getId());
		// An entry whose UUID differs from the entity's own yields empty, for example when the id
		// has been reused by another entity.
		return entry != null && entry.uuid().equals(entity.getUUID()) ? Optional.of(entry.type()) : Optional.empty();
	}

	public static boolean heldEffectsEnabled() {
		return serverConfigReceived ? heldEffectsEnabled : UnholyConfig.COMMON.blades.heldEffectsEnabled.get();
	}

	public static int strengthLevel() {
		return serverConfigReceived ? strengthLevel : UnholyConfig.COMMON.blades.strengthLevel.get();
	}

	public static int hasteLevel() {
		return serverConfigReceived ? hasteLevel : UnholyConfig.COMMON.blades.hushedBladeHasteLevel.get();
	}

	public static double insanityBreakerBonus() {
		return serverConfigReceived ? insanityBreakerBonus : UnholyConfig.COMMON.blades.insanityBreakerDamageBonusPercent.get();
	}

	public static double extremenessBladeBonus() {
		return serverConfigReceived ? extremenessBladeBonus : UnholyConfig.COMMON.blades.extremenessBladeDamageBonusPercent.get();
	}

	public static double elderMadnessBonus() {
		return serverConfigReceived ? elderMadnessBonus : UnholyConfig.COMMON.blades.elderMadnessDamageBonusPercent.get();
	}

	public static double hushedBladeBonus() {
		return serverConfigReceived ? hushedBladeBonus : UnholyConfig.COMMON.blades.hushedBladeDamageBonusPercent.get();
	}

	private record EntityTypeEntry(UUID uuid, UnholyMobType type) {}
}
