// Stand-in for Minecraft's PalettedContainer: 16³ values with a palette that only grows.
package net.minecraft.world.level.chunk;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.function.Predicate;

public class PalettedContainer<T> {
	private final Object[] values = new Object[4096];
	private final Set<T> palette = new LinkedHashSet<>();

	PalettedContainer(T fill) {
		Arrays.fill(values, fill);
		palette.add(fill);
	}

	@SuppressWarnings("unchecked")
	public T get(int x, int y, int z) {
		return (T) values[(y << 8) | (z << 4) | x];
	}

	public T set(int x, int y, int z, T value) {
		palette.add(value);
		@SuppressWarnings("unchecked")
		T old = (T) values[(y << 8) | (z << 4) | x];
		values[(y << 8) | (z << 4) | x] = value;
		return old;
	}

	/** Whether any palette entry matches; entries that are no longer used still count. */
	public boolean maybeHas(Predicate<T> predicate) {
		return palette.stream().anyMatch(predicate);
	}
}
