/*
 * Server-wide saved data, stored on the Overworld, holding per-mob spawn chances, per-event night
 * chances, the active night state and whether this night's roll is done. Values map to fixed NBT
 * keys, every chance is clamped to 0..1 on load and on set, and setters mark the data dirty so it
 * is written. The data also records the default chance each event chance was last based on, so a
 * changed default carries over to untouched chances while adjusted ones stay. The night state is
 * saved both as two booleans and as a legacy number.
 */
package selsazo.unholy;

import java.util.EnumMap;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.saveddata.SavedData;

import selsazo.config.UnholyConfig;

public final class UnholyWorldData extends SavedData {
	/**
	 * Storage name under the Overworld's data storage; a different name would find no existing
	 * data and start fresh.
	 */
	public static final String DATA_NAME = "unholy_mobs_mapvars";
	private static final String INSANE_SPAWN_CHANCE_KEY = "Insane_Spawn_Chance";
	private static final String EXTREME_SPAWN_CHANCE_KEY = "Extreme_Spawn_Chance";
	private static final String GRANDPA_SPAWN_CHANCE_KEY = "Grandpa_Spawn_Chance";
	private static final String SILENT_SPAWN_CHANCE_KEY = "Silent_Spawn_Chance";
	private static final String UNHOLY_NIGHT_CHANCE_KEY = "Unholy_Night_Chance";
	private static final String SILENT_NIGHT_CHANCE_KEY = "Silent_Night_Chance";
	private static final String UNHOLY_NIGHT_CONFIG_DEFAULT_KEY = "UnholyNightConfigDefault";
	private static final String SILENT_NIGHT_CONFIG_DEFAULT_KEY = "SilentNightConfigDefault";
	/**
	 * Still written on save, but read only when neither boolean key is true.
	 */
	private static final String LEGACY_NIGHT_STATE_KEY = "Unholy_Night";
	private static final String UNHOLY_NIGHT_ACTIVE_KEY = "UnholyNightActive";
	private static final String SILENT_NIGHT_ACTIVE_KEY = "SilentNightActive";
	private static final String NIGHT_ENTRY_HANDLED_KEY = "NightEntryHandled";

	/**
	 * Every enum constant is filled in the constructor, so the getters can unbox without a missing
	 * entry.
	 */
	private final EnumMap<UnholyMobType, Double> spawnChances = new EnumMap<>(UnholyMobType.class);
	private final EnumMap<UnholyEventType, Double> eventChances = new EnumMap<>(UnholyEventType.class);
	/**
	 * The default chance each stored event chance was last compared against, used to detect a
	 * changed default.
	 */
	private final EnumMap<UnholyEventType, Double> eventConfigDefaults = new EnumMap<>(UnholyEventType.class);
	private UnholyNightState nightState = UnholyNightState.NONE;
	/**
	 * True once this night window's roll has been made.
	 */
	private boolean nightEntryHandled;

	public UnholyWorldData() {
		for (UnholyMobType type : UnholyMobType.values()) {
			this.spawnChances.put(type, type.spawnChance());
		}
		for (UnholyEventType type : UnholyEventType.values()) {
			this.eventChances.put(type, type.defaultChance());
			this.eventConfigDefaults.put(type, type.defaultChance());
		}
	}

	/**
	 * Returns the loaded instance or creates one; syncing on every call lets a changed default
	 * apply at runtime, not only at load.
	 */
	public static UnholyWorldData get(MinecraftServer server) {
		UnholyWorldData data = server.overworld().getDataStorage()
				.computeIfAbsent(new SavedData.Factory<>(UnholyWorldData::new, (tag, registries) -> load(tag)), DATA_NAME);
		data.synchronizeEventConfigDefaults();
		return data;
	}

	/**
	 * Starts from a constructed instance, so mob types without a key here keep their built-in
	 * chance; missing or non-numeric keys fall back to the value given.
	 */
	public static UnholyWorldData load(CompoundTag tag) {
		UnholyWorldData data = new UnholyWorldData();
		data.spawnChances.put(UnholyMobType.INSANE, readChance(tag, INSANE_SPAWN_CHANCE_KEY, UnholyMobType.INSANE.spawnChance()));
		data.spawnChances.put(UnholyMobType.EXTREME, readChance(tag, EXTREME_SPAWN_CHANCE_KEY, UnholyMobType.EXTREME.spawnChance()));
		data.spawnChances.put(UnholyMobType.GRANDPA, readChance(tag, GRANDPA_SPAWN_CHANCE_KEY, UnholyMobType.GRANDPA.spawnChance()));
		data.spawnChances.put(UnholyMobType.SILENT, readChance(tag, SILENT_SPAWN_CHANCE_KEY, UnholyMobType.SILENT.spawnChance()));
		data.eventChances.put(UnholyEventType.UNHOLY_NIGHT, readChance(tag, UNHOLY_NIGHT_CHANCE_KEY, UnholyEventType.UNHOLY_NIGHT.defaultChance()));
		data.eventChances.put(UnholyEventType.SILENT_NIGHT, readChance(tag, SILENT_NIGHT_CHANCE_KEY, UnholyEventType.SILENT_NIGHT.defaultChance()));
		// These fallbacks stand in as the previous default for saves that never stored one, before
		// the sync below compares them.
		data.eventConfigDefaults.put(UnholyEventType.UNHOLY_NIGHT, readChance(tag, UNHOLY_NIGHT_CONFIG_DEFAULT_KEY, 0.01D));
		data.eventConfigDefaults.put(UnholyEventType.SILENT_NIGHT, readChance(tag, SILENT_NIGHT_CONFIG_DEFAULT_KEY, 0.001D));
		data.synchronizeEventConfigDefaults();
		// The Silent flag is checked first, so if both flags are set, Silent wins.
		if (tag.getBoolean(SILENT_NIGHT_ACTIVE_KEY)) {
			data.nightState = UnholyNightState.SILENT;
		} else if (tag.getBoolean(UNHOLY_NIGHT_ACTIVE_KEY)) {
			data.nightState = UnholyNightState.UNHOLY;
		} else if (tag.contains(LEGACY_NIGHT_STATE_KEY, Tag.TAG_ANY_NUMERIC)) {
			// Older saves stored the state as a number: 1 = unholy, 2 = silent
			int legacyState = (int) tag.getDouble(LEGACY_NIGHT_STATE_KEY);
			data.nightState = legacyState == 2 ? UnholyNightState.SILENT : legacyState == 1 ? UnholyNightState.UNHOLY : UnholyNightState.NONE;
		}
		// Without the flag, an active night counts as already rolled, so no second roll happens
		// while it lasts.
		data.nightEntryHandled = tag.contains(NIGHT_ENTRY_HANDLED_KEY)
				? tag.getBoolean(NIGHT_ENTRY_HANDLED_KEY)
				: data.nightState != UnholyNightState.NONE;
		return data;
	}

	@Override
	public CompoundTag save(CompoundTag tag, HolderLookup.Provider registries) {
		tag.putDouble(INSANE_SPAWN_CHANCE_KEY, this.getSpawnChance(UnholyMobType.INSANE));
		tag.putDouble(EXTREME_SPAWN_CHANCE_KEY, this.getSpawnChance(UnholyMobType.EXTREME));
		tag.putDouble(GRANDPA_SPAWN_CHANCE_KEY, this.getSpawnChance(UnholyMobType.GRANDPA));
		tag.putDouble(SILENT_SPAWN_CHANCE_KEY, this.getSpawnChance(UnholyMobType.SILENT));
		tag.putDouble(UNHOLY_NIGHT_CHANCE_KEY, this.getEventChance(UnholyEventType.UNHOLY_NIGHT));
		tag.putDouble(SILENT_NIGHT_CHANCE_KEY, this.getEventChance(UnholyEventType.SILENT_NIGHT));
		tag.putDouble(UNHOLY_NIGHT_CONFIG_DEFAULT_KEY, this.eventConfigDefaults.get(UnholyEventType.UNHOLY_NIGHT));
		tag.putDouble(SILENT_NIGHT_CONFIG_DEFAULT_KEY, this.eventConfigDefaults.get(UnholyEventType.SILENT_NIGHT));
		tag.putDouble(LEGACY_NIGHT_STATE_KEY, this.getLegacyNightState());
		tag.putBoolean(UNHOLY_NIGHT_ACTIVE_KEY, this.nightState == UnholyNightState.UNHOLY);
		tag.putBoolean(SILENT_NIGHT_ACTIVE_KEY, this.nightState == UnholyNightState.SILENT);
		tag.putBoolean(NIGHT_ENTRY_HANDLED_KEY, this.nightEntryHandled);
		return tag;
	}

	public double getSpawnChance(UnholyMobType type) {
		return this.spawnChances.get(type);
	}

	/**
	 * Returns the stored, clamped value; for example, 1.5 is stored as 1.0 and -0.2 as 0.0.
	 */
	public double setSpawnChance(UnholyMobType type, double chance) {
		double clampedChance = clampChance(chance);
		this.spawnChances.put(type, clampedChance);
		this.setDirty();
		return clampedChance;
	}

	/**
	 * For example, 0.4 times 3 gives 1.2, which is stored as 1.0.
	 */
	public double multiplySpawnChance(UnholyMobType type, double multiplier) {
		return this.setSpawnChance(type, this.getSpawnChance(type) * multiplier);
	}

	public double resetSpawnChance(UnholyMobType type) {
		return this.setSpawnChance(type, type.spawnChance());
	}

	/**
	 * Scales only the returned value and leaves the stored chance as is. During Unholy Night every
	 * mob type is scaled; during Silent Night only the SILENT type is. For example, 0.3 with a
	 * multiplier of 4 gives 1.2, clamped to 1.0.
	 */
	public double getEffectiveSpawnChance(UnholyMobType type) {
		double multiplier;
		switch (this.nightState) {
			case UNHOLY -> multiplier = UnholyConfig.COMMON.unholyNight.spawnChanceMultiplier.get();
			case SILENT -> multiplier = type == UnholyMobType.SILENT ? UnholyConfig.COMMON.silentNight.spawnChanceMultiplier.get() : 1.0D;
			default -> multiplier = 1.0D;
		}
		return clampChance(this.getSpawnChance(type) * multiplier);
	}

	public double getEventChance(UnholyEventType type) {
		return this.eventChances.get(type);
	}

	public double setEventChance(UnholyEventType type, double chance) {
		double clampedChance = clampChance(chance);
		this.eventChances.put(type, clampedChance);
		this.setDirty();
		return clampedChance;
	}

	public double multiplyEventChance(UnholyEventType type, double multiplier) {
		return this.setEventChance(type, this.getEventChance(type) * multiplier);
	}

	public double resetEventChance(UnholyEventType type) {
		return this.setEventChance(type, type.defaultChance());
	}

	// Follows changed default chances unless the stored chance was changed away from the old default
	private void synchronizeEventConfigDefaults() {
		boolean changed = false;
		for (UnholyEventType type : UnholyEventType.values()) {
			double currentDefault = type.defaultChance();
			double previousDefault = this.eventConfigDefaults.getOrDefault(type, currentDefault);
			if (Math.abs(this.getEventChance(type) - previousDefault) < 0.000000000001D
					&& Math.abs(currentDefault - previousDefault) >= 0.000000000001D) {
				this.eventChances.put(type, currentDefault);
				changed = true;
			}
			if (Math.abs(currentDefault - previousDefault) >= 0.000000000001D) {
				this.eventConfigDefaults.put(type, currentDefault);
				changed = true;
			}
		}
		// Marking dirty only on a real change keeps repeated get calls from forcing a save.
		if (changed) {
			this.setDirty();
		}
	}

	public UnholyNightState getNightState() {
		return this.nightState;
	}

	/**
	 * setDirty runs only on a real change, so the per-tick setter calls cost nothing when the
	 * state is steady.
	 */
	public void setNightState(UnholyNightState nightState) {
		if (this.nightState != nightState) {
			this.nightState = nightState;
			this.setDirty();
		}
	}

	public boolean isNightEntryHandled() {
		return this.nightEntryHandled;
	}

	public void setNightEntryHandled(boolean nightEntryHandled) {
		if (this.nightEntryHandled != nightEntryHandled) {
			this.nightEntryHandled = nightEntryHandled;
			this.setDirty();
		}
	}

	/**
	 * Matches the numbers load reads from the legacy key: 1 for Unholy, 2 for Silent and 0
	 * otherwise.
	 */
	private double getLegacyNightState() {
		return switch (this.nightState) {
			case UNHOLY -> 1.0D;
			case SILENT -> 2.0D;
			default -> 0.0D;
		};
	}

	private static double readChance(CompoundTag tag, String key, double defaultValue) {
		// TAG_ANY_NUMERIC accepts any numeric tag type, and values read from the save are clamped
		// like values set at runtime.
		return tag.contains(key, Tag.TAG_ANY_NUMERIC) ? clampChance(tag.getDouble(key)) : defaultValue;
	}

	private static double clampChance(double chance) {
		return Math.max(0.0D, Math.min(1.0D, chance));
	}
}
