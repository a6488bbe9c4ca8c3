// Stand-in for Minecraft's FireBlock: stands on a sturdy top or beside something flammable (no spreading here).
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.IntegerProperty;

public class FireBlock extends BaseFireBlock {
	public static final IntegerProperty AGE = BlockStateProperties.AGE_15;

	public FireBlock(Properties properties) {
		super(properties);
	}

	@Override
	protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
		// Only AGE; Minecraft's fire also has up, north, east, south and west properties.
		builder.add(AGE);
	}

	@Override
	protected boolean canSurvive(BlockState state, LevelReader level, BlockPos pos) {
		return sturdyBelowOrFlammableAround(level, pos);
	}
}
