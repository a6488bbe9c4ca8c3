// Stand-in for Minecraft's WaterAvoidingRandomStrollGoal: a random stroll that does not pick spots in water.
package net.minecraft.world.entity.ai.goal;

import net.minecraft.core.BlockPos;
import net.minecraft.tags.FluidTags;
import net.minecraft.world.entity.PathfinderMob;

public class WaterAvoidingRandomStrollGoal extends RandomStrollGoal {
	public WaterAvoidingRandomStrollGoal(PathfinderMob mob, double speedModifier) {
		super(mob, speedModifier);
	}

	@Override
	protected boolean isStrollTarget(BlockPos pos) {
		// This never picks water; Minecraft's rarely may.
		return !mob.level().getFluidState(pos).is(FluidTags.WATER) && !mob.level().getFluidState(pos.below()).is(FluidTags.WATER);
	}
}
