// Stand-in for Minecraft's LootTable: pools of weighted item entries rolled a number of times ("rolls", "entries" of type minecraft:item with "name" and "weight").
package net.minecraft.world.level.storage.loot;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

public class LootTable {
	public static final LootTable EMPTY = new LootTable(List.of());

	private record Entry(ResourceLocation item, int weight) {
	}

	private record Pool(int rolls, List<Entry> entries) {
	}

	private final List<Pool> pools;

	private LootTable(List<Pool> pools) {
		this.pools = pools;
	}

	public static LootTable fromJson(JsonObject json) {
		List<Pool> pools = new ArrayList<>();
		if (json.has("pools")) {
			for (JsonElement poolJson : json.getAsJsonArray("pools")) {
				JsonObject pool = poolJson.getAsJsonObject();
				List<Entry> entries = new ArrayList<>();
				for (JsonElement entryJson : pool.getAsJsonArray("entries")) {
					JsonObject entry = entryJson.getAsJsonObject();
					// This stub reads only name and weight; the entry type, conditions and
					// functions that vanilla applies are ignored.
					entries.add(new Entry(ResourceLocation.parse(entry.get("name").getAsString()), entry.has("weight") ? entry.get("weight").getAsInt() : 1));
				}
				// This stub needs rolls to be a plain integer and ignores bonus_rolls, unlike
				// vanilla, which also takes number providers such as uniform ranges.
				pools.add(new Pool(pool.has("rolls") ? pool.get("rolls").getAsInt() : 1, entries));
			}
		}
		return new LootTable(pools);
	}

	public List<ItemStack> getRandomItems(LootParams params) {
		List<ItemStack> items = new ArrayList<>();
		for (Pool pool : pools) {
			int totalWeight = pool.entries().stream().mapToInt(Entry::weight).sum();
			for (int roll = 0; roll < pool.rolls() && totalWeight > 0; roll++) {
				int pick = params.getLevel().random.nextInt(totalWeight);
				for (Entry entry : pool.entries()) {
					pick -= entry.weight();
					if (pick < 0) {
						items.add(new ItemStack(BuiltInRegistries.ITEM.get(entry.item())));
						break;
					}
				}
			}
		}
		return items;
	}
}
