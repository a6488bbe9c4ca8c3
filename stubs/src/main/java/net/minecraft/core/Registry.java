// Stand-in for Minecraft's registries: a map from ids to values, with holders and tags read from data files.
package net.minecraft.core;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;

public class Registry<T> {
	private final ResourceKey<? extends Registry<T>> key;
	private final ResourceLocation defaultId;
	private final Map<ResourceLocation, Holder.Reference<T>> byId = new LinkedHashMap<>();
	private final Map<T, Holder.Reference<T>> byValue = new java.util.IdentityHashMap<>();

	public Registry(ResourceKey<? extends Registry<T>> key, ResourceLocation defaultId) {
		this.key = key;
		this.defaultId = defaultId;
	}

	public ResourceKey<? extends Registry<T>> key() {
		return key;
	}

	public static <V, T extends V> T register(Registry<V> registry, ResourceLocation id, T value) {
		registry.registerHolder(id, value);
		return value;
	}

	public static <V, T extends V> T register(Registry<V> registry, ResourceKey<V> key, T value) {
		return register(registry, key.location(), value);
	}

	public static <T> Holder.Reference<T> registerForHolder(Registry<T> registry, ResourceLocation id, T value) {
		return registry.registerHolder(id, value);
	}

	private Holder.Reference<T> registerHolder(ResourceLocation id, T value) {
		// There is no freeze check, so registering works at any time, whereas the game's frozen
		// registries throw.
		if (byId.containsKey(id))
			throw new IllegalStateException("Duplicate id " + id + " in " + key.location());
		Holder.Reference<T> holder = new Holder.Reference<>(this, ResourceKey.create(key, id), value);
		byId.put(id, holder);
		byValue.put(value, holder);
		return holder;
	}

	/** The value under the id; in a defaulted registry (blocks, items) a missing id gives the default. */
	public T get(ResourceLocation id) {
		Holder.Reference<T> h = byId.get(id);
		if (h == null && defaultId != null)
			h = byId.get(defaultId);
		return h == null ? null : h.value();
	}

	public T get(ResourceKey<T> key) {
		return get(key.location());
	}

	public Optional<T> getOptional(ResourceLocation id) {
		Holder.Reference<T> h = byId.get(id);
		return h == null ? Optional.empty() : Optional.of(h.value());
	}

	public boolean containsKey(ResourceLocation id) {
		return byId.containsKey(id);
	}

	public ResourceLocation getKey(T value) {
		Holder.Reference<T> h = byValue.get(value);
		return h == null ? defaultId : h.key().location();
	}

	public Optional<Holder.Reference<T>> getHolder(ResourceKey<T> key) {
		return Optional.ofNullable(byId.get(key.location()));
	}

	public Holder.Reference<T> getHolderOrThrow(ResourceKey<T> key) {
		return getHolder(key).orElseThrow(() -> new IllegalStateException("Missing key in " + this.key.location() + ": " + key.location()));
	}

	public Holder<T> wrapAsHolder(T value) {
		Holder.Reference<T> h = byValue.get(value);
		return h != null ? h : new Holder.Direct<>(value);
	}

	/** The tag's members that are in this registry, read from the data files. */
	public HolderSet.Named<T> getOrCreateTag(TagKey<T> tag) {
		// A new set is built on each call by asking every holder, whereas the game keeps one
		// stored set per tag.
		java.util.List<Holder<T>> members = new java.util.ArrayList<>();
		for (Holder.Reference<T> h : byId.values())
			if (h.is(tag))
				members.add(h);
		return new HolderSet.Named<>(tag, members);
	}

	public Set<ResourceLocation> keySet() {
		return byId.keySet();
	}

	public Iterable<T> values() {
		// Iteration follows IdentityHashMap order rather than the registration order the game's
		// registries keep.
		return byValue.keySet();
	}
}
