// Stand-in for Minecraft's FlowingFluid: water or lava, as source or flowing; no flow simulation.
package net.minecraft.world.level.material;

import java.util.function.Supplier;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.LiquidBlock;
import net.minecraft.world.level.block.state.BlockState;

public class FlowingFluid extends Fluid {
	private final boolean source;
	private final Supplier<FlowingFluid> sourceFluid;
	private final Supplier<FlowingFluid> flowingFluid;
	private final Supplier<Block> block;

	FlowingFluid(int tickDelay, boolean source, Supplier<FlowingFluid> sourceFluid, Supplier<FlowingFluid> flowingFluid, Supplier<Block> block) {
		super(tickDelay);
		this.source = source;
		this.sourceFluid = sourceFluid;
		this.flowingFluid = flowingFluid;
		this.block = block;
	}

	/**
	 * falling is ignored here and in getFlowing, while Minecraft keeps it in the fluid state.
	 */
	public FluidState getSource(boolean falling) {
		return new FluidState(sourceFluid.get(), 8);
	}

	public FluidState getFlowing(int amount, boolean falling) {
		return new FluidState(flowingFluid.get(), amount);
	}

	@Override
	public FluidState defaultFluidState() {
		return source ? getSource(false) : getFlowing(7, false);
	}

	@Override
	public boolean isSource(FluidState state) {
		return source;
	}

	@Override
	protected BlockState createLegacyBlock(FluidState state) {
		// Has no falling term, while Minecraft adds 8 to the level of falling fluid.
		return block.get().defaultBlockState().setValue(LiquidBlock.LEVEL, source ? 0 : 8 - state.getAmount());
	}
}
