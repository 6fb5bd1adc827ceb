/*
 * Handles server-side deaths of unholy mobs. It spawns configured loot and extra experience at the
 * body, and reports player kills to the advancement manager. Drops and kill credit are each
 * guarded by their own flag in the dying entity's persistent data, so each happens at most once
 * per entity even if the death event fires again. Loot rolls, item counts and orb values are
 * scaled by config multipliers, and fractional parts are turned into random chances.
 */
package selsazo.unholy;

import com.mojang.logging.LogUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSets;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;

import org.slf4j.Logger;

import selsazo.config.UnholyConfig;
import selsazo.init.SelsaZoModItems;

@EventBusSubscriber(modid = "unholy_mobs")
public final class UnholyDeathEvents {
	/**
	 * The two flags are kept separate because their conditions differ: an environmental death can
	 * allow drops yet never gives kill credit.
	 */
	private static final String DROPS_APPLIED_KEY = "UnholyDeathDropsApplied";
	private static final String PROGRESS_APPLIED_KEY = "UnholyDeathProgressApplied";
	private static final Logger LOGGER = LogUtils.getLogger();

	private UnholyDeathEvents() {
	}

	@SubscribeEvent
	public static void onLivingDeath(LivingDeathEvent event) {
		LivingEntity entity = event.getEntity();
		Entity killer = event.getSource().getEntity();
		if (!(entity.level() instanceof ServerLevel level))
			return;

		var typeOptional = UnholyMobManager.getType(entity);
		if (typeOptional.isEmpty())
			return;

		if (canGenerateRewards(killer) && !entity.getPersistentData().getBoolean(DROPS_APPLIED_KEY)) {
			// The flag is set before the rewards are generated, so a repeated event for the same
			// entity finds it set and drops nothing more.
			entity.getPersistentData().putBoolean(DROPS_APPLIED_KEY, true);
			generateDeathRewards(level, entity, typeOptional.get());
		}

		if (killer instanceof ServerPlayer player && !entity.getPersistentData().getBoolean(PROGRESS_APPLIED_KEY)) {
			entity.getPersistentData().putBoolean(PROGRESS_APPLIED_KEY, true);
			UnholyAdvancementManager.recordKill(player, typeOptional.get());
		}
	}

	private static void generateDeathRewards(ServerLevel level, LivingEntity entity, UnholyMobType type) {
		UnholyConfig.Variant variant = type.config();
		UnholyConfig.LootVariant variantLoot = configuredVariantLoot(type);
		// A type with no loot section gives null here, which leaves rewards enabled and both
		// multipliers at 1.
		boolean variantRewardsEnabled = variantLoot == null || variantLoot.enabled.get();
		double chanceMultiplier = variantLoot == null ? 1.0 : variantLoot.chanceMultiplier.get();
		double quantityMultiplier = variantLoot == null ? 1.0 : variantLoot.quantityMultiplier.get();

		List<ItemStack> loot = variant.dropCustomItems.get() && variantRewardsEnabled
				? generateLoot(level, type, chanceMultiplier)
				: List.of();
		for (ItemStack stack : loot) {
			if (!stack.isEmpty() && isConfiguredDropEnabled(stack))
				spawnScaledStack(level, entity, stack, quantityMultiplier);
		}

		int orbCount = variant.dropExtraXp.get() ? getExperienceOrbCount(type) : 0;
		int maxValue = getMaximumOrbValue(type);
		double xpMultiplier = variant.extraXpMultiplier.get();
		for (int i = 0; i < orbCount; i++) {
			// Mth.nextInt is inclusive at both ends, so an INSANE orb is worth 1 to 205 before
			// scaling. With a multiplier of 0.5 a roll of 100 gives 50; with 0.004 it rounds to 0
			// and that orb is skipped.
			int value = (int) Math.round(Mth.nextInt(level.random, 1, maxValue) * xpMultiplier);
			if (value > 0)
				level.addFreshEntity(new ExperienceOrb(level, entity.getX(), entity.getY(), entity.getZ(), value));
		}
		LOGGER.debug("Generated Unholy death loot: type={}, stacks={}, experienceOrbs={}, entity={}", type.persistentName(), loot.size(), orbCount, entity.getUUID());
	}

	private static boolean canGenerateRewards(Entity killer) {
		UnholyConfig.Loot loot = UnholyConfig.COMMON.loot;
		if (!loot.enabled.get())
			return false;
		// When a player killer is required, the environmental-death setting is never consulted.
		if (loot.requirePlayerKiller.get())
			return killer instanceof ServerPlayer;
		// With no player requirement, any living killer qualifies, and deaths without one qualify
		// only when environmental drops are on.
		return killer instanceof LivingEntity || loot.dropFromEnvironmentalDeath.get();
	}

	private static boolean isConfiguredDropEnabled(ItemStack stack) {
		UnholyConfig.Loot loot = UnholyConfig.COMMON.loot;
		if (stack.is(SelsaZoModItems.INSANE_CORE.get()))
			return loot.insaneCoreDrops.get();
		if (stack.is(SelsaZoModItems.EXTREME_CORE.get()))
			return loot.extremeCoreDrops.get();
		if (stack.is(SelsaZoModItems.GRANDPA_CORE.get()))
			return loot.grandpaCoreDrops.get();
		if (stack.is(SelsaZoModItems.SILENT_CORE.get()))
			return loot.silentCoreDrops.get();
		// Items other than the four cores are always allowed.
		return true;
	}

	private static UnholyConfig.LootVariant configuredVariantLoot(UnholyMobType type) {
		return switch (type) {
			case INSANE -> UnholyConfig.COMMON.loot.insane;
			case EXTREME -> UnholyConfig.COMMON.loot.extreme;
			case GRANDPA -> UnholyConfig.COMMON.loot.grandpa;
			case SILENT -> UnholyConfig.COMMON.loot.silent;
			default -> null;
		};
	}

	private static void spawnScaledStack(ServerLevel level, LivingEntity entity, ItemStack stack, double multiplier) {
		// Example: 3 items at multiplier 1.5 scale to 4.5, giving 4 items plus a 50% chance of a
		// fifth. A multiplier of 0 or below leaves count at 0 or less, so the loop spawns nothing.
		double scaledCount = stack.getCount() * multiplier;
		int count = (int) Math.floor(scaledCount);
		// The fractional part becomes the chance of one extra item
		if (entity.getRandom().nextDouble() < scaledCount - count)
			count++;
		while (count > 0) {
			ItemStack copy = stack.copy();
			// Splits the total into stacks no larger than the item's maximum, so 70 of a 64-stack
			// item drop as 64 and 6.
			int stackCount = Math.min(count, copy.getMaxStackSize());
			copy.setCount(stackCount);
			ItemEntity itemEntity = new ItemEntity(level, entity.getX(), entity.getY(), entity.getZ(), copy);
			// A 10-tick pickup delay on each dropped stack.
			itemEntity.setPickUpDelay(10);
			level.addFreshEntity(itemEntity);
			count -= stackCount;
		}
	}

	private static List<ItemStack> generateLoot(ServerLevel level, UnholyMobType type, double rollMultiplier) {
		if (rollMultiplier <= 0.0)
			return List.of();
		// The table path comes from the lowercased persistent name, so each type needs a matching
		// unholy_drops_ table in the mod's gameplay loot tables.
		ResourceLocation tableId = ResourceLocation.fromNamespaceAndPath("unholy_mobs", "gameplay/unholy_drops_" + type.persistentName().toLowerCase(Locale.ROOT));
		LootTable table = level.getServer().reloadableRegistries().getLootTable(ResourceKey.create(Registries.LOOT_TABLE, tableId));
		// Example: 2.3 gives 2 rolls plus a 30% chance of a third, and each roll adds that table's
		// items to the one list.
		int rolls = (int) Math.floor(rollMultiplier);
		// The fractional part becomes the chance of one extra roll
		if (level.random.nextDouble() < rollMultiplier - rolls)
			rolls++;
		List<ItemStack> loot = new ArrayList<>();
		for (int i = 0; i < rolls; i++) {
			// Built with the EMPTY parameter set, so the table gets no killer, position or luck
			// data.
			LootParams context = new LootParams.Builder(level).create(LootContextParamSets.EMPTY);
			loot.addAll(table.getRandomItems(context));
		}
		return loot;
	}

	private static int getExperienceOrbCount(UnholyMobType type) {
		return switch (type) {
			case INSANE -> 2;
			case EXTREME -> 3;
			case GRANDPA -> 4;
			case SILENT -> 5;
			default -> 0;
		};
	}

	private static int getMaximumOrbValue(UnholyMobType type) {
		return switch (type) {
			case INSANE -> 205;
			case EXTREME -> 410;
			case GRANDPA -> 820;
			case SILENT -> 2477;
			default -> 1;
		};
	}
}
