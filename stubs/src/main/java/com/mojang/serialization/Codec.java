// Stand-in for DataFixerUpper's Codec: built but inert, nothing is ever encoded or decoded.
package com.mojang.serialization;

import java.util.Optional;
import java.util.function.Function;
import java.util.function.Supplier;

public interface Codec<A> {
	Codec<Integer> INT = new Codec<>() {};
	Codec<String> STRING = new Codec<>() {};

	/**
	 * Drops value; DFU's unit decodes to it.
	 */
	static <A> Codec<A> unit(Supplier<A> value) {
		return new Codec<>() {};
	}

	default MapCodec<A> fieldOf(String name) {
		return new MapCodec<>();
	}

	default MapCodec<Optional<A>> optionalFieldOf(String name) {
		return new MapCodec<>();
	}

	default MapCodec<A> optionalFieldOf(String name, A defaultValue) {
		return new MapCodec<>();
	}

	default <S> Codec<S> xmap(Function<? super A, ? extends S> to, Function<? super S, ? extends A> from) {
		return new Codec<>() {};
	}
}
