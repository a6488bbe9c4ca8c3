// Stand-in for Minecraft's Fluid: a fluid type (water, lava, empty).
package net.minecraft.world.level.material;

import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public class Fluid {
	private final int tickDelay;

	Fluid(int tickDelay) {
		this.tickDelay = tickDelay;
	}

	public FluidState defaultFluidState() {
		return new FluidState(this, 0);
	}

	/**
	 * Ignores the level, while Minecraft's lava delay depends on the dimension.
	 */
	public int getTickDelay(LevelReader level) {
		return tickDelay;
	}

	public boolean isSource(FluidState state) {
		return false;
	}

	protected BlockState createLegacyBlock(FluidState state) {
		return Blocks.AIR.defaultBlockState();
	}
}
