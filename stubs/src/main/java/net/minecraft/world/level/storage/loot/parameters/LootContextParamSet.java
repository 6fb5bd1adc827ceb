// Stand-in for Minecraft's LootContextParamSet: which parameters a loot roll carries.
package net.minecraft.world.level.storage.loot.parameters;

public record LootContextParamSet(String name) {
}
