// Stand-in for Minecraft's RegistryAccess: the registries handed to serializers.
package net.minecraft.core;

public interface RegistryAccess extends HolderLookup.Provider {
	RegistryAccess EMPTY = new RegistryAccess() {
	};
}
