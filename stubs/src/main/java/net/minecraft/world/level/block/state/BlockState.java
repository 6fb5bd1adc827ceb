// Stand-in for Minecraft's BlockState: only air exists here, which occludes nothing.
package net.minecraft.world.level.block.state;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

public record BlockState(Block block) {
	public boolean canOcclude() {
		return block != Blocks.AIR;
	}
}
