// Stand-in for Minecraft's Holder: a registered value with its key, and its tags.
package net.minecraft.core;

import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;
import net.minecraft.tags.TagLoader;

public interface Holder<T> {
	T value();

	boolean is(TagKey<T> tag);

	static <T> Holder<T> direct(T value) {
		return new Direct<>(value);
	}

	record Direct<T>(T value) implements Holder<T> {
		@Override
		public boolean is(TagKey<T> tag) {
			return false;
		}
	}

	final class Reference<T> implements Holder<T> {
		private final Registry<T> registry;
		private final ResourceKey<T> key;
		private final T value;

		Reference(Registry<T> registry, ResourceKey<T> key, T value) {
			this.registry = registry;
			this.key = key;
			this.value = value;
		}

		@Override
		public T value() {
			return value;
		}

		public ResourceKey<T> key() {
			return key;
		}

		@Override
		public boolean is(TagKey<T> tag) {
			// No tags need binding first, unlike the game's reference, which throws when its tags
			// are unbound.
			return tag.registry().location().equals(registry.key().location()) && TagLoader.contains(tag, key.location());
		}

		public boolean is(ResourceKey<T> other) {
			return key.equals(other);
		}
	}
}
