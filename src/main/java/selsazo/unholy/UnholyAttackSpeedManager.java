/*
 * Makes a mob attack faster than normal by shortening its cooldown, warmup and delay counters once
 * per tick, on top of the game's own countdown. tick turns the mob type's attack speed multiplier
 * into a whole number of extra ticks for this tick. It then applies that number to spellcaster and
 * wither timers, to each available goal (running goals lose attack cooldown, idle melee goals get
 * an earlier start check), to a drawn bow or crossbow, and to brain memories that expire. The
 * methods share no state of their own; every change is written straight into fields of the mob,
 * its goals or its brain.
 */
package selsazo.unholy;

import net.minecraft.util.Mth;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.Brain;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.OcelotAttackGoal;
import net.minecraft.world.entity.ai.goal.RangedAttackGoal;
import net.minecraft.world.entity.ai.goal.RangedBowAttackGoal;
import net.minecraft.world.entity.ai.goal.RangedCrossbowAttackGoal;
import net.minecraft.world.entity.ai.goal.WrappedGoal;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.ai.memory.MemoryStatus;
import net.minecraft.world.entity.animal.horse.Llama;
import net.minecraft.world.entity.boss.wither.WitherBoss;
import net.minecraft.world.entity.monster.Blaze;
import net.minecraft.world.entity.monster.Guardian;
import net.minecraft.world.entity.monster.Shulker;
import net.minecraft.world.entity.monster.SpellcasterIllager;
import net.minecraft.world.entity.monster.Vex;
import net.minecraft.world.item.BowItem;
import net.minecraft.world.item.CrossbowItem;
import net.minecraft.world.item.Item;

public final class UnholyAttackSpeedManager {
    /**
     * Base damage immunity window in ticks, which getInvulnerabilityTicks divides by the attack
     * speed multiplier.
     */
    private static final int VANILLA_INVULNERABILITY_TICKS = 20;

    private UnholyAttackSpeedManager() {
    }

    public static void tick(PathfinderMob mob, UnholyMobType type) {
        // Runs before the early return, so a llama's spit flag is cleared every tick even when the
        // multiplier adds no extra ticks.
        keepUnholyLlamaEngaged(mob);

        int additionalCooldownTicks = getAdditionalCooldownTicks(mob.tickCount, type.attackSpeedMultiplier());
        if (additionalCooldownTicks <= 0) {
            return;
        }
        // Only the exact vanilla charge goal class matches the lookup, so once the goal has been
        // replaced, later calls find nothing and return.
        ensureAcceleratedVexChargeGoal(mob);

        accelerateSpellcasterState(mob, additionalCooldownTicks);
        accelerateWitherSideHeads(mob, additionalCooldownTicks);

        // Each goal gets the scheduled spell adjustment; after that, a running goal has its attack
        // counters shortened and an idle one has its start check moved earlier.
        for (WrappedGoal wrappedGoal : mob.goalSelector.getAvailableGoals()) {
            accelerateScheduledGoal(wrappedGoal.getGoal(), mob.tickCount, additionalCooldownTicks);
            if (wrappedGoal.isRunning()) {
                accelerateRunningGoal(wrappedGoal.getGoal(), additionalCooldownTicks);
            } else {
                accelerateGoalStartup(wrappedGoal.getGoal(), additionalCooldownTicks);
            }
        }

        accelerateRangedWeaponUse(mob, additionalCooldownTicks);
        accelerateBrainCooldowns(mob.getBrain(), additionalCooldownTicks);
    }

    private static void keepUnholyLlamaEngaged(PathfinderMob mob) {
        if (mob instanceof Llama llama) {
            llama.didSpit = false;
        }
    }

    private static void ensureAcceleratedVexChargeGoal(PathfinderMob mob) {
        if (!(mob instanceof Vex)) {
            return;
        }

        WrappedGoal vanillaChargeGoal = null;
        for (WrappedGoal wrappedGoal : mob.goalSelector.getAvailableGoals()) {
            // The loop breaks as soon as it finds a match, so the goal list is not changed while
            // it is still being iterated.
            if (wrappedGoal.getGoal().getClass() == Vex.VexChargeAttackGoal.class) {
                vanillaChargeGoal = wrappedGoal;
                break;
            }
        }

        if (vanillaChargeGoal == null) {
            return;
        }

        // Swap the vanilla charge goal for the accelerated one at the same priority
        mob.goalSelector.removeGoal(vanillaChargeGoal.getGoal());
        mob.goalSelector.addGoal(vanillaChargeGoal.getPriority(), new UnholyVexChargeAttackGoal((Vex) mob));
    }

    private static void accelerateSpellcasterState(PathfinderMob mob, int ticks) {
        if (!(mob instanceof SpellcasterIllager spellcaster)) {
            return;
        }

        spellcaster.spellCastingTickCount = accelerateCountdown(spellcaster.spellCastingTickCount, ticks);
    }

    private static void accelerateWitherSideHeads(PathfinderMob mob, int ticks) {
        if (!(mob instanceof WitherBoss wither)) {
            return;
        }

        for (int index = 0; index < wither.nextHeadUpdate.length; index++) {
            // Only update times still in the future are pulled earlier, and never to a time before
            // the current tick, so a head is never scheduled in the past.
            if (wither.nextHeadUpdate[index] > mob.tickCount) {
                wither.nextHeadUpdate[index] = Math.max(mob.tickCount, wither.nextHeadUpdate[index] - ticks);
            }
        }
    }

    private static void accelerateScheduledGoal(Goal goal, int mobTickCount, int ticks) {
        if (!(goal instanceof SpellcasterIllager.SpellcasterUseSpellGoal spellGoal)) {
            return;
        }

        if (spellGoal.nextAttackTickCount > mobTickCount) {
            spellGoal.nextAttackTickCount = Math.max(mobTickCount, spellGoal.nextAttackTickCount - ticks);
        }
    }

    public static int getInvulnerabilityTicks(UnholyMobType type) {
        // Divides the 20-tick window by the multiplier and rounds up, with a floor of 1: a
        // multiplier of 3 gives ceil(6.67) = 7 ticks.
        return Math.max(1, Mth.ceil(VANILLA_INVULNERABILITY_TICKS / type.attackSpeedMultiplier()));
    }

    // Number of extra cooldown ticks to skip this tick, spreading the fractional surplus rate over time
    private static int getAdditionalCooldownTicks(int tickCount, double attackSpeedMultiplier) {
        // Only the part of the multiplier above 1 is spread over ticks as extra skips. The count
        // is the growth of floor(tick × rate) from one tick to the next. With a multiplier of 1.5
        // the rate is 0.5: tick 0 gives 0 − 0 = 0 and tick 1 gives 1 − 0 = 1, so one tick in two
        // is skipped. With 2.5 the rate is 1.5: tick 0 gives 1 and tick 1 gives 3 − 1 = 2, an
        // average of 1.5. A multiplier at or below 1 always gives 0.
        double extraRate = Math.max(0.0, attackSpeedMultiplier - 1.0);
        long previousTotal = (long) Math.floor(Math.max(0L, tickCount) * extraRate);
        long currentTotal = (long) Math.floor((Math.max(0L, tickCount) + 1L) * extraRate);
        return (int) Math.max(0L, currentTotal - previousTotal);
    }

    static int getGoalEvaluationCount(int tickCount, double attackSpeedMultiplier) {
        // The normal pass plus this tick's extra ticks; a multiplier of 1.5 gives 1 and 2 on
        // alternating ticks.
        return 1 + getAdditionalCooldownTicks(tickCount, attackSpeedMultiplier);
    }

    private static void accelerateRunningGoal(Goal goal, int ticks) {
        if (goal instanceof MeleeAttackGoal meleeGoal) {
            meleeGoal.ticksUntilNextAttack = accelerateCountdown(meleeGoal.ticksUntilNextAttack, ticks);
        } else if (goal instanceof RangedBowAttackGoal<?> bowGoal) {
            bowGoal.attackTime = accelerateCountdown(bowGoal.attackTime, ticks);
            bowGoal.seeTime = acceleratePositiveWarmup(bowGoal.seeTime, ticks, 20);
        } else if (goal instanceof RangedAttackGoal rangedGoal) {
            rangedGoal.attackTime = accelerateCountdown(rangedGoal.attackTime, ticks);
            rangedGoal.seeTime = acceleratePositiveWarmup(rangedGoal.seeTime, ticks, 5);
        } else if (goal instanceof RangedCrossbowAttackGoal<?> crossbowGoal) {
            crossbowGoal.attackDelay = accelerateCountdown(crossbowGoal.attackDelay, ticks);
            crossbowGoal.seeTime = acceleratePositiveWarmup(crossbowGoal.seeTime, ticks, 5);
        } else if (goal instanceof OcelotAttackGoal ocelotGoal) {
            ocelotGoal.attackTime = accelerateCountdown(ocelotGoal.attackTime, ticks);
        } else if (goal instanceof Guardian.GuardianAttackGoal guardianGoal) {
            guardianGoal.attackTime = accelerateGuardianBeam(guardianGoal.attackTime, ticks);
        } else if (goal instanceof Blaze.BlazeAttackGoal blazeGoal) {
            blazeGoal.attackTime = accelerateCountdown(blazeGoal.attackTime, ticks);
        } else if (goal instanceof Shulker.ShulkerAttackGoal shulkerGoal) {
            shulkerGoal.attackTime = accelerateCountdown(shulkerGoal.attackTime, ticks);
        } else if (goal instanceof SpellcasterIllager.SpellcasterUseSpellGoal spellGoal) {
            spellGoal.attackWarmupDelay = accelerateCountdown(spellGoal.attackWarmupDelay, ticks);
        }
    }

    private static void accelerateGoalStartup(Goal goal, int ticks) {
        if (goal instanceof MeleeAttackGoal meleeGoal) {
            // Lowers the stored time of the last canUse check by the extra ticks, clamped at zero,
            // so the next check comes sooner.
            meleeGoal.lastCanUseCheck = Math.max(0L, meleeGoal.lastCanUseCheck - ticks);
        }
    }

    private static int accelerateCountdown(int cooldown, int ticks) {
        // A positive cooldown is shortened but kept at 1 or more, so it never reaches zero here (5
        // with 2 extra gives 3, 2 with 3 extra gives 1). Zero or negative values are returned
        // unchanged.
        return cooldown > 0 ? Math.max(1, cooldown - ticks) : cooldown;
    }

    private static int acceleratePositiveWarmup(int warmup, int ticks, int threshold) {
        // Sight warmup grows faster but is capped at the goal's threshold: 18 plus 3 with a cap of
        // 20 gives 20. A warmup of zero or less is left alone.
        return warmup > 0 ? Math.min(threshold, warmup + ticks) : warmup;
    }

    // Guardian attack time counts up; negative values are the pre-beam phase and must stay negative
    private static int accelerateGuardianBeam(int attackTime, int ticks) {
        if (attackTime < 0) {
            // For example, −2 with 3 extra ticks would become 1, but it is held at −1.
            return Math.min(-1, attackTime + ticks);
        }
        return attackTime + ticks;
    }

    private static void accelerateRangedWeaponUse(PathfinderMob mob, int ticks) {
        if (!mob.isUsingItem()) {
            return;
        }

        Item usedItem = mob.getUseItem().getItem();
        if (usedItem instanceof BowItem || usedItem instanceof CrossbowItem) {
            // Only bow and crossbow draws are shortened, and the remaining use time stays at 1 or
            // more, like every other countdown here.
            mob.useItemRemaining = accelerateCountdown(mob.useItemRemaining, ticks);
        }
    }

    private static void accelerateBrainCooldowns(Brain<?> brain, int ticks) {
        accelerateExpiringMemory(brain, MemoryModuleType.ATTACK_COOLING_DOWN, ticks);
        accelerateExpiringMemory(brain, MemoryModuleType.SONIC_BOOM_COOLDOWN, ticks);
        accelerateExpiringMemory(brain, MemoryModuleType.SONIC_BOOM_SOUND_COOLDOWN, ticks);
        accelerateExpiringMemory(brain, MemoryModuleType.SONIC_BOOM_SOUND_DELAY, ticks);
        accelerateIntegerMemory(brain, MemoryModuleType.RAM_COOLDOWN_TICKS, ticks);
    }

    private static void accelerateIntegerMemory(Brain<?> brain, MemoryModuleType<Integer> memoryType, int ticks) {
        if (!brain.checkMemory(memoryType, MemoryStatus.REGISTERED)) {
            return;
        }

        // A present value is reduced by the extra ticks with a floor of 1; an absent memory is
        // left alone.
        brain.getMemory(memoryType)
            .ifPresent(value -> brain.setMemory(memoryType, Math.max(1, value - ticks)));
    }

    private static <T> void accelerateExpiringMemory(Brain<?> brain, MemoryModuleType<T> memoryType, int ticks) {
        if (!brain.checkMemory(memoryType, MemoryStatus.REGISTERED) || !brain.hasMemoryValue(memoryType)) {
            return;
        }

        brain.getMemory(memoryType).ifPresent(value -> {
            long remainingTicks = brain.getTimeUntilExpiry(memoryType);
            // The remaining expiry time is shortened; if that reaches zero the memory is erased,
            // otherwise the same value is stored again with the shorter expiry.
            long shortenedTicks = Math.max(0L, remainingTicks - ticks);
            if (shortenedTicks == 0L) {
                brain.eraseMemory(memoryType);
            } else {
                brain.setMemoryWithExpiry(memoryType, value, shortenedTicks);
            }
        });
    }
}
