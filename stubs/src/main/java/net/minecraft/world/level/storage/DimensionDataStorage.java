// Stand-in for Minecraft's DimensionDataStorage: SavedData by name, read from and saved to a data folder.
package net.minecraft.world.level.storage;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtIo;
import net.minecraft.world.level.saveddata.SavedData;

public class DimensionDataStorage {
	private final Map<String, SavedData> cache = new HashMap<>();
	private final Path dataFolder;
	private final HolderLookup.Provider registries;

	public DimensionDataStorage(Path dataFolder, HolderLookup.Provider registries) {
		this.dataFolder = dataFolder;
		this.registries = registries;
	}

	@SuppressWarnings("unchecked")
	public <T extends SavedData> T computeIfAbsent(SavedData.Factory<T> factory, String name) {
		return (T) cache.computeIfAbsent(name, key -> {
			Path file = dataFolder.resolve(name + ".dat");
			if (!Files.isRegularFile(file))
				return factory.constructor().get();
			try {
				return factory.deserializer().apply(NbtIo.read(file).getCompound("data"), registries);
			} catch (IOException exception) {
				throw new UncheckedIOException(exception);
			}
		});
	}

	public void save() {
		cache.forEach((name, data) -> {
			if (!data.isDirty())
				return;
			// No DataVersion is written next to data here, unlike Minecraft's saved files.
			CompoundTag root = new CompoundTag();
			root.put("data", data.save(new CompoundTag(), registries));
			try {
				NbtIo.write(root, dataFolder.resolve(name + ".dat"));
			} catch (IOException exception) {
				// A failed write throws here, unlike Minecraft, which logs the error and carries
				// on.
				throw new UncheckedIOException(exception);
			}
			data.setDirty(false);
		});
	}
}
