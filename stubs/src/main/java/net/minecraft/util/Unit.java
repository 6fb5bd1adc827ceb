// Stand-in for Minecraft's Unit: the one value of a memory or result that carries none.
package net.minecraft.util;

public enum Unit {
	INSTANCE
}
