// Stand-in for Minecraft's BlockTags: the tier tag the blades name.
package net.minecraft.tags;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;

public final class BlockTags {
	public static final TagKey<Block> INCORRECT_FOR_NETHERITE_TOOL = TagKey.create(ResourceKey.createRegistryKey(ResourceLocation.withDefaultNamespace("block")),
			ResourceLocation.withDefaultNamespace("incorrect_for_netherite_tool"));

	private BlockTags() {
	}
}
