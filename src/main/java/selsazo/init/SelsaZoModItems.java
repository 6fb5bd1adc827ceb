/*
 * Registers the mod's eight items, four cores and four blades, in one deferred item register under
 * the "unholy_mobs" namespace. The creative tabs and the core-conversion handler read the holders
 * declared here.
 */
package selsazo.init;

import net.minecraft.world.item.Item;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

import selsazo.item.ElderMadnessItem;
import selsazo.item.ExtremeCoreItem;
import selsazo.item.ExtremenessBladeItem;
import selsazo.item.GrandpaCoreItem;
import selsazo.item.HushedBladeItem;
import selsazo.item.InsaneCoreItem;
import selsazo.item.InsanityBreakerItem;
import selsazo.item.SilentCoreItem;

public class SelsaZoModItems {
	/**
	 * The namespace becomes the prefix of every item id, so "insane_core" becomes
	 * unholy_mobs:insane_core.
	 */
	public static final DeferredRegister.Items REGISTRY = DeferredRegister.createItems("unholy_mobs");
	/**
	 * Renaming a registered name changes the saved item id, so stacks that already exist under the
	 * old id stop resolving.
	 */
	public static final DeferredItem<Item> INSANE_CORE = REGISTRY.register("insane_core", InsaneCoreItem::new);
	public static final DeferredItem<Item> EXTREME_CORE = REGISTRY.register("extreme_core", ExtremeCoreItem::new);
	public static final DeferredItem<Item> GRANDPA_CORE = REGISTRY.register("grandpa_core", GrandpaCoreItem::new);
	public static final DeferredItem<Item> SILENT_CORE = REGISTRY.register("silent_core", SilentCoreItem::new);
	public static final DeferredItem<Item> INSANITY_BREAKER = REGISTRY.register("insanity_breaker", InsanityBreakerItem::new);
	public static final DeferredItem<Item> EXTREMENESS_BLADE = REGISTRY.register("extremeness_blade", ExtremenessBladeItem::new);
	public static final DeferredItem<Item> ELDER_MADNESS = REGISTRY.register("elder_madness", ElderMadnessItem::new);
	public static final DeferredItem<Item> HUSHED_BLADE = REGISTRY.register("hushed_blade", HushedBladeItem::new);
}
