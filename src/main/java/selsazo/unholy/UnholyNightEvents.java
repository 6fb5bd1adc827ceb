/*
 * Runs a chance roll for a Silent or Unholy night once per night on the server's Overworld, ends
 * it at dawn, and can refuse bed use while a night is active. Each Overworld post-tick reduces the
 * day time to a position within one day. On the first tick inside the 13000–22999 window, tryStart
 * compares a random double with the event chance stored in UnholyWorldData. Night state and the
 * entry-handled flag live in UnholyWorldData, so they persist across saves and are shared by both
 * handlers. Config values pick the roll order, enable each event, block sleeping and toggle the
 * start and end broadcasts.
 */
package selsazo.unholy;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.player.PlayerSleepInBedEvent;
import net.neoforged.neoforge.event.tick.LevelTickEvent;

import selsazo.config.UnholyConfig;

@EventBusSubscriber(modid = "unholy_mobs")
public final class UnholyNightEvents {
	/**
	 * Ticks in one full day, used as the modulus that folds the running day time back into a
	 * single day.
	 */
	private static final long DAY_LENGTH = 24000L;
	/**
	 * The window is inclusive of this start tick and exclusive of the end tick below.
	 */
	private static final long EVENT_START_TIME = 13000L;
	private static final long EVENT_END_TIME = 23000L;
	/**
	 * One line from each message array is picked at random when a night starts.
	 */
	private static final String[] SILENT_START_MESSAGES = {
			"Looks like it's going to be silent tonight...",
			"Moon brought silence...",
			"Silence is rising..."
	};
	private static final String[] UNHOLY_START_MESSAGES = {
			"The night feels wrong...",
			"Unholy Night begins.",
			"Unholy power rises."
	};

	private UnholyNightEvents() {
	}

	@SubscribeEvent
	public static void onLevelTick(LevelTickEvent.Post event) {
		// Client levels also post this event, and only the server drives the cycle.
		if (!(event.getLevel() instanceof ServerLevel level)) {
			return;
		}
		// Other dimensions post this event too, and without this check they would drive the shared
		// state with their own day time.
		if (!level.dimension().equals(Level.OVERWORLD)) {
			return;
		}
		updateNightCycle(level);
	}

	@SubscribeEvent
	public static void onPlayerSleepInBed(PlayerSleepInBedEvent event) {
		if (!(event.getEntity() instanceof ServerPlayer player)) {
			return;
		}
		// The data is server-wide and lives on the Overworld, so the player's dimension does not
		// matter here.
		UnholyWorldData data = UnholyWorldData.get(player.getServer());
		if (data.getNightState() == UnholyNightState.NONE) {
			return;
		}
		// If the active night's config does not block sleeping, the event is left untouched and
		// sleeping proceeds normally.
		if (!getNightConfig(data.getNightState()).blockSleeping.get()) {
			return;
		}
		event.setResult(Player.BedSleepingProblem.OTHER_PROBLEM);
		// The purple matches the Silent Night broadcasts and red matches Unholy Night.
		Style messageStyle = data.getNightState() == UnholyNightState.SILENT
				? Style.EMPTY.withColor(0x9A12DE)
				: Style.EMPTY.applyFormat(ChatFormatting.RED);
		player.sendSystemMessage(Component.literal("You don't feel like sleeping...").withStyle(messageStyle));
	}

	private static void updateNightCycle(ServerLevel level) {
		// floorMod keeps the result in 0..23999 even for a negative day time; for example, 37000
		// becomes 13000, which is inside the window.
		long timeOfDay = Math.floorMod(level.getDayTime(), DAY_LENGTH);
		boolean eventHours = timeOfDay >= EVENT_START_TIME && timeOfDay < EVENT_END_TIME;
		UnholyWorldData data = UnholyWorldData.get(level.getServer());

		// Disabling the active night's event ends it on the next tick, even mid-window; if this
		// window's roll was already made, nothing restarts it until the next night.
		if (data.getNightState() != UnholyNightState.NONE && !getNightConfig(data.getNightState()).enabled.get()) {
			endNightEvent(level, data);
		}

		// Clearing the flag on every tick outside the window arms the next night's roll; the
		// setter only marks the data dirty when the value actually changes.
		if (!eventHours) {
			if (data.getNightState() != UnholyNightState.NONE) {
				endNightEvent(level, data);
			}
			data.setNightEntryHandled(false);
			return;
		}

		// Roll only once when the night window is entered
		if (data.isNightEntryHandled()) {
			return;
		}

		// The flag is set before rolling so that a failed roll still uses up this night's single
		// attempt.
		data.setNightEntryHandled(true);
		// An already active night is kept rather than re-rolled.
		if (data.getNightState() == UnholyNightState.NONE) {
			rollNightEvent(level, data);
		}
	}

	/**
	 * The priority config decides which event rolls first, and the second gets its own independent
	 * roll only if the first fails, so at most one starts.
	 */
	private static void rollNightEvent(ServerLevel level, UnholyWorldData data) {
		if (UnholyConfig.COMMON.silentNight.priorityOverUnholyNight.get()) {
			if (!tryStart(level, data, UnholyEventType.SILENT_NIGHT, UnholyNightState.SILENT)) {
				tryStart(level, data, UnholyEventType.UNHOLY_NIGHT, UnholyNightState.UNHOLY);
			}
			return;
		}

		if (!tryStart(level, data, UnholyEventType.UNHOLY_NIGHT, UnholyNightState.UNHOLY)) {
			tryStart(level, data, UnholyEventType.SILENT_NIGHT, UnholyNightState.SILENT);
		}
	}

	private static boolean tryStart(ServerLevel level, UnholyWorldData data, UnholyEventType eventType, UnholyNightState state) {
		if (!UnholyConfig.COMMON.night(eventType).enabled.get()) {
			return false;
		}
		// nextDouble is in [0,1), so a chance of 0 never starts and a chance of 1 always starts;
		// with 0.01, about one night in a hundred passes.
		if (level.random.nextDouble() >= data.getEventChance(eventType)) {
			return false;
		}
		startNightEvent(level, data, state);
		return true;
	}

	/**
	 * The state is stored before the message check, so the night starts even when its start
	 * message is turned off.
	 */
	private static void startNightEvent(ServerLevel level, UnholyWorldData data, UnholyNightState eventType) {
		data.setNightState(eventType);
		if (!getNightConfig(eventType).showStartMessage.get()) {
			return;
		}

		String[] messages = eventType == UnholyNightState.SILENT ? SILENT_START_MESSAGES : UNHOLY_START_MESSAGES;
		int color = eventType == UnholyNightState.SILENT ? 0x9A12DE : 0xFF0000;
		broadcast(level, messages[level.random.nextInt(messages.length)], color);
	}

	private static void endNightEvent(ServerLevel level, UnholyWorldData data) {
		// The ending state is read before the reset so that the right config and message are used.
		UnholyNightState endingState = data.getNightState();
		data.setNightState(UnholyNightState.NONE);
		if (!getNightConfig(endingState).showEndMessage.get()) {
			return;
		}
		if (endingState == UnholyNightState.SILENT) {
			broadcast(level, "Silence has ended", 0x9A12DE);
			return;
		}
		if (endingState == UnholyNightState.UNHOLY) {
			broadcast(level, "Unholy night has ended", 0xFF0000);
		}
	}

	/**
	 * Any state other than SILENT, NONE included, maps to the Unholy Night config.
	 */
	private static UnholyConfig.Night getNightConfig(UnholyNightState state) {
		return state == UnholyNightState.SILENT ? UnholyConfig.COMMON.silentNight : UnholyConfig.COMMON.unholyNight;
	}

	private static void broadcast(ServerLevel level, String message, int color) {
		Component component = Component.literal(message).setStyle(Style.EMPTY.withColor(color).withBold(true));
		// false sends the message to chat rather than the action bar, and it reaches every player
		// on the server.
		level.getServer().getPlayerList().broadcastSystemMessage(component, false);
	}
}
