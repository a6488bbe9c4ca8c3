// Stand-in for Minecraft's FallingBlock: a block that falls, as a falling-block entity, when nothing holds it up.
package net.minecraft.world.level.block;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.item.FallingBlockEntity;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Schedules no tick on placement or neighbour change, unlike Minecraft.
 */
public abstract class FallingBlock extends Block {
	public FallingBlock(Properties properties) {
		super(properties);
	}

	@Override
	protected abstract MapCodec<? extends FallingBlock> codec();

	/** Falls when the block below can be replaced (air, fire, a liquid, a plant) and the world goes on below. */
	@Override
	protected void tick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
		if (level.getBlockState(pos.below()).canBeReplaced() && pos.getY() > level.getMinBuildHeight())
			FallingBlockEntity.fall(level, pos, state);
	}
}
