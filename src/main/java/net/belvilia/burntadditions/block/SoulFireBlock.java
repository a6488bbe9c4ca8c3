/*
 * A side-mounted variant of the ground soul flames. It replaces only the shape and the survival
 * check, both keyed on FACING. updateShape and entityInside are inherited, so on a neighbour
 * change the block turns to air once its side support stops being sturdy, and entities in it take
 * soul fire damage like the ground flames.
 */
package net.belvilia.burntadditions.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * Soul flames burning on the side of a block. {@link #FACING} is the face they burn on, pointing
 * away from the support, so the support sits at {@code pos.relative(FACING.getOpposite())}.
 */
public class SoulFireBlock extends SoulFlamesGroundBlock {
	public static final DirectionProperty FACING = BlockStateProperties.HORIZONTAL_FACING;

	// A thin sheet against the support, per facing.
	private static final VoxelShape EAST_SHAPE = Block.box(0, 0, 0, 1, 16, 16);
	/**
	 * Example: FACING EAST puts the support to the west, so the sheet sits at x 0 to 1, the west
	 * edge; WEST mirrors it at x 15 to 16, and SOUTH and NORTH do the same on z.
	 */
	private static final VoxelShape WEST_SHAPE = Block.box(15, 0, 0, 16, 16, 16);
	private static final VoxelShape SOUTH_SHAPE = Block.box(0, 0, 0, 16, 16, 1);
	private static final VoxelShape NORTH_SHAPE = Block.box(0, 0, 15, 16, 16, 16);

	public SoulFireBlock(BlockBehaviour.Properties properties) {
		super(properties);
		// NORTH is only a default; whatever places these flames must set the face they actually
		// burn on.
		registerDefaultState(stateDefinition.any().setValue(FACING, Direction.NORTH));
	}

	@Override
	protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
		// The parent adds no properties, so FACING is the only one here, and HORIZONTAL_FACING
		// gives four states.
		builder.add(FACING);
	}

	@Override
	public VoxelShape getShape(BlockState state, BlockGetter world, BlockPos pos, CollisionContext context) {
		// HORIZONTAL_FACING has only the four horizontal values, so the default branch is reached
		// only by NORTH.
		return switch (state.getValue(FACING)) {
			case EAST -> EAST_SHAPE;
			case WEST -> WEST_SHAPE;
			case SOUTH -> SOUTH_SHAPE;
			default -> NORTH_SHAPE;
		};
	}

	@Override
	public boolean canSurvive(BlockState state, LevelReader world, BlockPos pos) {
		Direction facing = state.getValue(FACING);
		BlockPos support = pos.relative(facing.getOpposite());
		// Example: FACING SOUTH at (0, 64, 0) checks the support at (0, 64, -1), and its SOUTH
		// face, the face touching the flames, must be sturdy.
		return world.getBlockState(support).isFaceSturdy(world, support, facing);
	}
}
