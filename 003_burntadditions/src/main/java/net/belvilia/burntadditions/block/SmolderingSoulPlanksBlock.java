package net.belvilia.burntadditions.block;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.IntegerProperty;

/** Soul-burning planks; {@link #VARIANT} picks one of four looks, chosen at random on conversion. */
public class SmolderingSoulPlanksBlock extends Block {
	public static final IntegerProperty STAGE = IntegerProperty.create("stage", 0, 3);
	public static final IntegerProperty VARIANT = IntegerProperty.create("variant", 0, 3);

	public SmolderingSoulPlanksBlock(BlockBehaviour.Properties properties) {
		super(properties);
		registerDefaultState(stateDefinition.any().setValue(STAGE, 0).setValue(VARIANT, 0));
	}

	@Override
	protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
		builder.add(STAGE, VARIANT);
	}
}
