// Stand-in for FML's ModList: the mods present on this host (this mod and the base mod).
package net.neoforged.fml;

import java.util.Set;

public final class ModList {
	private static final ModList INSTANCE = new ModList();
	/**
	 * Fixed ids, so every other mod reads as not loaded, unlike FML, which lists the mods actually
	 * present.
	 */
	private final Set<String> loaded = Set.of("burnt_additions", "burnt");

	private ModList() {}

	public static ModList get() {
		return INSTANCE;
	}

	public boolean isLoaded(String modId) {
		return loaded.contains(modId);
	}
}
