/*
 * Builds and holds the mod's settings as two NeoForge ModConfigSpec trees, one common and one
 * client, and exposes typed value handles that other code reads at run time. A static initializer
 * runs each root section's constructor through a ModConfigSpec.Builder. Those constructors push
 * and pop nested sections and define bounded entries, so the order of calls decides the path of
 * every key in the config file. Per-variant defaults come from the private VariantDefaults table.
 * Small helpers convert stored percentages to fractions and configured effect levels to zero-based
 * amplifiers, and map the mod's enums to the matching section.
 */
package selsazo.config;

import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.common.ModConfigSpec;

import org.apache.commons.lang3.tuple.Pair;

import selsazo.unholy.UnholyAttributeLimits;
import selsazo.unholy.UnholyEventType;
import selsazo.unholy.UnholyMobType;

/**
 * Static holder only: all state lives in the four static finals built once when the class is first
 * loaded, and every nested section type has a private constructor, so its instances exist only
 * inside these two trees.
 */
public final class UnholyConfig {
    /**
     * Each spec is paired with the object whose fields were defined while building it; a handle is
     * only meaningful against the spec it came from, so COMMON must be read with COMMON_SPEC
     * loaded and CLIENT with CLIENT_SPEC.
     */
    public static final ModConfigSpec COMMON_SPEC;
    public static final Common COMMON;
    public static final ModConfigSpec CLIENT_SPEC;
    public static final Client CLIENT;

    static {
        // configure runs Common's constructor against a fresh builder and returns both the
        // populated Common object and the finished spec, so the two halves of the pair always
        // describe the same key layout.
        Pair<Common, ModConfigSpec> commonPair = new ModConfigSpec.Builder().configure(Common::new);
        COMMON = commonPair.getLeft();
        COMMON_SPEC = commonPair.getRight();
        // A separate builder is used so the client tree shares no sections or keys with the common
        // tree; its root section is targetHealthBar rather than anything under general or
        // variants.
        Pair<Client, ModConfigSpec> clientPair = new ModConfigSpec.Builder().configure(Client::new);
        CLIENT = clientPair.getLeft();
        CLIENT_SPEC = clientPair.getRight();
    }

    /**
     * Never instantiated; everything is reached through the static fields and methods.
     */
    private UnholyConfig() {
    }

    /**
     * Turns a user-facing effect level into a zero-based amplifier: 1 gives 0, 2 gives 1, and 4
     * gives 3. Any level of 0 or below, including values that could only come from outside the
     * configured 0..256 range, returns -1, which is the only negative result and so marks a
     * disabled effect for callers.
     */
    public static int amplifier(int configuredLevel) {
        return configuredLevel <= 0 ? -1 : configuredLevel - 1;
    }

    /**
     * Element validator shared by every entity and dimension list below; each list entry is
     * checked on its own, so one bad entry fails the check without touching the other lists.
     */
    private static boolean validResourceLocation(Object value) {
        // The pattern test rejects null and every non-String element, such as a number written in
        // place of a quoted id, before any parsing is tried.
        if (!(value instanceof String id)) {
            return false;
        }
        // tryParse reports an unparsable id by returning null; the catch makes any runtime
        // exception thrown while parsing count as invalid too, instead of escaping from config
        // validation.
        try {
            return ResourceLocation.tryParse(id) != null;
        } catch (RuntimeException exception) {
            return false;
        }
    }

    /**
     * Root of the common tree. Its fields are assigned in the same order the sections are written,
     * so the file reads general, coreConversion, variants, loot, unholyNight, silentNight,
     * unholyBlades, particles.
     */
    public static final class Common {
        public final General general;
        public final CoreConversion coreConversion;
        public final Variant insane;
        public final Variant extreme;
        public final Variant grandpa;
        public final Variant silent;
        public final Loot loot;
        public final Night unholyNight;
        public final Night silentNight;
        public final Blades blades;
        public final Particles particles;

        /**
         * Every nested constructor must pop exactly what it pushed; otherwise every later section
         * would end up nested under the unbalanced one and keep its values under a different path.
         */
        private Common(ModConfigSpec.Builder builder) {
            general = new General(builder);
            coreConversion = new CoreConversion(builder);
            // The push here and the pop after the four variants wrap them in one variants section,
            // giving paths such as variants.insane.healthMultiplier and
            // variants.silent.teleport.enabled.
            builder.comment("==================== VARIANTS ====================",
                            "Effect levels: 0 disables the effect, 1 means level I, 2 means level II, etc.")
                    .push("variants");
            insane = new Variant(builder, "insane", VariantDefaults.insane());
            extreme = new Variant(builder, "extreme", VariantDefaults.extreme());
            grandpa = new Variant(builder, "grandpa", VariantDefaults.grandpa());
            silent = new Variant(builder, "silent", VariantDefaults.silent());
            // Closes the variants section before loot, so loot sits beside it at the top level
            // instead of inside it.
            builder.pop();
            loot = new Loot(builder);
            // Both nights use the same Night layout and differ only in their defaults: unholyNight
            // starts at 1.0 percent with a spawn multiplier of 10 and no priority key, while
            // silentNight starts at 0.1 percent with a multiplier of 400 and gets the
            // priorityOverUnholyNight key.
            unholyNight = new Night(builder, "unholyNight", 1.0D, 10.0D, false);
            silentNight = new Night(builder, "silentNight", 0.1D, 400.0D, true);
            blades = new Blades(builder);
            particles = new Particles(builder);
        }

        /**
         * Maps a mob type to its Variant section. The switch covers four constants, and the
         * default branch throws IllegalArgumentException for any other UnholyMobType constant, so
         * callers must pass only types that have a variant section.
         */
        public Variant variant(UnholyMobType type) {
            return switch (type) {
                case INSANE -> insane;
                case EXTREME -> extreme;
                case GRANDPA -> grandpa;
                case SILENT -> silent;
                default -> throw new IllegalArgumentException("Unknown Unholy type " + type);
            };
        }

        /**
         * Only SILENT_NIGHT selects silentNight. Every other value, including null because the
         * test is a reference comparison, falls back to unholyNight.
         */
        public Night night(UnholyEventType type) {
            return type == UnholyEventType.SILENT_NIGHT ? silentNight : unholyNight;
        }
    }

    /**
     * Game-wide switches, a health ceiling, and include and exclude id lists for entities and
     * dimensions, all stored under the general section.
     */
    public static final class General {
        public final ModConfigSpec.BooleanValue naturalSelsaZo;
        public final ModConfigSpec.BooleanValue allowUnholyWither;
        public final ModConfigSpec.BooleanValue preventSelfDamage;
        public final ModConfigSpec.BooleanValue preventUnholyFriendlyFire;
        public final ModConfigSpec.BooleanValue shortenInvulnerabilityFrames;
        public final ModConfigSpec.DoubleValue globalMaxHealthLimit;
        public final ModConfigSpec.ConfigValue<List<? extends String>> entityWhitelist;
        public final ModConfigSpec.ConfigValue<List<? extends String>> entityBlacklist;
        public final ModConfigSpec.ConfigValue<List<? extends String>> dimensionWhitelist;
        public final ModConfigSpec.ConfigValue<List<? extends String>> dimensionBlacklist;

        private General(ModConfigSpec.Builder builder) {
            builder.push("general");
            naturalSelsaZo = builder.comment("-------------------- GAMEPLAY --------------------")
                    .define("naturalSelsaZo", true);
            allowUnholyWither = builder.define("allowUnholyWither", true);
            preventSelfDamage = builder.define("preventSelfDamage", true);
            preventUnholyFriendlyFire = builder.define("preventUnholyFriendlyFire", false);
            shortenInvulnerabilityFrames = builder.define("shortenInvulnerabilityFrames", true);
            // Bounded to 1024..1,000,000,000 with its default taken from
            // UnholyAttributeLimits.MAX_HEALTH_LIMIT, so this section shares the constant that the
            // attribute code defines.
            globalMaxHealthLimit = builder.comment("Requires a game restart.")
                    .defineInRange("globalMaxHealthLimit", UnholyAttributeLimits.MAX_HEALTH_LIMIT, 1024.0D, 1_000_000_000.0D);
            // Each list defaults to an empty list through List::of, and defineListAllowEmpty lets
            // it stay empty; the existing comments give an empty whitelist the meaning of no
            // restriction.
            entityWhitelist = builder.comment("-------------------- ENTITY FILTERS --------------------",
                            "Empty means every normally eligible entity.",
                            "Example: [\"minecraft:zombie\", \"minecraft:skeleton\"]")
                    .defineListAllowEmpty(List.of("entityWhitelist"), List::of, UnholyConfig::validResourceLocation);
            entityBlacklist = builder.comment("Example: [\"minecraft:wither\"]")
                    .defineListAllowEmpty(List.of("entityBlacklist"), List::of, UnholyConfig::validResourceLocation);
            dimensionWhitelist = builder.comment("-------------------- DIMENSION FILTERS --------------------",
                            "Empty means every dimension.",
                            "Example: [\"minecraft:overworld\", \"minecraft:the_nether\"]")
                    .defineListAllowEmpty(List.of("dimensionWhitelist"), List::of, UnholyConfig::validResourceLocation);
            dimensionBlacklist = builder.comment("Example: [\"minecraft:the_end\"]")
                    .defineListAllowEmpty(List.of("dimensionBlacklist"), List::of, UnholyConfig::validResourceLocation);
            // Pops general so that the coreConversion section is created beside it at the top
            // level.
            builder.pop();
        }
    }

    /**
     * Settings for turning mobs into Unholy variants with a Core, including its own entity include
     * and exclude lists. These lists reuse the key names found under general, but sit under
     * coreConversion, so the two never collide.
     */
    public static final class CoreConversion {
        public final ModConfigSpec.BooleanValue enabled;
        public final ModConfigSpec.BooleanValue allowPassiveCreatures;
        public final ModConfigSpec.BooleanValue consumeCoreInSurvival;
        public final ModConfigSpec.BooleanValue allowChangingExistingVariant;
        public final ModConfigSpec.ConfigValue<List<? extends String>> entityWhitelist;
        public final ModConfigSpec.ConfigValue<List<? extends String>> entityBlacklist;

        private CoreConversion(ModConfigSpec.Builder builder) {
            builder.push("coreConversion");
            enabled = builder.comment("-------------------- CONVERSION BEHAVIOR --------------------")
                    .define("enabled", true);
            allowPassiveCreatures = builder.define("allowPassiveCreatures", true);
            consumeCoreInSurvival = builder.define("consumeCoreInSurvival", true);
            // Defaults to false, which the attached comment reads as keeping a mob's existing
            // variant when a Core is used on it.
            allowChangingExistingVariant = builder.comment("false means a Core cannot change an existing Unholy variant.")
                    .define("allowChangingExistingVariant", false);
            entityWhitelist = builder.comment("-------------------- ENTITY FILTERS --------------------",
                            "Empty means every otherwise eligible PathfinderMob.",
                            "Example: [\"minecraft:chicken\", \"minecraft:llama\"]")
                    .defineListAllowEmpty(List.of("entityWhitelist"), List::of, UnholyConfig::validResourceLocation);
            entityBlacklist = builder.comment("Example: [\"minecraft:villager\"]")
                    .defineListAllowEmpty(List.of("entityBlacklist"), List::of, UnholyConfig::validResourceLocation);
            // Pops coreConversion before Common starts the variants section.
            builder.pop();
        }
    }

    /**
     * One variant's whole tuning: attributes, combat, passive and on-hit effects, teleporting,
     * silent behaviour, creeper tuning and rewards. Four instances are built, one per variant
     * name, and they differ only in the defaults passed in.
     */
    public static final class Variant {
        public final ModConfigSpec.BooleanValue enabled;
        public final ModConfigSpec.DoubleValue naturalSpawnChancePercent;
        public final ModConfigSpec.DoubleValue healthMultiplier;
        public final ModConfigSpec.DoubleValue damageMultiplier;
        public final ModConfigSpec.DoubleValue projectileDamageMultiplier;
        public final ModConfigSpec.DoubleValue attackSpeedMultiplier;
        public final ModConfigSpec.DoubleValue movementSpeedMultiplier;
        public final ModConfigSpec.DoubleValue armorBonus;
        public final ModConfigSpec.DoubleValue armorToughnessBonus;
        public final ModConfigSpec.DoubleValue knockbackResistanceBonus;
        public final ModConfigSpec.DoubleValue stepHeightBonus;
        public final ModConfigSpec.DoubleValue currentHealthDamagePercent;
        public final ModConfigSpec.IntValue fireResistanceLevel;
        public final ModConfigSpec.IntValue waterBreathingLevel;
        public final ModConfigSpec.IntValue dolphinsGraceLevel;
        public final ModConfigSpec.IntValue resistanceLevel;
        public final ModConfigSpec.IntValue regenerationLevel;
        public final ModConfigSpec.DoubleValue attackEffectChancePercent;
        public final ModConfigSpec.IntValue attackEffectMinDuration;
        public final ModConfigSpec.IntValue attackEffectMaxDuration;
        public final ModConfigSpec.IntValue slownessLevel;
        public final ModConfigSpec.IntValue weaknessLevel;
        public final ModConfigSpec.IntValue miningFatigueLevel;
        public final ModConfigSpec.IntValue poisonLevel;
        public final ModConfigSpec.IntValue nauseaLevel;
        public final ModConfigSpec.IntValue nauseaMinDuration;
        public final ModConfigSpec.IntValue witherLevel;
        public final ModConfigSpec.BooleanValue attackExplosionEnabled;
        public final ModConfigSpec.DoubleValue attackExplosionChancePercent;
        public final ModConfigSpec.DoubleValue attackExplosionRadius;
        public final ModConfigSpec.BooleanValue canTeleport;
        public final ModConfigSpec.DoubleValue teleportChancePercentPerTick;
        public final ModConfigSpec.IntValue teleportCooldown;
        public final ModConfigSpec.DoubleValue teleportRange;
        public final ModConfigSpec.BooleanValue invisibilityEnabled;
        public final ModConfigSpec.DoubleValue invisibilityChancePercentPerTick;
        public final ModConfigSpec.IntValue invisibilityMinDuration;
        public final ModConfigSpec.IntValue invisibilityMaxDuration;
        public final ModConfigSpec.BooleanValue stopSounds;
        public final ModConfigSpec.IntValue stopSoundInterval;
        public final ModConfigSpec.DoubleValue stopSoundRange;
        public final ModConfigSpec.BooleanValue creeperPowered;
        public final ModConfigSpec.IntValue creeperFuse;
        public final ModConfigSpec.IntValue creeperExplosionRadius;
        public final ModConfigSpec.IntValue creeperSpeedLevel;
        public final ModConfigSpec.BooleanValue dropCustomItems;
        public final ModConfigSpec.BooleanValue dropExtraXp;
        public final ModConfigSpec.DoubleValue extraXpMultiplier;

        /**
         * Builds variants.<name> with nested passiveEffects, attackEffects, teleport,
         * silentDetails, creeper and rewards sections. Key names such as enabled and
         * explosionRadius occur more than once, which is allowed only because each copy sits under
         * a different nested section.
         */
        private Variant(ModConfigSpec.Builder builder, String name, VariantDefaults defaults) {
            builder.push(name);
            enabled = builder.comment("-------------------- AVAILABILITY --------------------")
                    .define("enabled", true);
            // Stored as a percentage in 0..100; spawnChance() turns it into a fraction for
            // callers.
            naturalSpawnChancePercent = percent(builder, "naturalSpawnChancePercent", defaults.spawnChancePercent);
            healthMultiplier = builder.comment("-------------------- ATTRIBUTES --------------------")
                    .defineInRange("healthMultiplier", defaults.healthMultiplier, 0.0D, 1_000_000.0D);
            // The declared field order differs from the order of definition. What fixes the order
            // in the file is the sequence of builder calls here, not the field list.
            movementSpeedMultiplier = multiplier(builder, "movementSpeedMultiplier", defaults.movementSpeedMultiplier);
            armorBonus = builder.defineInRange("armorBonus", defaults.armorBonus, 0.0D, 1_000_000.0D);
            armorToughnessBonus = builder.defineInRange("armorToughnessBonus", defaults.armorBonus, 0.0D, 1_000_000.0D);
            knockbackResistanceBonus = builder.defineInRange("knockbackResistanceBonus", defaults.knockbackResistance, 0.0D, 1.0D);
            stepHeightBonus = builder.defineInRange("stepHeightBonus", defaults.stepHeight, 0.0D, 64.0D);
            damageMultiplier = builder.comment("-------------------- COMBAT --------------------")
                    .defineInRange("damageMultiplier", defaults.damageMultiplier, 0.0D, 1_000_000.0D);
            // No default of its own: it takes the variant's damageMultiplier default, so for
            // insane both multipliers start at 2.0 and for silent both start at 6.0.
            projectileDamageMultiplier = multiplier(builder, "projectileDamageMultiplier", defaults.damageMultiplier);
            // Unlike the other multipliers, which start at 0, the lower bound here is 0.01, so a
            // stored attack speed multiplier can never reach zero.
            attackSpeedMultiplier = builder.defineInRange("attackSpeedMultiplier", defaults.attackSpeedMultiplier, 0.01D, 1_000_000.0D);
            // A percentage in 0..100, with defaults rising from 1.0 for insane to 4.0 for silent.
            currentHealthDamagePercent = percent(builder, "currentHealthDamagePercent", defaults.currentHealthDamagePercent);

            // Fire resistance, water breathing and dolphin's grace get the same default levels (1,
            // 1 and 2) for all four variants; only resistance and regeneration read their defaults
            // from the table.
            builder.push("passiveEffects");
            fireResistanceLevel = level(builder, "fireResistanceLevel", 1);
            waterBreathingLevel = level(builder, "waterBreathingLevel", 1);
            dolphinsGraceLevel = level(builder, "dolphinsGraceLevel", 2);
            resistanceLevel = level(builder, "resistanceLevel", defaults.resistanceLevel);
            regenerationLevel = level(builder, "regenerationLevel", defaults.regenerationLevel);
            builder.pop();

            // The on-hit keys are short, such as chancePercent and minDuration, because the
            // attackEffects section already names what they belong to.
            builder.push("attackEffects");
            attackEffectChancePercent = percent(builder, "chancePercent", defaults.attackEffectChancePercent);
            // Minimum and maximum are each bounded on their own by duration(), so the spec does
            // not keep a relation between the two values.
            attackEffectMinDuration = duration(builder, "minDuration", defaults.attackEffectMinDuration);
            attackEffectMaxDuration = duration(builder, "maxDuration", defaults.attackEffectMaxDuration);
            slownessLevel = level(builder, "slownessLevel", defaults.slownessLevel);
            weaknessLevel = level(builder, "weaknessLevel", defaults.weaknessLevel);
            miningFatigueLevel = level(builder, "miningFatigueLevel", defaults.miningFatigueLevel);
            poisonLevel = level(builder, "poisonLevel", defaults.poisonLevel);
            nauseaLevel = level(builder, "nauseaLevel", defaults.nauseaLevel);
            nauseaMinDuration = duration(builder, "nauseaMinDuration", defaults.nauseaMinDuration);
            witherLevel = level(builder, "witherLevel", defaults.witherLevel);
            // The explosion switch is on by default only for silent, which also gets a 3.0 percent
            // chance; the other three variants start with the switch off and a 0.0 chance.
            attackExplosionEnabled = builder.define("explosionEnabled", defaults.attackExplosionEnabled);
            attackExplosionChancePercent = percent(builder, "explosionChancePercent", defaults.attackExplosionChancePercent);
            attackExplosionRadius = builder.defineInRange("explosionRadius", defaults.attackExplosionRadius, 0.0D, 128.0D);
            builder.pop();

            // Only the enabled flag varies by variant (true only for silent). Chance per tick 0.2
            // percent, cooldown 100 and range 64 are shared defaults, and the range key is
            // maximumTargetRange, bounded to 1..1024.
            builder.push("teleport");
            canTeleport = builder.define("enabled", defaults.canTeleport);
            teleportChancePercentPerTick = percent(builder, "chancePercentPerTick", 0.2D);
            teleportCooldown = duration(builder, "cooldown", 100);
            teleportRange = builder.defineInRange("maximumTargetRange", 64.0D, 1.0D, 1024.0D);
            builder.pop();

            // Both switches in this section default to the variant's silent flag, which only
            // silent() sets, so the other variants ship with invisibility and sound stopping off
            // while still keeping their tuning keys.
            builder.push("silentDetails");
            invisibilityEnabled = builder.define("invisibilityEnabled", defaults.silent);
            invisibilityChancePercentPerTick = percent(builder, "invisibilityChancePercentPerTick", 0.1D);
            invisibilityMinDuration = duration(builder, "invisibilityMinDuration", 20);
            invisibilityMaxDuration = duration(builder, "invisibilityMaxDuration", 160);
            stopSounds = builder.define("stopSounds", defaults.silent);
            stopSoundInterval = duration(builder, "stopSoundInterval", 10);
            stopSoundRange = builder.defineInRange("stopSoundRange", 20.0D, 0.0D, 256.0D);
            builder.pop();

            builder.push("creeper");
            creeperPowered = builder.define("powered", true);
            // The fuse has an upper bound of Short.MAX_VALUE (32767) and a lower bound of 1, so a
            // stored fuse is always positive.
            creeperFuse = builder.defineInRange("fuse", 20, 1, Short.MAX_VALUE);
            // The explosion radius is an int in 0..127, with defaults 4, 7, 10 and 13 from insane
            // to silent, and the speed level after it likewise rises from 3 to 6.
            creeperExplosionRadius = builder.defineInRange("explosionRadius", defaults.creeperRadius, 0, 127);
            creeperSpeedLevel = level(builder, "speedLevel", defaults.creeperSpeedLevel);
            builder.pop();

            // The reward defaults are the same for every variant: both drops are on, and the extra
            // XP multiplier starts at 1.0 within 0..1000.
            builder.push("rewards");
            dropCustomItems = builder.define("dropCustomItems", true);
            dropExtraXp = builder.define("dropExtraXp", true);
            extraXpMultiplier = builder.defineInRange("extraXpMultiplier", 1.0D, 0.0D, 1000.0D);
            builder.pop();

            // Closes variants.<name>; with this pop, each Variant leaves the builder at the
            // variants level that Common opened, ready for the next variant.
            builder.pop();
        }

        /**
         * Converts the stored percentage to a 0..1 fraction on every call, so edits to the loaded
         * config show up at once. For example, insane's 1.0 gives 0.01 and silent's 0.008 gives
         * 0.00008.
         */
        public double spawnChance() {
            return naturalSpawnChancePercent.get() / 100.0D;
        }

        /**
         * Shared 0..100 bound for every percentage key in a variant.
         */
        private static ModConfigSpec.DoubleValue percent(ModConfigSpec.Builder builder, String key, double value) {
            return builder.defineInRange(key, value, 0.0D, 100.0D);
        }

        /**
         * Shared 0..1,000,000 bound; a stored multiplier can reach zero.
         */
        private static ModConfigSpec.DoubleValue multiplier(ModConfigSpec.Builder builder, String key, double value) {
            return builder.defineInRange(key, value, 0.0D, 1_000_000.0D);
        }

        /**
         * Effect levels use the scale that amplifier() converts: 0 off, up to 256.
         */
        private static ModConfigSpec.IntValue level(ModConfigSpec.Builder builder, String key, int value) {
            return builder.defineInRange(key, value, 0, 256);
        }

        /**
         * The lower bound of 1 means no duration, interval or cooldown defined through here can be
         * zero.
         */
        private static ModConfigSpec.IntValue duration(ModConfigSpec.Builder builder, String key, int value) {
            return builder.defineInRange(key, value, 1, 1_000_000);
        }
    }

    /**
     * Global loot switches, one LootVariant per variant, and per-variant Core drop flags, all
     * under the loot section.
     */
    public static final class Loot {
        public final ModConfigSpec.BooleanValue enabled;
        public final ModConfigSpec.BooleanValue requirePlayerKiller;
        public final ModConfigSpec.BooleanValue dropFromEnvironmentalDeath;
        public final LootVariant insane;
        public final LootVariant extreme;
        public final LootVariant grandpa;
        public final LootVariant silent;
        public final ModConfigSpec.BooleanValue insaneCoreDrops;
        public final ModConfigSpec.BooleanValue extremeCoreDrops;
        public final ModConfigSpec.BooleanValue grandpaCoreDrops;
        public final ModConfigSpec.BooleanValue silentCoreDrops;

        /**
         * Both requirePlayerKiller and dropFromEnvironmentalDeath default to false and sit at the
         * top of loot, beside the nested per-variant sections.
         */
        private Loot(ModConfigSpec.Builder builder) {
            builder.push("loot");
            enabled = builder.comment("-------------------- GENERAL --------------------")
                    .define("enabled", true);
            requirePlayerKiller = builder.define("requirePlayerKiller", false);
            dropFromEnvironmentalDeath = builder.define("dropFromEnvironmentalDeath", false);
            // Each LootVariant pushes and pops its own section, so these four produce loot.insane,
            // loot.extreme, loot.grandpa and loot.silent.
            insane = new LootVariant(builder, "insane");
            extreme = new LootVariant(builder, "extreme");
            grandpa = new LootVariant(builder, "grandpa");
            silent = new LootVariant(builder, "silent");
            // The four Core drop flags are plain keys directly under loot, defined after the
            // nested sections, so they are kept apart from the LootVariant settings.
            insaneCoreDrops = builder.comment("-------------------- CORE DROPS BY VARIANT --------------------")
                    .define("insaneCoreDrops", true);
            extremeCoreDrops = builder.define("extremeCoreDrops", true);
            grandpaCoreDrops = builder.define("grandpaCoreDrops", true);
            silentCoreDrops = builder.define("silentCoreDrops", true);
            builder.pop();
        }
    }

    /**
     * A per-variant loot switch with two scaling factors, each starting at 1.0.
     */
    public static final class LootVariant {
        public final ModConfigSpec.BooleanValue enabled;
        public final ModConfigSpec.DoubleValue quantityMultiplier;
        public final ModConfigSpec.DoubleValue chanceMultiplier;

        private LootVariant(ModConfigSpec.Builder builder, String section) {
            builder.push(section);
            enabled = builder.define("enabled", true);
            quantityMultiplier = builder.defineInRange("quantityMultiplier", 1.0D, 0.0D, 1000.0D);
            // The chance multiplier is capped at 100 and the quantity multiplier at 1000; both can
            // be set to zero.
            chanceMultiplier = builder.defineInRange("chanceMultiplier", 1.0D, 0.0D, 100.0D);
            builder.pop();
        }
    }

    /**
     * Settings for one night event, built twice by Common with different defaults.
     */
    public static final class Night {
        public final ModConfigSpec.BooleanValue enabled;
        public final ModConfigSpec.DoubleValue defaultChancePercent;
        public final ModConfigSpec.DoubleValue spawnChanceMultiplier;
        public final ModConfigSpec.BooleanValue blockSleeping;
        public final ModConfigSpec.BooleanValue showStartMessage;
        public final ModConfigSpec.BooleanValue showEndMessage;
        public final ModConfigSpec.BooleanValue priorityOverUnholyNight;

        /**
         * chance is a percentage in 0..100 and multiplier is bounded to 0..1,000,000. priority
         * decides whether this section gets the extra key below.
         */
        private Night(ModConfigSpec.Builder builder, String section, double chance, double multiplier, boolean priority) {
            builder.push(section);
            enabled = builder.comment("-------------------- EVENT CHANCE --------------------")
                    .define("enabled", true);
            defaultChancePercent = builder.defineInRange("defaultChancePercent", chance, 0.0D, 100.0D);
            spawnChanceMultiplier = builder.defineInRange("spawnChanceMultiplier", multiplier, 0.0D, 1_000_000.0D);
            blockSleeping = builder.comment("-------------------- EVENT BEHAVIOR --------------------")
                    .define("blockSleeping", true);
            showStartMessage = builder.define("showStartMessage", true);
            showEndMessage = builder.define("showEndMessage", true);
            // When priority is false, the field stays null and no key is written, so for
            // unholyNight this handle is null. Code that reads it must check for null or read it
            // only through silentNight.
            priorityOverUnholyNight = priority ? builder.define("priorityOverUnholyNight", true) : null;
            builder.pop();
        }

        /**
         * Same percent-to-fraction conversion as Variant.spawnChance(): unholyNight's default 1.0
         * gives 0.01, and silentNight's 0.1 gives 0.001.
         */
        public double defaultChance() {
            return defaultChancePercent.get() / 100.0D;
        }
    }

    /**
     * Settings for the held-item effects and the damage bonus percentages of the four named
     * blades, all under the unholyBlades section.
     */
    public static final class Blades {
        public final ModConfigSpec.BooleanValue heldEffectsEnabled;
        public final ModConfigSpec.IntValue heldEffectDuration;
        public final ModConfigSpec.IntValue strengthLevel;
        public final ModConfigSpec.IntValue hushedBladeHasteLevel;
        public final ModConfigSpec.DoubleValue insanityBreakerDamageBonusPercent;
        public final ModConfigSpec.DoubleValue extremenessBladeDamageBonusPercent;
        public final ModConfigSpec.DoubleValue elderMadnessDamageBonusPercent;
        public final ModConfigSpec.DoubleValue hushedBladeDamageBonusPercent;

        private Blades(ModConfigSpec.Builder builder) {
            builder.push("unholyBlades");
            heldEffectsEnabled = builder.comment("-------------------- HELD EFFECTS --------------------")
                    .define("heldEffectsEnabled", true);
            // The duration is bounded to at least 1, while the two effect levels after it allow 0,
            // the level that the variant comment calls off.
            heldEffectDuration = builder.defineInRange("heldEffectDuration", 50, 1, 1_000_000);
            strengthLevel = builder.defineInRange("strengthLevel", 1, 0, 256);
            hushedBladeHasteLevel = builder.defineInRange("hushedBladeHasteLevel", 1, 0, 256);
            // The default bonuses double from blade to blade: 50, 100, 200 and 400 percent, each
            // bounded to 0..1,000,000.
            insanityBreakerDamageBonusPercent = builder.comment("-------------------- DAMAGE BONUSES --------------------")
                    .defineInRange("insanityBreakerDamageBonusPercent", 50.0D, 0.0D, 1_000_000.0D);
            extremenessBladeDamageBonusPercent = builder.defineInRange("extremenessBladeDamageBonusPercent", 100.0D, 0.0D, 1_000_000.0D);
            elderMadnessDamageBonusPercent = builder.defineInRange("elderMadnessDamageBonusPercent", 200.0D, 0.0D, 1_000_000.0D);
            hushedBladeDamageBonusPercent = builder.defineInRange("hushedBladeDamageBonusPercent", 400.0D, 0.0D, 1_000_000.0D);
            builder.pop();
        }
    }

    /**
     * Particle switches, counts and limits, stored in the common spec rather than the client one.
     */
    public static final class Particles {
        public final ModConfigSpec.BooleanValue enabled;
        public final ModConfigSpec.BooleanValue auraEnabled;
        public final ModConfigSpec.IntValue auraParticleCount;
        public final ModConfigSpec.IntValue bodyParticleCount;
        public final ModConfigSpec.IntValue particleTickInterval;
        public final ModConfigSpec.DoubleValue particleViewDistance;

        private Particles(ModConfigSpec.Builder builder) {
            builder.push("particles");
            enabled = builder.comment("-------------------- GENERAL --------------------")
                    .define("enabled", true);
            auraEnabled = builder.define("auraEnabled", true);
            auraParticleCount = builder.comment("-------------------- PARTICLE AMOUNTS --------------------")
                    .defineInRange("auraParticleCount", 3, 0, 1000);
            bodyParticleCount = builder.defineInRange("bodyParticleCount", 2, 0, 1000);
            // The interval is bounded to at least 1, so it stays positive, and the view distance
            // after it is bounded to 1..512.
            particleTickInterval = builder.comment("-------------------- RENDERING LIMITS --------------------")
                    .defineInRange("particleTickInterval", 1, 1, 1_000_000);
            particleViewDistance = builder.defineInRange("particleViewDistance", 32.0D, 1.0D, 512.0D);
            builder.pop();
        }
    }

    /**
     * The client-only tree. It is built by its own builder, so its single targetHealthBar section
     * lives in a different spec from all the common settings.
     */
    public static final class Client {
        public final ModConfigSpec.BooleanValue targetHealthBarEnabled;
        public final ModConfigSpec.BooleanValue showVariantName;
        public final ModConfigSpec.BooleanValue showHealthAsPercentage;

        /**
         * All three switches sit under targetHealthBar; showHealthAsPercentage alone defaults to
         * false.
         */
        private Client(ModConfigSpec.Builder builder) {
            builder.push("targetHealthBar");
            targetHealthBarEnabled = builder.define("enabled", true);
            showVariantName = builder.define("showVariantName", true);
            showHealthAsPercentage = builder.comment("false = 35 / 80 HP; true = 44%")
                    .define("showHealthAsPercentage", false);
            builder.pop();
        }
    }

    /**
     * An immutable table of the defaults that vary by variant, read only by the Variant
     * constructor. Keys not listed here get fixed literal defaults there.
     */
    private static final class VariantDefaults {
        private final double spawnChancePercent;
        private final double healthMultiplier;
        private final double damageMultiplier;
        private final double attackSpeedMultiplier;
        private final double movementSpeedMultiplier;
        private final double armorBonus;
        private final double knockbackResistance;
        private final double stepHeight;
        private final double currentHealthDamagePercent;
        private final int resistanceLevel;
        private final int regenerationLevel;
        private final double attackEffectChancePercent;
        private final int attackEffectMinDuration;
        private final int attackEffectMaxDuration;
        private final int slownessLevel;
        private final int weaknessLevel;
        private final int miningFatigueLevel;
        private final int poisonLevel;
        private final int nauseaLevel;
        private final int nauseaMinDuration;
        private final int witherLevel;
        private final boolean attackExplosionEnabled;
        private final double attackExplosionChancePercent;
        private final double attackExplosionRadius;
        private final boolean canTeleport;
        private final boolean silent;
        private final int creeperRadius;
        private final int creeperSpeedLevel;

        /**
         * The values are positional: the four factory methods pass 28 arguments in exactly this
         * order, and since many neighbours share a type, such as several doubles or runs of ints,
         * swapping two of them still compiles but fills the wrong keys.
         */
        private VariantDefaults(
                double spawnChancePercent,
                double healthMultiplier,
                double damageMultiplier,
                double attackSpeedMultiplier,
                double movementSpeedMultiplier,
                double armorBonus,
                double knockbackResistance,
                double stepHeight,
                double currentHealthDamagePercent,
                int resistanceLevel,
                int regenerationLevel,
                double attackEffectChancePercent,
                int attackEffectMinDuration,
                int attackEffectMaxDuration,
                int slownessLevel,
                int weaknessLevel,
                int miningFatigueLevel,
                int poisonLevel,
                int nauseaLevel,
                int nauseaMinDuration,
                int witherLevel,
                boolean attackExplosionEnabled,
                double attackExplosionChancePercent,
                double attackExplosionRadius,
                boolean canTeleport,
                boolean silent,
                int creeperRadius,
                int creeperSpeedLevel
        ) {
            // Fields are copied one to one with no checks; the builder's defineInRange bounds are
            // what later govern the stored values.
            this.spawnChancePercent = spawnChancePercent;
            this.healthMultiplier = healthMultiplier;
            this.damageMultiplier = damageMultiplier;
            this.attackSpeedMultiplier = attackSpeedMultiplier;
            this.movementSpeedMultiplier = movementSpeedMultiplier;
            this.armorBonus = armorBonus;
            this.knockbackResistance = knockbackResistance;
            this.stepHeight = stepHeight;
            this.currentHealthDamagePercent = currentHealthDamagePercent;
            this.resistanceLevel = resistanceLevel;
            this.regenerationLevel = regenerationLevel;
            this.attackEffectChancePercent = attackEffectChancePercent;
            this.attackEffectMinDuration = attackEffectMinDuration;
            this.attackEffectMaxDuration = attackEffectMaxDuration;
            this.slownessLevel = slownessLevel;
            this.weaknessLevel = weaknessLevel;
            this.miningFatigueLevel = miningFatigueLevel;
            this.poisonLevel = poisonLevel;
            this.nauseaLevel = nauseaLevel;
            this.nauseaMinDuration = nauseaMinDuration;
            this.witherLevel = witherLevel;
            this.attackExplosionEnabled = attackExplosionEnabled;
            this.attackExplosionChancePercent = attackExplosionChancePercent;
            this.attackExplosionRadius = attackExplosionRadius;
            this.canTeleport = canTeleport;
            this.silent = silent;
            this.creeperRadius = creeperRadius;
            this.creeperSpeedLevel = creeperSpeedLevel;
        }

        /**
         * Insane, the most common and mildest variant: 1.0 percent spawn chance, 2x health and
         * damage, resistance 1 and regeneration 1, poison 1 with no mining fatigue, no nausea or
         * wither, no on-hit explosion, no teleport, creeper radius 4 and speed 3.
         */
        private static VariantDefaults insane() {
            return new VariantDefaults(1.0D, 2.0D, 2.0D, 1.5D, 1.3D, 4.0D, 0.25D, 1.0D, 1.0D, 1, 1, 25.0D, 60, 200, 1, 1, 0, 1, 0, 20, 0, false, 0.0D, 5.0D, false, false, 4, 3);
        }

        /**
         * Extreme: 0.2 percent spawn chance, 4x health, 3x damage, armor 8, resistance 2, poison
         * 2, attack effects at 35 percent lasting 80 to 300, creeper radius 7 and speed 4, with
         * teleport and silent still off.
         */
        private static VariantDefaults extreme() {
            return new VariantDefaults(0.2D, 4.0D, 3.0D, 2.0D, 1.6D, 8.0D, 0.5D, 1.0D, 2.0D, 2, 1, 35.0D, 80, 300, 1, 1, 0, 2, 0, 20, 0, false, 0.0D, 5.0D, false, false, 7, 4);
        }

        /**
         * Grandpa: 0.04 percent spawn chance, 8x health, 4x damage, step height 2, resistance 3,
         * mining fatigue 4 and poison 4, durations 100 to 320, creeper radius 10 and speed 5.
         */
        private static VariantDefaults grandpa() {
            return new VariantDefaults(0.04D, 8.0D, 4.0D, 4.0D, 2.0D, 12.0D, 0.75D, 2.0D, 3.0D, 3, 1, 35.0D, 100, 320, 1, 1, 4, 4, 0, 20, 0, false, 0.0D, 5.0D, false, false, 10, 5);
        }

        /**
         * Silent, the rarest at 0.008 percent: 16x health and 6x damage, full knockback resistance
         * of 1.0, and regeneration 2. It is the only entry with nausea 6, wither 5, the on-hit
         * explosion at 3.0 percent, and teleport and silent set to true, the last of which also
         * switches on invisibility and sound stopping.
         */
        private static VariantDefaults silent() {
            return new VariantDefaults(0.008D, 16.0D, 6.0D, 6.0D, 2.5D, 16.0D, 1.0D, 2.0D, 4.0D, 4, 2, 35.0D, 100, 400, 1, 1, 6, 5, 6, 20, 5, true, 3.0D, 5.0D, true, true, 13, 6);
        }
    }
}
