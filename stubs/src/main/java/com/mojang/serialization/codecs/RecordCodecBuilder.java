// Stand-in for DataFixerUpper's RecordCodecBuilder: groups fields into an inert record codec.
package com.mojang.serialization.codecs;

import java.util.function.BiFunction;
import java.util.function.Function;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;

public final class RecordCodecBuilder<O, F> {
	/**
	 * Unlike DataFixerUpper, the builder function's result is discarded after one call on a new
	 * Instance, so the codec carries no fields.
	 */
	public static <O> Codec<O> create(Function<Instance<O>, ? extends RecordCodecBuilder<O, O>> builder) {
		builder.apply(new Instance<>());
		return new Codec<>() {};
	}

	public static <O> MapCodec<O> mapCodec(Function<Instance<O>, ? extends RecordCodecBuilder<O, O>> builder) {
		builder.apply(new Instance<>());
		return new MapCodec<>();
	}

	public static final class Instance<O> {
		public <T1> P1<O, T1> group(RecordCodecBuilder<O, T1> t1) {
			return new P1<>();
		}

		public <T1, T2> P2<O, T1, T2> group(RecordCodecBuilder<O, T1> t1, RecordCodecBuilder<O, T2> t2) {
			return new P2<>();
		}

		public <T1, T2, T3> P3<O, T1, T2, T3> group(RecordCodecBuilder<O, T1> t1, RecordCodecBuilder<O, T2> t2, RecordCodecBuilder<O, T3> t3) {
			return new P3<>();
		}

		public <T1, T2, T3, T4> P4<O, T1, T2, T3, T4> group(RecordCodecBuilder<O, T1> t1, RecordCodecBuilder<O, T2> t2, RecordCodecBuilder<O, T3> t3,
				RecordCodecBuilder<O, T4> t4) {
			return new P4<>();
		}

		public <T1, T2, T3, T4, T5> P5<O, T1, T2, T3, T4, T5> group(RecordCodecBuilder<O, T1> t1, RecordCodecBuilder<O, T2> t2, RecordCodecBuilder<O, T3> t3,
				RecordCodecBuilder<O, T4> t4, RecordCodecBuilder<O, T5> t5) {
			return new P5<>();
		}
	}

	public interface Function3<T1, T2, T3, R> {
		R apply(T1 t1, T2 t2, T3 t3);
	}

	public interface Function4<T1, T2, T3, T4, R> {
		R apply(T1 t1, T2 t2, T3 t3, T4 t4);
	}

	public interface Function5<T1, T2, T3, T4, T5, R> {
		R apply(T1 t1, T2 t2, T3 t3, T4 t4, T5 t5);
	}

	/**
	 * Unlike DataFixerUpper, apply never calls the function; every P class returns a blank
	 * builder, as group ignores its fields.
	 */
	public static final class P1<O, T1> {
		public <R> RecordCodecBuilder<O, R> apply(Instance<O> instance, Function<T1, R> function) {
			return new RecordCodecBuilder<>();
		}
	}

	public static final class P2<O, T1, T2> {
		public <R> RecordCodecBuilder<O, R> apply(Instance<O> instance, BiFunction<T1, T2, R> function) {
			return new RecordCodecBuilder<>();
		}
	}

	public static final class P3<O, T1, T2, T3> {
		public <R> RecordCodecBuilder<O, R> apply(Instance<O> instance, Function3<T1, T2, T3, R> function) {
			return new RecordCodecBuilder<>();
		}
	}

	public static final class P4<O, T1, T2, T3, T4> {
		public <R> RecordCodecBuilder<O, R> apply(Instance<O> instance, Function4<T1, T2, T3, T4, R> function) {
			return new RecordCodecBuilder<>();
		}
	}

	public static final class P5<O, T1, T2, T3, T4, T5> {
		public <R> RecordCodecBuilder<O, R> apply(Instance<O> instance, Function5<T1, T2, T3, T4, T5, R> function) {
			return new RecordCodecBuilder<>();
		}
	}
}
