// Stand-in for Minecraft's Fluids: the vanilla fluids.
package net.minecraft.world.level.material;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Blocks;

public final class Fluids {
	public static final Fluid EMPTY = register("empty", new Fluid(0));
	/**
	 * The order differs from Minecraft, which registers flowing_water before water and
	 * flowing_lava before lava.
	 */
	public static final FlowingFluid WATER = register("water", new FlowingFluid(5, true, () -> Fluids.WATER, () -> Fluids.FLOWING_WATER, () -> Blocks.WATER));
	public static final FlowingFluid FLOWING_WATER = register("flowing_water", new FlowingFluid(5, false, () -> Fluids.WATER, () -> Fluids.FLOWING_WATER, () -> Blocks.WATER));
	public static final FlowingFluid LAVA = register("lava", new FlowingFluid(30, true, () -> Fluids.LAVA, () -> Fluids.FLOWING_LAVA, () -> Blocks.LAVA));
	public static final FlowingFluid FLOWING_LAVA = register("flowing_lava", new FlowingFluid(30, false, () -> Fluids.LAVA, () -> Fluids.FLOWING_LAVA, () -> Blocks.LAVA));

	private static <T extends Fluid> T register(String name, T fluid) {
		return Registry.register(BuiltInRegistries.FLUID, ResourceLocation.withDefaultNamespace(name), fluid);
	}

	private Fluids() {
	}
}
