/*
 * A slab with an added 0 to 3 STAGE property that burns through SoulShapeBurnUtil. Placing it
 * calls start with the replaced state. Each scheduled tick calls SoulShapeBurnUtil.tick with
 * STAGE, SOUL_TEMPERED_PLANKS_SLAB as the result and a 20-tick interval. It keeps SlabBlock's
 * state layout and adds STAGE to it.
 */
package net.belvilia.burntadditions.block;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SlabBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.belvilia.burntadditions.init.BurntAdditionsBlocks;
import net.belvilia.burntadditions.util.SoulShapeBurnUtil;

/**
 * A soul-burning wooden slab. It keeps the shape properties of the block it was converted from
 * and burns through {@link SoulShapeBurnUtil#tick} into {@code SOUL_TEMPERED_PLANKS_SLAB}.
 */
public class SmolderingSoulSlabBlock extends SlabBlock {
	public static final IntegerProperty STAGE = IntegerProperty.create("stage", 0, 3);
	private static final int TICK_INTERVAL = 20;

	public SmolderingSoulSlabBlock(BlockBehaviour.Properties properties) {
		super(properties);
		// defaultBlockState() already carries the slab's type and waterlogged defaults; only STAGE
		// is set.
		registerDefaultState(defaultBlockState().setValue(STAGE, 0));
	}

	@Override
	protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
		super.createBlockStateDefinition(builder);
		// super must add the slab's type and waterlogged properties before STAGE is appended.
		builder.add(STAGE);
	}

	@Override
	public void onPlace(BlockState state, Level world, BlockPos pos, BlockState oldState, boolean notify) {
		super.onPlace(state, world, pos, oldState, notify);
		// oldState, the block this slab replaced, goes to start with the 20-tick interval.
		SoulShapeBurnUtil.start(world, pos, oldState, this, TICK_INTERVAL);
	}

	@Override
	public void tick(BlockState state, ServerLevel world, BlockPos pos, RandomSource random) {
		// SOUL_TEMPERED_PLANKS_SLAB is the result block passed to the shared burn logic.
		SoulShapeBurnUtil.tick(world, pos, state, this, STAGE, BurntAdditionsBlocks.SOUL_TEMPERED_PLANKS_SLAB, TICK_INTERVAL);
	}
}
