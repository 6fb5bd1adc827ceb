/*
 * Keeps per-player kill counters in the player's persistent NBT and awards this mod's advancements
 * from them. recordKill is the entry point on each counted kill: it raises the counters, then
 * grants the first-kill advancement for the type and every milestone the total has reached. The
 * clone handler carries both counters onto the new player entity, so totals survive respawns.
 */
package selsazo.unholy;

import com.mojang.logging.LogUtils;

import java.util.ArrayList;

import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.advancements.AdvancementProgress;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

import org.slf4j.Logger;

@EventBusSubscriber(modid = "unholy_mobs")
public final class UnholyAdvancementManager {
	/**
	 * The keys are public so other code can read the same counters from the player's persistent
	 * data.
	 */
	public static final String UNHOLY_SLAIN_KEY = "Unholy_Slain";
	public static final String SILENT_SLAIN_KEY = "Silent_Slain";
	private static final Logger LOGGER = LogUtils.getLogger();

	private UnholyAdvancementManager() {
	}

	@SubscribeEvent
	public static void onPlayerClone(PlayerEvent.Clone event) {
		CompoundTag oldData = event.getOriginal().getPersistentData();
		CompoundTag newData = event.getEntity().getPersistentData();
		newData.putInt(UNHOLY_SLAIN_KEY, oldData.getInt(UNHOLY_SLAIN_KEY));
		newData.putInt(SILENT_SLAIN_KEY, oldData.getInt(SILENT_SLAIN_KEY));
	}

	public static void recordKill(ServerPlayer player, UnholyMobType type) {
		CompoundTag data = player.getPersistentData();
		int unholySlain = data.getInt(UNHOLY_SLAIN_KEY) + 1;
		data.putInt(UNHOLY_SLAIN_KEY, unholySlain);
		if (type == UnholyMobType.SILENT)
			data.putInt(SILENT_SLAIN_KEY, data.getInt(SILENT_SLAIN_KEY) + 1);

		awardAdvancement(player, getFirstKillAdvancement(type));
		// Each milestone is checked on every kill rather than only when it is first reached;
		// awardAdvancement returns early for completed ones. For example, the 10th kill makes
		// unholySlain 10 and grants hunter, and kill 11 asks again with no effect.
		if (unholySlain >= 10)
			awardAdvancement(player, "hunter");
		if (unholySlain >= 100)
			awardAdvancement(player, "slayer");
		if (unholySlain >= 2500)
			awardAdvancement(player, "the_slayer");
		if (unholySlain >= 10000)
			awardAdvancement(player, "annihilator");
		LOGGER.debug("Recorded Unholy kill: player={}, type={}, unholySlain={}, silentSlain={}",
				player.getGameProfile().getName(), type.persistentName(), unholySlain, data.getInt(SILENT_SLAIN_KEY));
	}

	private static String getFirstKillAdvancement(UnholyMobType type) {
		return switch (type) {
			case INSANE -> "first_insane";
			case EXTREME -> "first_extreme";
			case GRANDPA -> "first_grandpa";
			case SILENT -> "first_silent";
		};
	}

	/**
	 * Grants every remaining criterion, so the advancement completes however many criteria it
	 * defines. An id missing from the server's loaded advancements is logged and skipped instead
	 * of throwing.
	 */
	private static void awardAdvancement(ServerPlayer player, String path) {
		ResourceLocation id = ResourceLocation.fromNamespaceAndPath("unholy_mobs", path);
		AdvancementHolder advancement = player.server.getAdvancements().get(id);
		if (advancement == null) {
			LOGGER.error("Missing Unholy advancement {}", id);
			return;
		}

		AdvancementProgress progress = player.getAdvancements().getOrStartProgress(advancement);
		if (progress.isDone())
			return;

		// Copy the remaining criteria first, since awarding them changes the progress being iterated
		ArrayList<String> criteria = new ArrayList<>();
		progress.getRemainingCriteria().forEach(criteria::add);
		for (String criterion : criteria)
			player.getAdvancements().award(advancement, criterion);
	}
}
