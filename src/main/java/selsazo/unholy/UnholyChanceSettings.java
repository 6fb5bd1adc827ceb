/*
 * Works out the spawn chance for each unholy mob type from world-saved variables held by the
 * overworld. Each call to get builds a new wrapper around those variables, which are read again
 * each time a chance is asked for.
 */
package selsazo.unholy;

import net.minecraft.server.MinecraftServer;

import selsazo.config.UnholyConfig;
import selsazo.network.SelsaZoModVariables;

public final class UnholyChanceSettings {
    private final SelsaZoModVariables.MapVariables data;

    private UnholyChanceSettings(SelsaZoModVariables.MapVariables data) {
        this.data = data;
    }

    public static UnholyChanceSettings get(MinecraftServer server) {
        return new UnholyChanceSettings(SelsaZoModVariables.MapVariables.get(server.overworld()));
    }

    public double getEffectiveSpawnChance(UnholyMobType type) {
        double chance = switch (type) {
            case INSANE -> data.Insane_Spawn_Chance;
            case EXTREME -> data.Extreme_Spawn_Chance;
            case GRANDPA -> data.Grandpa_Spawn_Chance;
            case SILENT -> data.Silent_Spawn_Chance;
        };

        // Night mode 1 scales every type's chance, while mode 2 scales only SILENT; any other
        // value uses the base chance.
        if (data.Unholy_Night == 1.0) {
            chance *= UnholyConfig.COMMON.unholyNight.spawnChanceMultiplier.get();
        } else if (data.Unholy_Night == 2.0 && type == UnholyMobType.SILENT) {
            chance *= UnholyConfig.COMMON.silentNight.spawnChanceMultiplier.get();
        }

        // Clamped to the range 0 to 1, so a base of 0.3 with a multiplier of 4 gives 1.2 and
        // returns 1.0.
        return Math.max(0.0, Math.min(1.0, chance));
    }
}
