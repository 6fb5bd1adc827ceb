// Stand-in for Minecraft's ReloadableServerRegistries: the loot tables of every data/<ns>/loot_table/ folder on the classpath.
package net.minecraft.server;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.world.level.storage.loot.LootTable;

public final class ReloadableServerRegistries {
	private ReloadableServerRegistries() {
	}

	public static class Holder {
		private final Map<ResourceLocation, LootTable> lootTables = new HashMap<>();

		public Holder() {
			// Read once from the classpath at construction, where Minecraft reloads tables from
			// the enabled data packs.
			ResourceManager.listJson("data", "loot_table").forEach((id, json) -> lootTables.put(id, LootTable.fromJson(json.getAsJsonObject())));
		}

		public LootTable getLootTable(ResourceKey<LootTable> key) {
			return lootTables.getOrDefault(key.location(), LootTable.EMPTY);
		}
	}
}
