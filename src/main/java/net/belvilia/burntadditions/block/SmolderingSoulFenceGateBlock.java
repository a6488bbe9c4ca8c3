/*
 * A fence gate that adds a 0 to 3 STAGE property and hands its burning to SoulShapeBurnUtil.
 * Placing calls start with the replaced state, and each scheduled tick calls
 * SoulShapeBurnUtil.tick with STAGE, SOUL_TEMPERED_FENCE_GATE as the result and a 20-tick
 * interval. Its state layout is a fence gate's, plus STAGE.
 */
package net.belvilia.burntadditions.block;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.FenceGateBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.level.block.state.properties.WoodType;
import net.belvilia.burntadditions.init.BurntAdditionsBlocks;
import net.belvilia.burntadditions.util.SoulShapeBurnUtil;

/**
 * A soul-burning wooden fence gate. It keeps the shape properties of the block it was converted
 * from and burns through {@link SoulShapeBurnUtil#tick} into {@code SOUL_TEMPERED_FENCE_GATE}.
 */
public class SmolderingSoulFenceGateBlock extends FenceGateBlock {
	public static final IntegerProperty STAGE = IntegerProperty.create("stage", 0, 3);
	private static final int TICK_INTERVAL = 20;

	public SmolderingSoulFenceGateBlock(BlockBehaviour.Properties properties) {
		// FenceGateBlock takes the open and close sounds from the WoodType, so this gate always
		// uses the oak sounds.
		super(WoodType.OAK, properties);
		// defaultBlockState() already holds the gate's facing, open, powered and in-wall defaults,
		// so only STAGE is set here.
		registerDefaultState(defaultBlockState().setValue(STAGE, 0));
	}

	@Override
	protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
		super.createBlockStateDefinition(builder);
		// STAGE comes after the gate's own properties, which super must add, or the gate's facing
		// and open state would be lost.
		builder.add(STAGE);
	}

	@Override
	public void onPlace(BlockState state, Level world, BlockPos pos, BlockState oldState, boolean notify) {
		super.onPlace(state, world, pos, oldState, notify);
		// oldState is the block this gate replaced, handed to start together with the 20-tick
		// interval.
		SoulShapeBurnUtil.start(world, pos, oldState, this, TICK_INTERVAL);
	}

	@Override
	public void tick(BlockState state, ServerLevel world, BlockPos pos, RandomSource random) {
		// SOUL_TEMPERED_FENCE_GATE is the block it becomes once the burning in
		// SoulShapeBurnUtil.tick is done.
		SoulShapeBurnUtil.tick(world, pos, state, this, STAGE, BurntAdditionsBlocks.SOUL_TEMPERED_FENCE_GATE, TICK_INTERVAL);
	}
}
