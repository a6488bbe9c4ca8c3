// Stand-in for Minecraft's HolderSet: a list of holders, direct or named by a tag.
package net.minecraft.core;

import java.util.List;
import java.util.Optional;

import net.minecraft.tags.TagKey;
import net.minecraft.util.RandomSource;

public class HolderSet<T> {
	protected final List<Holder<T>> contents;

	HolderSet(List<Holder<T>> contents) {
		this.contents = List.copyOf(contents);
	}

	@SafeVarargs
	public static <T> HolderSet<T> direct(Holder<T>... holders) {
		return new HolderSet<>(List.of(holders));
	}

	public int size() {
		return contents.size();
	}

	public boolean contains(Holder<T> holder) {
		return contents.contains(holder);
	}

	public Optional<Holder<T>> getRandomElement(RandomSource random) {
		return contents.isEmpty() ? Optional.empty() : Optional.of(contents.get(random.nextInt(contents.size())));
	}

	public static class Named<T> extends HolderSet<T> {
		private final TagKey<T> key;

		Named(TagKey<T> key, List<Holder<T>> contents) {
			super(contents);
			this.key = key;
		}

		public TagKey<T> key() {
			return key;
		}
	}
}
