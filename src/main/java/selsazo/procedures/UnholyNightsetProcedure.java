/*
 * Rolls, once each evening, whether the coming night becomes a silent night or an unholy night,
 * and ends it the next morning. The choice is kept in the shared Unholy_Night map variable: 2
 * after a silent roll, 1 after an unholy roll, 0 when neither is active. The tick handler runs
 * only for the overworld and hands off to the private execute, which the public overload also
 * reaches with a null event. Two narrow day-time windows drive everything: the evening one can
 * only move the state away from 0, and the morning one only sets it back to 0, each with a
 * broadcast message.
 */
package selsazo.procedures;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.tick.LevelTickEvent;

import selsazo.network.SelsaZoModVariables;

@EventBusSubscriber
public class UnholyNightsetProcedure {
    @SubscribeEvent
    public static void onWorldTick(LevelTickEvent.Post event) {
        // Every dimension shares the day time: roll and announce the night once, from the overworld
        if (!Level.OVERWORLD.equals(event.getLevel().dimension()))
            return;
        // The event is passed only to fit the shared signature; execute never reads it.
        execute(event, event.getLevel());
    }

    /**
     * Lets other code run the same check without a tick event; outside the two day-time windows
     * the call changes nothing.
     */
    public static void execute(LevelAccessor world) {
        execute(null, world);
    }

    /**
     * The evening window covers remainders 12991 to 12999, nine ticks a day. A failed roll leaves
     * the state at 0, so the roll repeats on each of those ticks. Once a night is picked, the
     * state is non-zero and the rest of the window does nothing. Silent is tried first, so on a
     * tick where it wins, the Unholy check below sees 2 and skips.
     */
    private static void execute(@Nullable Event event, LevelAccessor world) {
        // dayTime keeps growing past one day, so compare the time within the current day
        if (world.dayTime() % 24000L > 12990 && world.dayTime() % 24000L < 13000) {

            // Silent Night
            if (SelsaZoModVariables.MapVariables.get(world).Unholy_Night == 0) {
                // A chance of 1 or more always triggers. Below 1, the else branch rolls chance/10
                // on every window tick, so the odds over the whole evening are higher than one
                // roll.
                if (SelsaZoModVariables.MapVariables.get(world).Silent_Night_Chance >= 1) {

                    // Picks one of three messages. The first roll gives 33%; otherwise a second,
                    // independent roll splits the remaining 67% in half, so each of the other two
                    // lands near 33.5%.
                    if (Math.random() < 0.33) {
                        // The message goes out only when the accessor is a ServerLevel, but the
                        // state change below happens either way. The false argument sends it as
                        // chat rather than as the overlay.
                        if (world instanceof ServerLevel _level)
                            _level.getServer().getPlayerList().broadcastSystemMessage(Component.literal(("Looks like it's going to be silent tonight...")).withColor(10097374).withStyle(ChatFormatting.BOLD), false);
                    } else if (Math.random() < 0.5) {
                        if (world instanceof ServerLevel _level)
                            _level.getServer().getPlayerList().broadcastSystemMessage(Component.literal(("Moon brought silence...")).withColor(10097374).withStyle(ChatFormatting.BOLD), false);
                    } else {
                        if (world instanceof ServerLevel _level)
                            _level.getServer().getPlayerList().broadcastSystemMessage(Component.literal(("Silence is rising...")).withColor(10097374).withStyle(ChatFormatting.BOLD), false);
                    }
                    // Setting 2 stops both the later window ticks and the Unholy block from
                    // rolling again; every write to Unholy_Night is followed by markSyncDirty.
                    SelsaZoModVariables.MapVariables.get(world).Unholy_Night = 2;
                    SelsaZoModVariables.MapVariables.get(world).markSyncDirty();
                } else if (Math.random() < (SelsaZoModVariables.MapVariables.get(world).Silent_Night_Chance / 10.0)) {

                    // Same three-way message split as above; only the route here differs.
                    if (Math.random() < 0.33) {
                        if (world instanceof ServerLevel _level)
                            _level.getServer().getPlayerList().broadcastSystemMessage(Component.literal(("Looks like it's going to be silent tonight...")).withColor(10097374).withStyle(ChatFormatting.BOLD), false);
                    } else if (Math.random() < 0.5) {
                        if (world instanceof ServerLevel _level)
                            _level.getServer().getPlayerList().broadcastSystemMessage(Component.literal(("Moon brought silence...")).withColor(10097374).withStyle(ChatFormatting.BOLD), false);
                    } else {
                        if (world instanceof ServerLevel _level)
                            _level.getServer().getPlayerList().broadcastSystemMessage(Component.literal(("Silence is rising...")).withColor(10097374).withStyle(ChatFormatting.BOLD), false);
                    }
                    SelsaZoModVariables.MapVariables.get(world).Unholy_Night = 2;
                    SelsaZoModVariables.MapVariables.get(world).markSyncDirty();
                }


            }

            // Unholy Night
            if (SelsaZoModVariables.MapVariables.get(world).Unholy_Night == 0) {
                // Reached with 0 only when silent did not trigger, so an unholy night never
                // overlaps a silent one.
                if (SelsaZoModVariables.MapVariables.get(world).Unholy_Night_Chance >= 1) {

                    if (Math.random() < 0.33) {
                        if (world instanceof ServerLevel _level)
                            _level.getServer().getPlayerList().broadcastSystemMessage(Component.literal(("The night feels wrong...")).withColor(16711680).withStyle(ChatFormatting.BOLD), false);
                    } else if (Math.random() < 0.5) {
                        if (world instanceof ServerLevel _level)
                            _level.getServer().getPlayerList().broadcastSystemMessage(Component.literal(("Unholy Night begins.")).withColor(16711680).withStyle(ChatFormatting.BOLD), false);
                    } else {
                        if (world instanceof ServerLevel _level)
                            _level.getServer().getPlayerList().broadcastSystemMessage(Component.literal(("Unholy power rises.")).withColor(16711680).withStyle(ChatFormatting.BOLD), false);
                    }
                    // Value 1 is what the morning check reads to pick the unholy end message.
                    SelsaZoModVariables.MapVariables.get(world).Unholy_Night = 1;
                    SelsaZoModVariables.MapVariables.get(world).markSyncDirty();
                } else if (Math.random() < (SelsaZoModVariables.MapVariables.get(world).Unholy_Night_Chance / 10.0)) {

                    if (Math.random() < 0.33) {
                        if (world instanceof ServerLevel _level)
                            _level.getServer().getPlayerList().broadcastSystemMessage(Component.literal(("The night feels wrong...")).withColor(16711680).withStyle(ChatFormatting.BOLD), false);
                    } else if (Math.random() < 0.5) {
                        if (world instanceof ServerLevel _level)
                            _level.getServer().getPlayerList().broadcastSystemMessage(Component.literal(("Unholy Night begins.")).withColor(16711680).withStyle(ChatFormatting.BOLD), false);
                    } else {
                        if (world instanceof ServerLevel _level)
                            _level.getServer().getPlayerList().broadcastSystemMessage(Component.literal(("Unholy power rises.")).withColor(16711680).withStyle(ChatFormatting.BOLD), false);
                    }
                    SelsaZoModVariables.MapVariables.get(world).Unholy_Night = 1;
                    SelsaZoModVariables.MapVariables.get(world).markSyncDirty();
                }


            }

        }

        // The morning window is remainders 22991 to 22999. If day time skips past it, the state
        // stays non-zero into the next evening, where no new roll happens because rolls start only
        // from 0.
        if (world.dayTime() % 24000L > 22990 && world.dayTime() % 24000L < 23000) {
            // Values other than 1 or 2 pass this test but match neither branch, so they are left
            // unchanged.
            if (SelsaZoModVariables.MapVariables.get(world).Unholy_Night != 0) {

                if (SelsaZoModVariables.MapVariables.get(world).Unholy_Night == 2) {
                    if (world instanceof ServerLevel _level)
                        _level.getServer().getPlayerList().broadcastSystemMessage(Component.literal(("Silence has ended")).withColor(10097374).withStyle(ChatFormatting.BOLD), false);
                    // Resetting to 0 here means the == 1 test below cannot also fire on this tick.
                    SelsaZoModVariables.MapVariables.get(world).Unholy_Night = 0;
                    SelsaZoModVariables.MapVariables.get(world).markSyncDirty();
                }

                if (SelsaZoModVariables.MapVariables.get(world).Unholy_Night == 1) {
                    if (world instanceof ServerLevel _level)
                        _level.getServer().getPlayerList().broadcastSystemMessage(Component.literal(("Unholy night has ended")).withColor(16711680).withStyle(ChatFormatting.BOLD), false);
                    // After this reset, the remaining ticks of the morning window find 0 and do
                    // nothing.
                    SelsaZoModVariables.MapVariables.get(world).Unholy_Night = 0;
                    SelsaZoModVariables.MapVariables.get(world).markSyncDirty();
                }
            }
        }
    }
}
