// Stand-in for Minecraft's ServerAdvancementManager: the advancements of every data/<ns>/advancement/ folder on the classpath.
package net.minecraft.server;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.advancements.Advancement;
import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;

/**
 * Keeps only criteria names from classpath JSON, unlike the game's full, reloadable advancements.
 */
public class ServerAdvancementManager {
	private final Map<ResourceLocation, AdvancementHolder> advancements = new HashMap<>();

	public ServerAdvancementManager() {
		ResourceManager.listJson("data", "advancement").forEach((id, json) ->
				advancements.put(id, new AdvancementHolder(id, new Advancement(json.getAsJsonObject().getAsJsonObject("criteria").keySet()))));
	}

	public AdvancementHolder get(ResourceLocation id) {
		return advancements.get(id);
	}
}
