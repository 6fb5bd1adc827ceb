/*
 * Server-side combat rules for unholy mobs and the mod's four blades, run as NeoForge event
 * handlers. Player ticks keep Strength, plus Haste for the hushed blade, on anyone holding a blade
 * in the main hand. Incoming damage passes through several listeners on LivingIncomingDamageEvent.
 * A highest-priority one cancels self-hits and hits between unholy mobs. The others scale
 * projectile damage, add current-health bonus damage and random debuffs, add the blade bonus
 * against unholy targets, and shorten invulnerability ticks. A potion-impact handler and an
 * effect-applicability handler share a tick stamp in persistent data, so an unholy mob rejects
 * harmful effects in the tick its own potion bursts near it.
 */
package selsazo.unholy;

import com.mojang.logging.LogUtils;

import java.util.Optional;

import net.minecraft.core.Holder;
import net.minecraft.nbt.Tag;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.ThrownPotion;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.ProjectileImpactEvent;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;
import net.neoforged.neoforge.event.entity.living.MobEffectEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

import org.slf4j.Logger;

import selsazo.config.UnholyConfig;
import selsazo.init.SelsaZoModItems;

@EventBusSubscriber(modid = "unholy_mobs")
public final class UnholyCombatEvents {
    private static final Logger LOGGER = LogUtils.getLogger();
    /**
     * Persistent-data key holding the game time of the owner's latest close potion impact; it is
     * written in onProjectileImpact and read in onMobEffectApplicable, and only a stamp equal to
     * the current game time counts, so older stamps stop mattering on the next tick.
     */
    private static final String OWN_POTION_IMPACT_TICK_KEY = "UnholyOwnPotionImpactTick";

    private UnholyCombatEvents() {
    }

    /**
     * Runs on the server after each player tick and reapplies the effects with heldEffectDuration,
     * so they last while a blade stays in the main hand and run out about that many ticks after it
     * is switched away; both are added non-ambient and without particles.
     */
    @SubscribeEvent
    public static void onPlayerTick(final PlayerTickEvent.Post event) {
        if (event.getEntity().level().isClientSide()) {
            return;
        }

        final ItemStack mainHandItem = event.getEntity().getMainHandItem();
        final UnholyConfig.Blades blades = UnholyConfig.COMMON.blades;

        if (blades.heldEffectsEnabled.get() && isUnholyBlade(mainHandItem)) {
            addConfiguredEffect(
                    event.getEntity(),
                    MobEffects.DAMAGE_BOOST,
                    blades.heldEffectDuration.get(),
                    blades.strengthLevel.get(),
                    false,
                    false
            );

            // Only the hushed blade adds Haste on top of the Strength every blade gives.
            if (mainHandItem.is(SelsaZoModItems.HUSHED_BLADE.get())) {
                addConfiguredEffect(
                        event.getEntity(),
                        MobEffects.DIG_SPEED,
                        blades.heldEffectDuration.get(),
                        blades.hushedBladeHasteLevel.get(),
                        false,
                        false
                );
            }
        }
    }

    /**
     * Running at highest priority lets the cancel land before the default-priority listeners on
     * the same event, which by default are not called for a cancelled event, so a cancelled hit
     * gets no bonus damage or debuffs.
     */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onLivingAttack(final LivingIncomingDamageEvent event) {
        final LivingEntity target = event.getEntity();
        if (target.level().isClientSide()) {
            return;
        }

        final Entity sourceEntity = event.getSource().getEntity();
        // A hit whose source entity is the target itself is dropped only when the config flag is
        // on and the target is an unholy mob; ordinary mobs and players still take self-damage.
        if (sourceEntity == target
                && UnholyConfig.COMMON.general.preventSelfDamage.get()
                && UnholyMobManager.getType(target).isPresent()) {
            event.setCanceled(true);
            return;
        }

        // Friendly fire is blocked only when both sides are unholy; an unholy mob hitting a player
        // or an ordinary mob, or the reverse, passes through.
        if (sourceEntity instanceof LivingEntity
                && sourceEntity != target
                && UnholyConfig.COMMON.general.preventUnholyFriendlyFire.get()
                && UnholyMobManager.getType(target).isPresent()
                && UnholyMobManager.getType(sourceEntity).isPresent()) {
            event.setCanceled(true);
        }
    }

    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onProjectileImpact(final ProjectileImpactEvent event) {
        if (!(event.getProjectile() instanceof ThrownPotion) || event.getProjectile().level().isClientSide()) {
            return;
        }

        // Only potions owned by a living entity that UnholyMobManager classifies as unholy are
        // tracked; ownerless potions and other projectiles return early.
        final Entity owner = event.getProjectile().getOwner();
        if (!(owner instanceof LivingEntity) || UnholyMobManager.getType(owner).isEmpty()) {
            return;
        }

        // Remember the tick an unholy mob's own potion burst next to it, so its harmful effects are ignored.
        if (owner.distanceToSqr(event.getProjectile()) < 16.0) {
            // A squared distance under 16.0 means the burst was within 4 blocks of the owner; the
            // stamp only takes effect during this same game tick, when onMobEffectApplicable
            // compares it with the current time.
            owner.getPersistentData().putLong(OWN_POTION_IMPACT_TICK_KEY, owner.level().getGameTime());
        }
    }

    /**
     * Regeneration is forced through for unholy mobs and returns before the potion-stamp check, so
     * their own regeneration bursts still heal them.
     */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onMobEffectApplicable(final MobEffectEvent.Applicable event) {
        final LivingEntity target = event.getEntity();
        if (target.level().isClientSide()) {
            return;
        }

        if (event.getEffectInstance().getEffect() == MobEffects.REGENERATION
                && UnholyMobManager.getType(target).isPresent()) {
            event.setResult(MobEffectEvent.Applicable.Result.APPLY);
            return;
        }

        // The TAG_LONG check ignores a missing or differently typed entry; any effect not marked
        // beneficial, neutral ones included, is rejected during the stamped tick, whatever its
        // source.
        if (target.getPersistentData().contains(OWN_POTION_IMPACT_TICK_KEY, Tag.TAG_LONG)
                && target.getPersistentData().getLong(OWN_POTION_IMPACT_TICK_KEY) == target.level().getGameTime()
                && !event.getEffectInstance().getEffect().value().isBeneficial()) {
            event.setResult(MobEffectEvent.Applicable.Result.DO_NOT_APPLY);
        }
    }

    /**
     * The three steps each read the amount the previous one set, so order matters: a 6-damage
     * arrow with a 1.5 multiplier becomes 9, then a 10% current-health bonus on a 20-health target
     * makes it 11.
     */
    @SubscribeEvent
    public static void onLivingHurt(final LivingIncomingDamageEvent event) {
        final LivingEntity target = event.getEntity();
        if (target.level().isClientSide()) {
            return;
        }

        final Entity sourceEntity = event.getSource().getEntity();
        if (!(sourceEntity instanceof LivingEntity attacker)) {
            return;
        }

        applyUnholyProjectileDamage(event, attacker);
        applyUnholyAttackEffects(event, target, attacker);
        applySwordBonus(event, target, attacker);
    }

    /**
     * Matches the projectile damage tag or a hit delivered directly by a thrown potion; non-unholy
     * attackers leave the amount unchanged, and a 4-damage potion hit with multiplier 2.0 becomes
     * 8.
     */
    private static void applyUnholyProjectileDamage(final LivingIncomingDamageEvent event, final LivingEntity attacker) {
        final boolean isThrownPotionDamage = event.getSource().getDirectEntity() instanceof ThrownPotion;
        if (!event.getSource().is(DamageTypeTags.IS_PROJECTILE) && !isThrownPotionDamage) {
            return;
        }

        UnholyMobManager.getType(attacker).ifPresent(type -> {
            event.setAmount((float) (event.getAmount() * type.projectileDamageMultiplier()));
        });
    }

    @SubscribeEvent
    public static void onLivingDamage(final LivingIncomingDamageEvent event) {
        final LivingEntity target = event.getEntity();
        if (target.level().isClientSide()) {
            return;
        }

        final Entity sourceEntity = event.getSource().getEntity();
        if (!(sourceEntity instanceof LivingEntity)) {
            return;
        }

        // When enabled, a hit from an unholy attacker replaces the target's invulnerability window
        // with a per-type value from UnholyAttackSpeedManager, letting repeated hits land sooner;
        // other attackers keep the default window.
        if (UnholyConfig.COMMON.general.shortenInvulnerabilityFrames.get()) {
            UnholyMobManager.getType(sourceEntity).ifPresent(type -> {
                event.setInvulnerabilityTicks(UnholyAttackSpeedManager.getInvulnerabilityTicks(type));
            });
        }
    }

    /**
     * Adds the held blade's percentage on top of the amount already adjusted above, and only
     * against unholy targets: 8 damage with a 25% blade gives a bonus of 2 and a total of 10.
     */
    private static void applySwordBonus(final LivingIncomingDamageEvent event, final LivingEntity target, final LivingEntity attacker) {
        final Optional<UnholyMobType> targetType = UnholyMobManager.getType(target);
        if (targetType.isEmpty()) {
            return;
        }

        final double bonusMultiplier = getSwordBonusMultiplier(attacker.getMainHandItem());
        // Zero means no blade is held or the configured percent is 0; a negative configured
        // percent also skips the bonus, so it never reduces damage.
        if (bonusMultiplier <= 0.0) {
            return;
        }

        final float baseDamage = event.getAmount();
        final float bonusDamage = (float) (baseDamage * bonusMultiplier);
        event.setAmount(baseDamage + bonusDamage);
        LOGGER.debug(
                "Unholy sword bonus: sword={}, targetType={}, baseDamage={}, bonusDamage={}, totalDamage={}, target={}",
                attacker.getMainHandItem().getDescriptionId(),
                targetType.get().persistentName(),
                baseDamage,
                bonusDamage,
                event.getAmount(),
                target.getUUID()
        );
    }

    /**
     * Converts the configured percent to a fraction (25 becomes 0.25); the first matching blade
     * wins and anything else returns 0.0.
     */
    private static double getSwordBonusMultiplier(final ItemStack stack) {
        final UnholyConfig.Blades blades = UnholyConfig.COMMON.blades;

        if (stack.is(SelsaZoModItems.INSANITY_BREAKER.get())) {
            return blades.insanityBreakerDamageBonusPercent.get() / 100.0;
        }

        if (stack.is(SelsaZoModItems.EXTREMENESS_BLADE.get())) {
            return blades.extremenessBladeDamageBonusPercent.get() / 100.0;
        }

        if (stack.is(SelsaZoModItems.ELDER_MADNESS.get())) {
            return blades.elderMadnessDamageBonusPercent.get() / 100.0;
        }

        if (stack.is(SelsaZoModItems.HUSHED_BLADE.get())) {
            return blades.hushedBladeDamageBonusPercent.get() / 100.0;
        }

        return 0.0;
    }

    /**
     * The same four items that getSwordBonusMultiplier checks; both lists must be kept in step
     * when blades are added.
     */
    private static boolean isUnholyBlade(final ItemStack stack) {
        return stack.is(SelsaZoModItems.INSANITY_BREAKER.get())
                || stack.is(SelsaZoModItems.EXTREMENESS_BLADE.get())
                || stack.is(SelsaZoModItems.ELDER_MADNESS.get())
                || stack.is(SelsaZoModItems.HUSHED_BLADE.get());
    }

    /**
     * Creative-mode players are skipped entirely, with no bonus damage and no debuffs; the bonus
     * uses the target's health before this hit, so 30 health with a 10% setting adds 3.
     */
    private static void applyUnholyAttackEffects(final LivingIncomingDamageEvent event, final LivingEntity target, final LivingEntity attacker) {
        final Optional<UnholyMobType> attackerType = UnholyMobManager.getType(attacker);
        if (attackerType.isEmpty()
                || target instanceof Player player && player.getAbilities().instabuild) {
            return;
        }

        final UnholyMobType type = attackerType.get();
        final UnholyConfig.Variant config = type.config();
        final float baseDamage = event.getAmount();
        final float currentHealthBonusDamage = (float) (target.getHealth() * config.currentHealthDamagePercent.get() / 100.0);
        event.setAmount(baseDamage + currentHealthBonusDamage);

        // All rolls for this hit come from the target's random source; types without a case below
        // get only the current-health bonus.
        final RandomSource random = target.getRandom();
        switch (type) {
            case INSANE -> applyInsaneAttackEffect(target, random, config);
            case EXTREME -> applyExtremeAttackEffect(target, random, config);
            case GRANDPA -> applyGrandpaAttackEffect(target, random, config);
            case SILENT -> applySilentAttackEffect(target, attacker, random, config, event.getSource().is(DamageTypeTags.IS_EXPLOSION));
            default -> {
            }
        }

        LOGGER.debug(
                "Unholy attack effect: attackerType={}, baseDamage={}, currentHealthBonusDamage={}, totalDamage={}, target={}",
                type.persistentName(),
                baseDamage,
                currentHealthBonusDamage,
                event.getAmount(),
                target.getUUID()
        );
    }

    /**
     * After the chance roll, about 66% of procs apply slowness or weakness (about 33% each) and
     * the rest poison; one duration roll is shared by whichever effect lands.
     */
    private static void applyInsaneAttackEffect(final LivingEntity target, final RandomSource random, final UnholyConfig.Variant config) {
        if (!rollPercent(random, config.attackEffectChancePercent.get())) {
            return;
        }

        final int duration = configuredDuration(random, config);
        if (random.nextDouble() <= 0.66) {
            final boolean applySlowness = random.nextDouble() <= 0.5;
            addConfiguredEffect(
                    target,
                    applySlowness ? MobEffects.MOVEMENT_SLOWDOWN : MobEffects.WEAKNESS,
                    duration,
                    applySlowness ? config.slownessLevel.get() : config.weaknessLevel.get(),
                    true,
                    true
            );
        } else {
            addConfiguredEffect(target, MobEffects.POISON, duration, config.poisonLevel.get(), true, true);
        }
    }

    /**
     * Same distribution as the insane variant, written as nested branches: about 33% slowness, 33%
     * weakness, 34% poison.
     */
    private static void applyExtremeAttackEffect(final LivingEntity target, final RandomSource random, final UnholyConfig.Variant config) {
        if (!rollPercent(random, config.attackEffectChancePercent.get())) {
            return;
        }

        final int duration = configuredDuration(random, config);
        if (random.nextDouble() <= 0.66) {
            if (random.nextDouble() <= 0.5) {
                addConfiguredEffect(target, MobEffects.MOVEMENT_SLOWDOWN, duration, config.slownessLevel.get(), true, true);
            } else {
                addConfiguredEffect(target, MobEffects.WEAKNESS, duration, config.weaknessLevel.get(), true, true);
            }
        } else {
            addConfiguredEffect(target, MobEffects.POISON, duration, config.poisonLevel.get(), true, true);
        }
    }

    /**
     * Like the extreme variant, except the weakness branch also adds mining fatigue with its own
     * duration roll.
     */
    private static void applyGrandpaAttackEffect(final LivingEntity target, final RandomSource random, final UnholyConfig.Variant config) {
        if (!rollPercent(random, config.attackEffectChancePercent.get())) {
            return;
        }

        final int duration = configuredDuration(random, config);
        if (random.nextDouble() <= 0.66) {
            if (random.nextDouble() <= 0.5) {
                addConfiguredEffect(target, MobEffects.MOVEMENT_SLOWDOWN, duration, config.slownessLevel.get(), true, true);
            } else {
                addConfiguredEffect(target, MobEffects.WEAKNESS, duration, config.weaknessLevel.get(), true, true);
                addConfiguredEffect(target, MobEffects.DIG_SLOWDOWN, configuredDuration(random, config), config.miningFatigueLevel.get(), true, true);
            }
        } else {
            addConfiguredEffect(target, MobEffects.POISON, duration, config.poisonLevel.get(), true, true);
        }
    }

    /**
     * The debuff roll and the explosion roll are independent, so one hit can get both, either or
     * neither.
     */
    private static void applySilentAttackEffect(
            final LivingEntity target,
            final LivingEntity attacker,
            final RandomSource random,
            final UnholyConfig.Variant config,
            final boolean explosionDamage
    ) {
        // Four branches of about 25% each: slowness; weakness with mining fatigue; poison with
        // nausea; or wither, and each effect rolls its own duration.
        if (rollPercent(random, config.attackEffectChancePercent.get())) {
            if (random.nextDouble() <= 0.5) {
                if (random.nextDouble() <= 0.5) {
                    addConfiguredEffect(target, MobEffects.MOVEMENT_SLOWDOWN, configuredDuration(random, config), config.slownessLevel.get(), true, true);
                } else {
                    addConfiguredEffect(target, MobEffects.WEAKNESS, configuredDuration(random, config), config.weaknessLevel.get(), true, true);
                    addConfiguredEffect(target, MobEffects.DIG_SLOWDOWN, configuredDuration(random, config), config.miningFatigueLevel.get(), true, true);
                }
            } else {
                if (random.nextDouble() <= 0.5) {
                    addConfiguredEffect(target, MobEffects.POISON, configuredDuration(random, config), config.poisonLevel.get(), true, true);
                    // Nausea lasts at least nauseaMinDuration: with a minimum of 40 and an attack
                    // maximum of 120 it rolls 40 to 120, but with a minimum of 100 and a maximum
                    // of 60 both bounds become 100.
                    final int nauseaMaximum = Math.max(config.nauseaMinDuration.get(), config.attackEffectMaxDuration.get());
                    final int nauseaMinimum = Math.min(config.nauseaMinDuration.get(), nauseaMaximum);
                    addConfiguredEffect(target, MobEffects.CONFUSION, Mth.nextInt(random, nauseaMinimum, nauseaMaximum), config.nauseaLevel.get(), true, true);
                } else {
                    addConfiguredEffect(target, MobEffects.WITHER, configuredDuration(random, config), config.witherLevel.get(), true, true);
                }
            }
        }

        // The explosion's own damage comes from the attacker too: it sets off no further explosion
        if (config.attackExplosionEnabled.get()
                && !explosionDamage
                && rollPercent(random, config.attackExplosionChancePercent.get())) {
            // The blast is centred on the target with the attacker as source, and
            // ExplosionInteraction.NONE means it breaks no blocks.
            target.level().explode(
                    attacker,
                    target.getX(),
                    target.getY(),
                    target.getZ(),
                    config.attackExplosionRadius.get().floatValue(),
                    Level.ExplosionInteraction.NONE
            );
        }
    }

    /**
     * Bounds are reordered if the config has min above max, and Mth.nextInt includes both ends, so
     * 40 and 100 give any whole number from 40 to 100 ticks.
     */
    private static int configuredDuration(final RandomSource random, final UnholyConfig.Variant config) {
        final int minimum = Math.min(config.attackEffectMinDuration.get(), config.attackEffectMaxDuration.get());
        final int maximum = Math.max(config.attackEffectMinDuration.get(), config.attackEffectMaxDuration.get());
        return Mth.nextInt(random, minimum, maximum);
    }

    /**
     * nextDouble is in [0, 1), so 25 succeeds about a quarter of the time and any value of 100 or
     * more always succeeds.
     */
    private static boolean rollPercent(final RandomSource random, final double percent) {
        return random.nextDouble() <= percent / 100.0;
    }

    private static void addConfiguredEffect(
            final LivingEntity target,
            final Holder<MobEffect> effect,
            final int duration,
            final int configuredLevel,
            final boolean ambient,
            final boolean visible
    ) {
        // A negative amplifier from UnholyConfig.amplifier skips the effect, so a configured level
        // that maps below zero switches that effect off.
        final int amplifier = UnholyConfig.amplifier(configuredLevel);
        if (amplifier < 0) {
            return;
        }

        // addEffect raises MobEffectEvent.Applicable, so these debuffs also pass through
        // onMobEffectApplicable before they land.
        target.addEffect(new MobEffectInstance(effect, duration, amplifier, ambient, visible));
    }
}
