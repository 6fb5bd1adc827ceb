/*
 * Raises the game's upper bound on max health to the configured limit while startup runs. The
 * bound is only ever raised: a configured value below the current cap leaves the cap as it was.
 * Startup fails if max health is not a ranged attribute.
 */
package selsazo.unholy;

import com.mojang.logging.LogUtils;

import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.RangedAttribute;

import org.slf4j.Logger;

import selsazo.config.UnholyConfig;

public final class UnholyAttributeLimits {
    public static final double MAX_HEALTH_LIMIT = 65536.0D;
    private static final Logger LOGGER = LogUtils.getLogger();

    private UnholyAttributeLimits() {
    }

    public static void apply() {
        if (Attributes.MAX_HEALTH.value() instanceof RangedAttribute maxHealthAttribute) {
            double previousLimit = maxHealthAttribute.getMaxValue();
            double configuredLimit = UnholyConfig.COMMON.general.globalMaxHealthLimit.get();
            // Taking the larger value keeps any higher cap that is already set, so a configured
            // 1024 against a current cap of 65536 leaves 65536.
            double effectiveLimit = Math.max(previousLimit, configuredLimit);
            maxHealthAttribute.maxValue = effectiveLimit;
            LOGGER.info("Raised global generic.max_health limit from {} to {}", previousLimit, effectiveLimit);
        } else {
            throw new IllegalStateException("generic.max_health is not a RangedAttribute");
        }
    }
}
