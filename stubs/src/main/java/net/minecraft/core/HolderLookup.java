// Stand-in for Minecraft's HolderLookup: only the Provider type, passed to the component serializer.
package net.minecraft.core;

public interface HolderLookup {
	interface Provider {}
}
