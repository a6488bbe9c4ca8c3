/*
 * A plain block with two 0 to 3 properties: STAGE for the burn and VARIANT for the look. Placing
 * it calls SoulShapeBurnUtil.start with the replaced state. Each scheduled tick calls
 * SoulShapeBurnUtil.tick with STAGE, SOUL_TEMPERED_PLANKS as the result and a 20-tick interval. On
 * the client, animateTick adds soul wood particles.
 */
package net.belvilia.burntadditions.block;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.belvilia.burntadditions.init.BurntAdditionsBlocks;
import net.belvilia.burntadditions.procedures.SoulWoodParticlesProcedure;
import net.belvilia.burntadditions.util.SoulShapeBurnUtil;

/**
 * Soul-burning planks; {@link #VARIANT} picks one of four looks, chosen at random on conversion.
 * They burn through {@link SoulShapeBurnUtil#tick} into {@code SOUL_TEMPERED_PLANKS}.
 */
public class SmolderingSoulPlanksBlock extends Block {
	public static final IntegerProperty STAGE = IntegerProperty.create("stage", 0, 3);
	public static final IntegerProperty VARIANT = IntegerProperty.create("variant", 0, 3);
	private static final int TICK_INTERVAL = 20;

	public SmolderingSoulPlanksBlock(BlockBehaviour.Properties properties) {
		super(properties);
		// Block has no inherited properties, so the default comes from stateDefinition.any(), with
		// both STAGE and VARIANT set to 0.
		registerDefaultState(stateDefinition.any().setValue(STAGE, 0).setValue(VARIANT, 0));
	}

	@Override
	protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
		// Only these two properties, giving 4 stages times 4 variants, 16 states.
		builder.add(STAGE, VARIANT);
	}

	@Override
	public void onPlace(BlockState state, Level world, BlockPos pos, BlockState oldState, boolean notify) {
		super.onPlace(state, world, pos, oldState, notify);
		// oldState, the block these planks replaced, is passed on with the 20-tick interval.
		SoulShapeBurnUtil.start(world, pos, oldState, this, TICK_INTERVAL);
	}

	@Override
	public void tick(BlockState state, ServerLevel world, BlockPos pos, RandomSource random) {
		// Only STAGE is handed to the burn logic; VARIANT is not passed in.
		SoulShapeBurnUtil.tick(world, pos, state, this, STAGE, BurntAdditionsBlocks.SOUL_TEMPERED_PLANKS, TICK_INTERVAL);
	}

	@Override
	public void animateTick(BlockState state, Level world, BlockPos pos, RandomSource random) {
		// Client-side only, called for random nearby blocks; the particle origin is the block's
		// corner.
		SoulWoodParticlesProcedure.execute(world, pos.getX(), pos.getY(), pos.getZ());
	}
}
