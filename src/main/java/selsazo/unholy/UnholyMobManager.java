/*
 * Decides whether a monster becomes one of the unholy variants, applies that variant's attribute,
 * name, effect and creeper changes, and runs its per-tick behaviour, keeping all state in the
 * entity's persistent NBT. handleJoin and the core path (canUseCoreOn, then forceConvertToUnholy)
 * both call ensureOriginalState before applyTypeFromOriginal, because the latter rebuilds every
 * attribute from the saved pre-variant base values rather than from the current ones. tick reads
 * the stored type each tick and drives particles, effect refreshes, teleporting and the SILENT
 * variant's invisibility and sound stopping. Cooldowns are stored as game-time deadlines under
 * their own keys.
 */
package selsazo.unholy;

import com.mojang.logging.LogUtils;

import java.util.List;
import java.util.Optional;

import net.minecraft.core.Holder;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.network.chat.Style;
import net.minecraft.network.protocol.game.ClientboundStopSoundPacket;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.boss.wither.WitherBoss;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.entity.monster.Monster;

import org.slf4j.Logger;

import selsazo.config.UnholyConfig;
import selsazo.network.UnholyNetwork;

/**
 * Static-only utility; the private constructor keeps it from being instantiated.
 */
public final class UnholyMobManager {
    /**
     * Holds the variant's persistent name, or NONE once a mob was checked and left normal; a
     * missing key reads as an empty string.
     */
    public static final String TYPE_KEY = "UnholyType";

    /**
     * Set once handleJoin or a conversion has finished, so later joins of the same entity return
     * at once instead of rolling again.
     */
    private static final String APPLIED_KEY = "UnholyAttributesApplied";
    /**
     * Compound of base attribute values without any variant bonus, written once and reused so that
     * conversions never stack on each other.
     */
    private static final String ORIGINAL_ATTRIBUTES_KEY = "UnholyOriginalAttributes";
    /**
     * Records whether the mob had its own custom name before the variant name replaced it.
     */
    private static final String ORIGINAL_HAD_CUSTOM_NAME_KEY = "UnholyOriginalHadCustomName";
    private static final String ORIGINAL_CUSTOM_NAME_KEY = "UnholyOriginalCustomName";
    private static final String STEP_HEIGHT_KEY = "StepHeightAddition";
    private static final String ARMOR_KEY = "Armor";
    private static final String ARMOR_TOUGHNESS_KEY = "ArmorToughness";
    private static final String MAX_HEALTH_KEY = "MaxHealth";
    private static final String MOVEMENT_SPEED_KEY = "MovementSpeed";
    private static final String KNOCKBACK_RESISTANCE_KEY = "KnockbackResistance";
    private static final String ATTACK_DAMAGE_KEY = "AttackDamage";
    /**
     * Game-time deadlines; an absent key reads as 0, so a fresh mob starts with no cooldown.
     */
    private static final String TELEPORT_COOLDOWN_UNTIL_KEY = "UnholyTeleportCooldownUntil";
    private static final String INVISIBILITY_COOLDOWN_UNTIL_KEY = "UnholyInvisibilityCooldownUntil";
    /**
     * Game time of the last core conversion, used to refuse a second conversion in the same tick.
     */
    private static final String LAST_CORE_CONVERSION_TICK_KEY = "UnholyLastCoreConversionTick";
    private static final String NONE = "None";

    private static final Logger LOGGER = LogUtils.getLogger();

    private UnholyMobManager() {
    }

    /**
     * Join handler: an already-applied mob is skipped; a mob loaded with a type only gets its
     * originals backed out; otherwise an existing type is kept or a new one is rolled.
     */
    public static void handleJoin(Monster monster, boolean loadedFromDisk) {
        CompoundTag data = monster.getPersistentData();
        if (data.getBoolean(APPLIED_KEY)) {
            return;
        }

        Optional<UnholyMobType> existing = getType(monster);
        // A mob loaded from disk already carries the variant's bonuses in its base values, so the
        // type is passed in to subtract them when saving originals, and nothing is reapplied.
        if (loadedFromDisk && existing.isPresent()) {
            ensureOriginalState(monster, existing);
            data.putBoolean(APPLIED_KEY, true);
            return;
        }

        // The lambda runs only when no type is stored; returning null there means the mob stays
        // normal.
        UnholyMobType type = existing.orElseGet(() -> {
            if (!canBecomeUnholyNaturally(monster)) {
                return null;
            }
            return rollType(monster).orElse(null);
        });

        if (type == null) {
            // Writing NONE together with APPLIED_KEY makes the decision permanent and keeps
            // canBeConverted true for a later core conversion.
            data.putString(TYPE_KEY, NONE);
            data.putBoolean(APPLIED_KEY, true);
            return;
        }

        // No type is given, so the current base values are stored unchanged as the originals.
        ensureOriginalState(monster, Optional.empty());
        applyTypeFromOriginal(monster, type);
    }

    public static Optional<UnholyMobType> getType(Entity entity) {
        return UnholyMobType.fromPersistentName(entity.getPersistentData().getString(TYPE_KEY));
    }

    public static boolean isUnholy(Entity entity) {
        return getType(entity).isPresent();
    }

    /**
     * True only for a mob never assigned a type or marked NONE; any other stored string, even one
     * getType does not recognise, returns false.
     */
    public static boolean canBeConverted(Entity entity) {
        String rawType = entity.getPersistentData().getString(TYPE_KEY);
        return rawType.isEmpty() || NONE.equals(rawType);
    }

    /**
     * Checks run from cheapest global switches to per-mob state, and each failing check returns
     * false. An empty core whitelist allows every entity.
     */
    public static boolean canUseCoreOn(PathfinderMob monster, UnholyMobType newType) {
        UnholyConfig.CoreConversion config = UnholyConfig.COMMON.coreConversion;
        if (!config.enabled.get() || !newType.enabled() || !isAllowedByGeneralLists(monster)) {
            return false;
        }
        if (!UnholyConfig.COMMON.general.allowUnholyWither.get() && monster instanceof WitherBoss) {
            return false;
        }
        if (!config.allowPassiveCreatures.get() && !(monster instanceof Monster)) {
            return false;
        }

        CompoundTag data = monster.getPersistentData();
        // Stops a second conversion during the same game tick, since forceConvertToUnholy stamps
        // this tick.
        if (data.contains(LAST_CORE_CONVERSION_TICK_KEY, Tag.TAG_LONG)
                && data.getLong(LAST_CORE_CONVERSION_TICK_KEY) == monster.level().getGameTime()) {
            return false;
        }

        if (!isAllowedByLists(monster, config.entityWhitelist.get(), config.entityBlacklist.get())) {
            return false;
        }

        Optional<UnholyMobType> existing = getType(monster);
        if (existing.isEmpty()) {
            return canBeConverted(monster);
        }
        // An existing variant can only be swapped for a different one, and only when the config
        // allows changing variants.
        return config.allowChangingExistingVariant.get() && existing.get() != newType;
    }

    /**
     * If originals were saved earlier, ensureOriginalState returns early, so a variant swap is
     * rebuilt from the first recorded values rather than from the previous variant's values.
     */
    public static boolean forceConvertToUnholy(PathfinderMob monster, UnholyMobType newType) {
        if (!canUseCoreOn(monster, newType)) {
            return false;
        }

        ensureOriginalState(monster, Optional.empty());
        // Old variant effects are removed before the new type's refresh adds its own; any
        // same-named effects from other sources are removed too.
        clearUnholyEffects(monster);
        applyTypeFromOriginal(monster, newType);
        monster.getPersistentData().putLong(LAST_CORE_CONVERSION_TICK_KEY, monster.level().getGameTime());
        return true;
    }

    /**
     * Runs per tick for mobs with a recognised type; normal mobs return at once.
     */
    public static void tick(PathfinderMob monster) {
        Optional<UnholyMobType> optional = getType(monster);
        if (optional.isEmpty()) {
            return;
        }

        UnholyMobType type = optional.get();
        UnholyAttackSpeedManager.tick(monster, type);
        // Fire is cleared and riding stopped every tick, so an unholy mob never stays burning or
        // mounted.
        monster.clearFire();
        if (monster.isPassenger()) {
            monster.stopRiding();
        }

        // Effects last 220 ticks and are renewed every 100, so they are replaced before they run
        // out.
        if (monster.tickCount % 100 == 0) {
            refreshSimpleEffects(monster, type);
        }

        UnholyConfig.Particles particlesConfig = UnholyConfig.COMMON.particles;
        // Particles go out only on the server, when enabled, and every particleTickInterval ticks,
        // e.g. every 5th tick for an interval of 5.
        if (monster.level() instanceof ServerLevel level
                && particlesConfig.enabled.get()
                && monster.tickCount % particlesConfig.particleTickInterval.get() == 0) {
            if (particlesConfig.auraEnabled.get() && particlesConfig.auraParticleCount.get() > 0) {
                sendParticles(
                        level,
                        monster,
                        type.auraParticle(),
                        monster.getX(),
                        monster.getY(),
                        monster.getZ(),
                        particlesConfig.auraParticleCount.get(),
                        0.30D,
                        0.10D,
                        0.30D,
                        0.0D,
                        particlesConfig.particleViewDistance.get()
                );
            }

            if (particlesConfig.bodyParticleCount.get() > 0) {
                sendParticles(
                        level,
                        monster,
                        type.particle(),
                        monster.getX(),
                        monster.getY(),
                        monster.getZ(),
                        particlesConfig.bodyParticleCount.get(),
                        0.20D,
                        0.10D,
                        0.20D,
                        0.01D,
                        particlesConfig.particleViewDistance.get()
                );
            }
        }

        tickTeleport(monster, type);
        if (type == UnholyMobType.SILENT) {
            tickSilentDetails(monster);
        }
    }

    /**
     * Sends particles one player at a time with the force flag set, limited by the configured view
     * distance instead of the default range. Example: viewDistance 32 gives distanceSq 1024, so a
     * player 30 blocks away (900) receives them.
     */
    private static <T extends ParticleOptions> void sendParticles(
            ServerLevel level,
            PathfinderMob monster,
            T particle,
            double x,
            double y,
            double z,
            int count,
            double offsetX,
            double offsetY,
            double offsetZ,
            double speed,
            double viewDistance
    ) {
        double distanceSq = viewDistance * viewDistance;
        for (ServerPlayer player : level.players()) {
            if (player.distanceToSqr(monster) <= distanceSq) {
                level.sendParticles(player, particle, true, x, y, z, count, offsetX, offsetY, offsetZ, speed);
            }
        }
    }

    /**
     * Tries enabled types in declaration order and the first success wins, so earlier types take
     * precedence. Example: two types at 0.1 each give the first 10% and the second 0.9 × 0.1 = 9%.
     * On a server the chance comes from world data rather than the type's own value.
     */
    private static Optional<UnholyMobType> rollType(Monster monster) {
        RandomSource random = monster.getRandom();
        for (UnholyMobType type : UnholyMobType.values()) {
            if (!type.enabled()) {
                continue;
            }
            double chance = type.spawnChance();
            if (monster.level() instanceof ServerLevel serverLevel) {
                chance = UnholyWorldData.get(serverLevel.getServer()).getEffectiveSpawnChance(type);
            }
            if (random.nextDouble() <= chance) {
                return Optional.of(type);
            }
        }
        return Optional.empty();
    }

    /**
     * Governs only join-time rolls; core conversion has its own enable flag and lists in
     * canUseCoreOn.
     */
    private static boolean canBecomeUnholyNaturally(Monster monster) {
        return UnholyConfig.COMMON.general.naturalSelsaZo.get()
                && isAllowedByGeneralLists(monster)
                && (UnholyConfig.COMMON.general.allowUnholyWither.get() || !(monster instanceof WitherBoss));
    }

    private static boolean isAllowedByGeneralLists(Entity entity) {
        UnholyConfig.General general = UnholyConfig.COMMON.general;
        if (!isAllowedByLists(entity, general.entityWhitelist.get(), general.entityBlacklist.get())) {
            return false;
        }
        // Dimension ids are compared as namespaced strings, such as minecraft:overworld.
        String dimensionId = entity.level().dimension().location().toString();
        return isAllowedId(dimensionId, general.dimensionWhitelist.get(), general.dimensionBlacklist.get());
    }

    private static boolean isAllowedByLists(Entity entity, List<? extends String> whitelist, List<? extends String> blacklist) {
        // An entity type without a registry key is rejected outright.
        ResourceLocation entityId = BuiltInRegistries.ENTITY_TYPE.getKey(entity.getType());
        return entityId != null && isAllowedId(entityId.toString(), whitelist, blacklist);
    }

    /**
     * An empty whitelist allows every id, and the blacklist wins over the whitelist: an id in both
     * lists is rejected.
     */
    private static boolean isAllowedId(String id, List<? extends String> whitelist, List<? extends String> blacklist) {
        return (whitelist.isEmpty() || whitelist.contains(id)) && !blacklist.contains(id);
    }

    /**
     * Precondition: originals must already be saved, because setAttributeFromOriginal leaves an
     * attribute untouched when its key is missing.
     */
    private static void applyTypeFromOriginal(PathfinderMob monster, UnholyMobType type) {
        CompoundTag data = monster.getPersistentData();
        data.putString(TYPE_KEY, type.persistentName());
        data.putBoolean(APPLIED_KEY, true);
        // Clearing the cooldowns lets a freshly converted variant teleport or turn invisible
        // without waiting out an earlier deadline.
        data.remove(TELEPORT_COOLDOWN_UNTIL_KEY);
        data.remove(INVISIBILITY_COOLDOWN_UNTIL_KEY);

        CompoundTag originals = data.getCompound(ORIGINAL_ATTRIBUTES_KEY);
        setAttributeFromOriginal(monster, Attributes.STEP_HEIGHT, originals, STEP_HEIGHT_KEY, type.stepHeightAddition(), false);
        setAttributeFromOriginal(monster, Attributes.ARMOR, originals, ARMOR_KEY, type.armorAddition(), false);
        setAttributeFromOriginal(monster, Attributes.ARMOR_TOUGHNESS, originals, ARMOR_TOUGHNESS_KEY, type.armorToughnessAddition(), false);
        // Multiplicative attributes are scaled from the original: a base of 20 health with a
        // multiplier of 2.0 becomes 40.
        setAttributeFromOriginal(monster, Attributes.MAX_HEALTH, originals, MAX_HEALTH_KEY, type.healthMultiplier(), true);
        setAttributeFromOriginal(monster, Attributes.MOVEMENT_SPEED, originals, MOVEMENT_SPEED_KEY, type.speedMultiplier(), true);
        setAttributeFromOriginal(monster, Attributes.KNOCKBACK_RESISTANCE, originals, KNOCKBACK_RESISTANCE_KEY, type.knockbackResistanceAddition(), false);
        setAttributeFromOriginal(monster, Attributes.ATTACK_DAMAGE, originals, ATTACK_DAMAGE_KEY, type.attackDamageMultiplier(), true);

        Component originalName = getOriginalName(monster);
        // The shown name is the variant's persistent name, a space and the original name, all in
        // the variant colour; it is hidden unless the player looks at the mob.
        MutableComponent displayName = Component.literal(type.persistentName() + " ")
                .append(originalName.copy())
                .setStyle(Style.EMPTY.withColor(type.nameColor()));
        monster.setCustomName(displayName);
        monster.setCustomNameVisible(false);

        if (monster instanceof Creeper creeper) {
            // For creepers, step height is set again to original plus 1.0, replacing the type's
            // own step height bonus.
            setAttributeFromOriginal(monster, Attributes.STEP_HEIGHT, originals, STEP_HEIGHT_KEY, 1.0D, false);
            applyCreeperSettings(creeper, type);
        }

        // Health is filled after max health changes; otherwise a mob whose max health was raised
        // would spawn only partly healed.
        monster.setHealth(monster.getMaxHealth());
        refreshSimpleEffects(monster, type);
        UnholyNetwork.syncEntityType(monster);
        LOGGER.info(
                "Applied UnholyType={} to {} (uuid={}, maxHealth={}, attackDamage={})",
                data.getString(TYPE_KEY),
                monster.getType().getDescriptionId(),
                monster.getUUID(),
                monster.getMaxHealth(),
                getAttributeValue(monster, Attributes.ATTACK_DAMAGE)
        );
    }

    /**
     * Only the first call writes anything; later calls keep the stored originals. When
     * replacingType is given, its bonuses are backed out of the current bases: a health base of 40
     * with multiplier 2 is stored as 20, and armor 6 with addition 4 as 2.
     */
    private static void ensureOriginalState(PathfinderMob monster, Optional<UnholyMobType> replacingType) {
        CompoundTag data = monster.getPersistentData();
        if (data.contains(ORIGINAL_ATTRIBUTES_KEY, Tag.TAG_COMPOUND)) {
            return;
        }

        CompoundTag originals = new CompoundTag();
        saveOriginalAttribute(monster, Attributes.STEP_HEIGHT, originals, STEP_HEIGHT_KEY, replacingType.map(UnholyMobType::stepHeightAddition).orElse(0.0D), false);
        saveOriginalAttribute(monster, Attributes.ARMOR, originals, ARMOR_KEY, replacingType.map(UnholyMobType::armorAddition).orElse(0.0D), false);
        saveOriginalAttribute(monster, Attributes.ARMOR_TOUGHNESS, originals, ARMOR_TOUGHNESS_KEY, replacingType.map(UnholyMobType::armorToughnessAddition).orElse(0.0D), false);
        saveOriginalAttribute(monster, Attributes.MAX_HEALTH, originals, MAX_HEALTH_KEY, replacingType.map(UnholyMobType::healthMultiplier).orElse(1.0D), true);
        saveOriginalAttribute(monster, Attributes.MOVEMENT_SPEED, originals, MOVEMENT_SPEED_KEY, replacingType.map(UnholyMobType::speedMultiplier).orElse(1.0D), true);
        saveOriginalAttribute(monster, Attributes.KNOCKBACK_RESISTANCE, originals, KNOCKBACK_RESISTANCE_KEY, replacingType.map(UnholyMobType::knockbackResistanceAddition).orElse(0.0D), false);
        saveOriginalAttribute(monster, Attributes.ATTACK_DAMAGE, originals, ATTACK_DAMAGE_KEY, replacingType.map(UnholyMobType::attackDamageMultiplier).orElse(1.0D), true);
        data.put(ORIGINAL_ATTRIBUTES_KEY, originals);

        // A custom name is recorded only when no type is being replaced, since a mob that already
        // has a variant carries the generated name set by applyTypeFromOriginal.
        boolean hadCustomName = replacingType.isEmpty() && monster.hasCustomName() && monster.getCustomName() != null;
        data.putBoolean(ORIGINAL_HAD_CUSTOM_NAME_KEY, hadCustomName);
        if (hadCustomName) {
            data.putString(ORIGINAL_CUSTOM_NAME_KEY, Component.Serializer.toJson(monster.getCustomName(), monster.registryAccess()));
        }
    }

    /**
     * Reverses one attribute's bonus and stores the result; a mob without that attribute stores
     * nothing, and later applies then skip it.
     */
    private static void saveOriginalAttribute(
            PathfinderMob monster,
            Holder<Attribute> attribute,
            CompoundTag originals,
            String key,
            double addition,
            boolean multiplicative
    ) {
        AttributeInstance instance = monster.getAttribute(attribute);
        if (instance == null) {
            return;
        }

        double currentBase = instance.getBaseValue();
        double originalBase;
        if (multiplicative) {
            // A multiplier near zero is not divided by; the current base is kept to avoid dividing
            // by zero.
            originalBase = Math.abs(addition) > 1.0E-9D ? currentBase / addition : currentBase;
        } else {
            originalBase = currentBase - addition;
        }
        originals.putDouble(key, originalBase);
    }

    /**
     * Sets the base from the stored original, never from the current base, so applying twice gives
     * the same result. Example: speed 0.25 with multiplier 1.2 becomes 0.3.
     */
    private static void setAttributeFromOriginal(
            PathfinderMob monster,
            Holder<Attribute> attribute,
            CompoundTag originals,
            String key,
            double addition,
            boolean multiplicative
    ) {
        AttributeInstance instance = monster.getAttribute(attribute);
        if (instance == null || !originals.contains(key, Tag.TAG_DOUBLE)) {
            return;
        }

        double originalBase = originals.getDouble(key);
        double newBase = multiplicative ? originalBase * addition : originalBase + addition;
        instance.setBaseValue(newBase);
    }

    /**
     * Returns the stored custom name when it was recorded and still parses; otherwise it falls
     * back to the entity type's default name.
     */
    private static Component getOriginalName(PathfinderMob monster) {
        CompoundTag data = monster.getPersistentData();
        if (data.getBoolean(ORIGINAL_HAD_CUSTOM_NAME_KEY)) {
            String json = data.getString(ORIGINAL_CUSTOM_NAME_KEY);
            if (!json.isEmpty()) {
                try {
                    Component component = Component.Serializer.fromJson(json, monster.registryAccess());
                    if (component != null) {
                        return component;
                    }
                } catch (RuntimeException exception) {
                    // Malformed stored JSON is logged and the default type name is used instead,
                    // so the conversion still goes ahead.
                    LOGGER.warn("Could not restore the original custom name for {}", monster.getUUID(), exception);
                }
            }
        }
        return monster.getType().getDescription();
    }

    /**
     * Removes every effect a variant may add, plus health boost, whatever its source.
     */
    private static void clearUnholyEffects(PathfinderMob monster) {
        monster.removeEffect(MobEffects.FIRE_RESISTANCE);
        monster.removeEffect(MobEffects.WATER_BREATHING);
        monster.removeEffect(MobEffects.DOLPHINS_GRACE);
        monster.removeEffect(MobEffects.DAMAGE_RESISTANCE);
        monster.removeEffect(MobEffects.REGENERATION);
        monster.removeEffect(MobEffects.HEALTH_BOOST);
        monster.removeEffect(MobEffects.MOVEMENT_SPEED);
        monster.removeEffect(MobEffects.INVISIBILITY);
    }

    private static void refreshSimpleEffects(PathfinderMob monster, UnholyMobType type) {
        UnholyConfig.Variant config = type.config();
        // SILENT mobs get hidden effect particles so they stay hard to spot.
        boolean showParticles = type != UnholyMobType.SILENT;
        addConfiguredEffect(monster, MobEffects.FIRE_RESISTANCE, config.fireResistanceLevel.get(), showParticles);
        addConfiguredEffect(monster, MobEffects.WATER_BREATHING, config.waterBreathingLevel.get(), showParticles);
        addConfiguredEffect(monster, MobEffects.DOLPHINS_GRACE, config.dolphinsGraceLevel.get(), showParticles);
        addConfiguredEffect(monster, MobEffects.DAMAGE_RESISTANCE, config.resistanceLevel.get(), showParticles);
        addConfiguredEffect(monster, MobEffects.REGENERATION, config.regenerationLevel.get(), showParticles);
        if (monster instanceof Creeper) {
            addConfiguredEffect(monster, MobEffects.MOVEMENT_SPEED, config.creeperSpeedLevel.get(), showParticles);
        }
    }

    private static void addConfiguredEffect(
            PathfinderMob monster,
            Holder<MobEffect> effect,
            int configuredLevel,
            boolean showParticles
    ) {
        // The configured level is turned into an amplifier by UnholyConfig.amplifier; a negative
        // amplifier means the effect is off and none is added.
        int amplifier = UnholyConfig.amplifier(configuredLevel);
        if (amplifier >= 0) {
            monster.addEffect(new MobEffectInstance(effect, 220, amplifier, false, showParticles));
        }
    }

    /**
     * Only SILENT mobs with teleport enabled, on the server, jump straight onto a living target in
     * the same level within teleportRange.
     */
    private static void tickTeleport(PathfinderMob monster, UnholyMobType type) {
        UnholyConfig.Variant config = type.config();
        if (type != UnholyMobType.SILENT
                || !config.canTeleport.get()
                || !(monster.level() instanceof ServerLevel level)) {
            return;
        }

        LivingEntity target = monster.getTarget();
        double range = config.teleportRange.get();
        if (target == null
                || !target.isAlive()
                || target.level() != level
                || monster.distanceToSqr(target) > range * range) {
            return;
        }

        CompoundTag data = monster.getPersistentData();
        long now = level.getGameTime();
        // Deadline check: an absent key reads as 0, so the first teleport is not delayed.
        if (now < data.getLong(TELEPORT_COOLDOWN_UNTIL_KEY)) {
            return;
        }
        // The percentage is turned into a per-tick probability: 5 gives 0.05.
        if (monster.getRandom().nextDouble() > config.teleportChancePercentPerTick.get() / 100.0D) {
            return;
        }
        // Skips a teleport when the target's block position is a solid, occluding block.
        if (level.getBlockState(target.blockPosition()).canOcclude()) {
            return;
        }

        double startX = monster.getX();
        double startY = monster.getY();
        double startZ = monster.getZ();
        monster.teleportTo(target.getX(), target.getY(), target.getZ());
        data.putLong(TELEPORT_COOLDOWN_UNTIL_KEY, now + config.teleportCooldown.get());
        // The sound plays at the starting point, with a pitch between 0.5 and 1.5.
        level.playSound(null, startX, startY, startZ, SoundEvents.ENDERMAN_TELEPORT, SoundSource.HOSTILE, 1.0F, 0.5F + monster.getRandom().nextFloat());
    }

    /**
     * SILENT-only extras, run on the server: random invisibility and periodic stopping of client
     * sounds nearby.
     */
    private static void tickSilentDetails(PathfinderMob monster) {
        if (!(monster.level() instanceof ServerLevel level)) {
            return;
        }

        UnholyConfig.Variant config = UnholyMobType.SILENT.config();
        CompoundTag data = monster.getPersistentData();
        long now = level.getGameTime();
        if (config.invisibilityEnabled.get()
                && !monster.hasEffect(MobEffects.INVISIBILITY)
                && now >= data.getLong(INVISIBILITY_COOLDOWN_UNTIL_KEY)
                && monster.getRandom().nextDouble() <= config.invisibilityChancePercentPerTick.get() / 100.0D) {
            // Min and max are sorted first so that swapped config values still give a valid range.
            // Example: 40 and 100 give 40 + nextInt(61), which is 40 to 100 inclusive.
            int minDuration = Math.min(config.invisibilityMinDuration.get(), config.invisibilityMaxDuration.get());
            int maxDuration = Math.max(config.invisibilityMinDuration.get(), config.invisibilityMaxDuration.get());
            int duration = minDuration + monster.getRandom().nextInt(maxDuration - minDuration + 1);
            monster.addEffect(new MobEffectInstance(MobEffects.INVISIBILITY, duration, 0, false, false));
            // The cooldown ends when the invisibility ends, so a new roll can only follow once the
            // mob is visible again.
            data.putLong(INVISIBILITY_COOLDOWN_UNTIL_KEY, now + duration);
        }

        if (config.stopSounds.get() && monster.tickCount % config.stopSoundInterval.get() == 0) {
            // A stop packet with no sound and no source tells each client within stopSoundRange to
            // stop all its playing sounds.
            ClientboundStopSoundPacket stopPacket = new ClientboundStopSoundPacket(null, null);
            double range = config.stopSoundRange.get();
            double rangeSq = range * range;
            for (ServerPlayer player : level.players()) {
                if (player.distanceToSqr(monster) <= rangeSq) {
                    player.connection.send(stopPacket);
                }
            }
        }
    }

    /**
     * Writes the creeper's own save data, overrides fuse, powered and explosion radius, then reads
     * it back so the creeper's loading code applies them. shortValue and byteValue cut off config
     * values outside those types.
     */
    private static void applyCreeperSettings(Creeper creeper, UnholyMobType type) {
        UnholyConfig.Variant config = type.config();
        CompoundTag creeperSaveData = new CompoundTag();
        creeper.addAdditionalSaveData(creeperSaveData);
        creeperSaveData.putShort("Fuse", config.creeperFuse.get().shortValue());
        creeperSaveData.putBoolean("powered", config.creeperPowered.get());
        creeperSaveData.putByte("ExplosionRadius", config.creeperExplosionRadius.get().byteValue());
        creeper.readAdditionalSaveData(creeperSaveData);
    }

    /**
     * Returns the full value including modifiers, unlike the base values used above, or 0 when the
     * mob lacks the attribute.
     */
    private static double getAttributeValue(PathfinderMob monster, Holder<Attribute> attribute) {
        AttributeInstance instance = monster.getAttribute(attribute);
        return instance == null ? 0.0D : instance.getValue();
    }
}
