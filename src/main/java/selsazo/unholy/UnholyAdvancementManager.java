package selsazo.unholy;

import com.mojang.logging.LogUtils;

import java.util.ArrayList;

import net.minecraft.advancements.Advancement;
import net.minecraft.advancements.AdvancementProgress;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.slf4j.Logger;

@Mod.EventBusSubscriber(modid = "unholy_mobs", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class UnholyAdvancementManager {
	public static final String UNHOLY_SLAIN_KEY = "Unholy_Slain";
	public static final String SILENT_SLAIN_KEY = "Silent_Slain";
	private static final Logger LOGGER = LogUtils.getLogger();

	private UnholyAdvancementManager() {
	}

	@SubscribeEvent
	public static void onPlayerClone(PlayerEvent.Clone event) {
		CompoundTag oldData = event.getOriginal().getPersistentData();
		CompoundTag newData = event.getEntity().getPersistentData();
		newData.m_128405_(UNHOLY_SLAIN_KEY, oldData.m_128451_(UNHOLY_SLAIN_KEY));
		newData.m_128405_(SILENT_SLAIN_KEY, oldData.m_128451_(SILENT_SLAIN_KEY));
	}

	public static void recordKill(ServerPlayer player, UnholyMobType type) {
		CompoundTag data = player.getPersistentData();
		int unholySlain = data.m_128451_(UNHOLY_SLAIN_KEY) + 1;
		data.m_128405_(UNHOLY_SLAIN_KEY, unholySlain);
		if (type == UnholyMobType.SILENT)
			data.m_128405_(SILENT_SLAIN_KEY, data.m_128451_(SILENT_SLAIN_KEY) + 1);

		awardAdvancement(player, getFirstKillAdvancement(type));
		if (unholySlain >= 10)
			awardAdvancement(player, "hunter");
		if (unholySlain >= 100)
			awardAdvancement(player, "slayer");
		if (unholySlain >= 2500)
			awardAdvancement(player, "the_slayer");
		if (unholySlain >= 10000)
			awardAdvancement(player, "annihilator");
		LOGGER.debug("Recorded Unholy kill: player={}, type={}, unholySlain={}, silentSlain={}",
				player.m_36316_().getName(), type.persistentName(), unholySlain, data.m_128451_(SILENT_SLAIN_KEY));
	}

	private static String getFirstKillAdvancement(UnholyMobType type) {
		return switch (type) {
			case INSANE -> "first_insane";
			case EXTREME -> "first_extreme";
			case GRANDPA -> "first_grandpa";
			case SILENT -> "first_silent";
		};
	}

	private static void awardAdvancement(ServerPlayer player, String path) {
		ResourceLocation id = ResourceLocation.fromNamespaceAndPath("unholy_mobs", path);
		Advancement advancement = player.f_8924_.m_129889_().m_136041_(id);
		if (advancement == null) {
			LOGGER.error("Missing Unholy advancement {}", id);
			return;
		}

		AdvancementProgress progress = player.m_8960_().m_135996_(advancement);
		if (progress.m_8193_())
			return;

		// Copy the remaining criteria first, since awarding them changes the progress being iterated
		ArrayList<String> criteria = new ArrayList<>();
		progress.m_8219_().forEach(criteria::add);
		for (String criterion : criteria)
			player.m_8960_().m_135988_(advancement, criterion);
	}
}
