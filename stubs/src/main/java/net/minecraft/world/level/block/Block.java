// Stand-in for Minecraft's Block: levels here hold no blocks, so every block is air.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockState;

public class Block {
	public BlockState defaultBlockState() {
		// Each call makes a new state, so == between two states is false; vanilla returns one
		// stored default state per block.
		return new BlockState(this);
	}
}
