package net.belvilia.burntadditions.block;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.belvilia.burntadditions.entity.FireDevilEntity;

/**
 * The flames a Fire Devil leaves where it walks (devil flames and devil grass fire): they go out
 * on their tick unless a Fire Devil is still in them.
 */
public class DevilFlamesBlock extends Block {
	/**
	 * One second between presence checks.
	 */
	private static final int TICK_INTERVAL = 20;

	public DevilFlamesBlock(BlockBehaviour.Properties properties) {
		super(properties);
	}

	@Override
	public void onPlace(BlockState state, Level world, BlockPos pos, BlockState oldState, boolean notify) {
		super.onPlace(state, world, pos, oldState, notify);
		// Only the server schedules the check, so the first check comes one second after
		// placement.
		if (!world.isClientSide())
			world.scheduleTick(pos, this, TICK_INTERVAL);
	}

	@Override
	public void tick(BlockState state, ServerLevel world, BlockPos pos, RandomSource random) {
		// AABB(pos) is this block's own cube, so a Fire Devil must overlap the cell itself to keep
		// the flames burning another second.
		if (world.getEntitiesOfClass(FireDevilEntity.class, new AABB(pos)).isEmpty())
			world.removeBlock(pos, false);
		else
			world.scheduleTick(pos, this, TICK_INTERVAL);
	}
}
