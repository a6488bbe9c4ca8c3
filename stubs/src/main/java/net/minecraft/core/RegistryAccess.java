// Stand-in for Minecraft's RegistryAccess: the built-in registries plus the data-driven ones (damage types, structures).
package net.minecraft.core;

import java.util.Map;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;

public class RegistryAccess implements HolderLookup.Provider {
	private final Map<ResourceKey<?>, Registry<?>> dynamic;

	public RegistryAccess(Map<ResourceKey<?>, Registry<?>> dynamic) {
		this.dynamic = dynamic;
	}

	@SuppressWarnings("unchecked")
	public <E> Registry<E> registryOrThrow(ResourceKey<? extends Registry<? extends E>> key) {
		Registry<?> r = dynamic.get(key);
		if (r == null)
			r = BuiltInRegistries.REGISTRY.get(key.location());
		if (r == null)
			throw new IllegalStateException("Missing registry: " + key.location());
		return (Registry<E>) r;
	}
}
