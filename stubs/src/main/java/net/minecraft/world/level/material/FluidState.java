// Stand-in for Minecraft's FluidState: a fluid with an amount.
package net.minecraft.world.level.material;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.tags.TagKey;
import net.minecraft.tags.TagLoader;
import net.minecraft.world.level.block.state.BlockState;

public final class FluidState {
	private final Fluid type;
	private final int amount;

	FluidState(Fluid type, int amount) {
		this.type = type;
		this.amount = amount;
	}

	public Fluid getType() {
		return type;
	}

	public int getAmount() {
		return amount;
	}

	public boolean isEmpty() {
		return type == Fluids.EMPTY;
	}

	public boolean isSource() {
		return type.isSource(this);
	}

	public boolean is(Fluid fluid) {
		return type == fluid;
	}

	public boolean is(TagKey<Fluid> tag) {
		return TagLoader.contains(tag, BuiltInRegistries.FLUID.getKey(type));
	}

	public BlockState createLegacyBlock() {
		return type.createLegacyBlock(this);
	}

	/**
	 * Compares type and amount; Minecraft's fluid states are shared instances compared by
	 * identity.
	 */
	@Override
	public boolean equals(Object o) {
		return o instanceof FluidState f && f.type == type && f.amount == amount;
	}

	@Override
	public int hashCode() {
		return type.hashCode() * 31 + amount;
	}
}
