/*
 * A plain block with a single boolean property, GENTLE, so the gentle and full eruption are two
 * states of one block rather than two blocks.
 */
package net.belvilia.burntadditions.block;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BooleanProperty;

/** The lava of an active vent; a gentle eruption is the mild kind sulphur makes. */
public class EruptionBlock extends Block {
	public static final BooleanProperty GENTLE = BooleanProperty.create("gentle");

	public EruptionBlock(BlockBehaviour.Properties properties) {
		super(properties);
		// The default state is the full eruption, so whatever places the gentle kind has to set
		// GENTLE to true itself.
		registerDefaultState(stateDefinition.any().setValue(GENTLE, false));
	}

	@Override
	protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
		builder.add(GENTLE);
	}
}
