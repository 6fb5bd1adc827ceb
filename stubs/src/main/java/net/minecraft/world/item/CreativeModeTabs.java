// Stand-in for Minecraft's CreativeModeTabs: the vanilla Combat tab (empty here: the stand-in has no vanilla items).
package net.minecraft.world.item;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public final class CreativeModeTabs {
	public static final ResourceKey<CreativeModeTab> COMBAT = ResourceKey.create(Registries.CREATIVE_MODE_TAB, ResourceLocation.withDefaultNamespace("combat"));

	static {
		// Unlike vanilla's Combat tab, this one's generator adds no items.
		Registry.registerForHolder(BuiltInRegistries.CREATIVE_MODE_TAB, COMBAT.location(), CreativeModeTab.builder().title(Component.translatable("itemGroup.combat")).build());
	}

	private CreativeModeTabs() {
	}
}
