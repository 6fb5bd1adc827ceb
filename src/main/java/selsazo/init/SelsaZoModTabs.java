/*
 * Registers one creative tab that lists all eight mod items, with the extreme core as its icon. It
 * also adds the four blades to the vanilla combat tab when that tab's contents are built. Every
 * item lookup sits inside a lambda or handler, so the item holders are only read after the items
 * are registered.
 */
package selsazo.init;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * BuildCreativeModeTabContentsEvent is a mod-bus event, so the subscriber must listen on the MOD
 * bus.
 */
@EventBusSubscriber(bus = EventBusSubscriber.Bus.MOD)
public class SelsaZoModTabs {
	public static final DeferredRegister<CreativeModeTab> REGISTRY = DeferredRegister.create(Registries.CREATIVE_MODE_TAB, "unholy_mobs");
	/**
	 * The icon and displayItems callbacks run when the tab is built, not at class load, so calling
	 * get() on the item holders there is safe from ordering errors.
	 */
	public static final DeferredHolder<CreativeModeTab, CreativeModeTab> UNHOLY_MOBS = REGISTRY.register("unholy_mobs", () -> CreativeModeTab.builder().title(Component.translatable("item_group.unholy_mobs.unholy_mobs")).icon(() -> new ItemStack(SelsaZoModItems.EXTREME_CORE.get())).displayItems((parameters, tabData) -> {
		tabData.accept(SelsaZoModItems.INSANE_CORE.get());
		tabData.accept(SelsaZoModItems.EXTREME_CORE.get());
		tabData.accept(SelsaZoModItems.GRANDPA_CORE.get());
		tabData.accept(SelsaZoModItems.SILENT_CORE.get());
		tabData.accept(SelsaZoModItems.INSANITY_BREAKER.get());
		tabData.accept(SelsaZoModItems.EXTREMENESS_BLADE.get());
		tabData.accept(SelsaZoModItems.ELDER_MADNESS.get());
		tabData.accept(SelsaZoModItems.HUSHED_BLADE.get());
	}).build());

	@SubscribeEvent
	public static void buildTabContentsVanilla(BuildCreativeModeTabContentsEvent tabData) {
		// Only the four blades go into the combat tab; the cores appear only in the mod's own tab.
		if (tabData.getTabKey() == CreativeModeTabs.COMBAT) {
			tabData.accept(SelsaZoModItems.INSANITY_BREAKER.get());
			tabData.accept(SelsaZoModItems.EXTREMENESS_BLADE.get());
			tabData.accept(SelsaZoModItems.ELDER_MADNESS.get());
			tabData.accept(SelsaZoModItems.HUSHED_BLADE.get());
		}
	}
}
