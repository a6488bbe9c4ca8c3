// Stand-in for Minecraft's DimensionDataStorage: saved data by id, written to tags on save and read back after a reload.
package net.minecraft.world.level.storage;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.saveddata.SavedData;

public class DimensionDataStorage {
	private final Map<String, SavedData> cache = new HashMap<>();
	/** What a save wrote, standing in for the files on disk. */
	private final Map<String, CompoundTag> saved = new HashMap<>();
	private final HolderLookup.Provider registries;

	public DimensionDataStorage(HolderLookup.Provider registries) {
		this.registries = registries;
	}

	@SuppressWarnings("unchecked")
	public <T extends SavedData> T computeIfAbsent(SavedData.Factory<T> factory, String id) {
		return (T) cache.computeIfAbsent(id, k -> saved.containsKey(k) ? factory.deserializer().apply(saved.get(k).copy(), registries) : factory.constructor().get());
	}

	public void save() {
		// Every entry is written, dirty or not; Minecraft writes only dirty data.
		cache.forEach((id, data) -> {
			saved.put(id, data.save(new CompoundTag(), registries));
			data.setDirty(false);
		});
	}

	/** Forgets the loaded data, as closing the world does; the next lookup reads what was saved. */
	public void unload() {
		cache.clear();
	}

	public Map<String, CompoundTag> savedTags() {
		return saved;
	}
}
