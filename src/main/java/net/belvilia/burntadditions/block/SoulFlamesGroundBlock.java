/*
 * A one-pixel sheet of soul flames resting on the block below. It survives only while the block
 * below has a sturdy top face. On a neighbour update updateShape rechecks survival and turns the
 * block to air when the check fails. While an entity is in it, SoulFireDamageProcedure applies the
 * damage. SoulFireBlock inherits both the removal and the damage but supplies its own shape and
 * survival check.
 */
package net.belvilia.burntadditions.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.belvilia.burntadditions.procedures.SoulFireDamageProcedure;

/** Soul flames burning on top of a block; they need a sturdy top below them and burn what stands in them. */
public class SoulFlamesGroundBlock extends Block {
	/**
	 * Full width and depth, 1 of 16 pixels tall.
	 */
	private static final VoxelShape SHAPE = Block.box(0, 0, 0, 16, 1, 16);

	public SoulFlamesGroundBlock(BlockBehaviour.Properties properties) {
		super(properties);
	}

	@Override
	public VoxelShape getShape(BlockState state, BlockGetter world, BlockPos pos, CollisionContext context) {
		return SHAPE;
	}

	@Override
	public boolean canSurvive(BlockState state, LevelReader world, BlockPos pos) {
		BlockPos below = pos.below();
		// Only the UP face of the block directly below counts; a block that is solid but has no
		// sturdy top, such as a bottom slab, cannot hold these flames.
		return world.getBlockState(below).isFaceSturdy(world, below, Direction.UP);
	}

	@Override
	public BlockState updateShape(BlockState state, Direction direction, BlockState neighborState, LevelAccessor world, BlockPos pos, BlockPos neighborPos) {
		// This runs on a change from any side, not just below, and calls the state's canSurvive,
		// so a subclass's own survival rule is used.
		return state.canSurvive(world, pos) ? state : Blocks.AIR.defaultBlockState();
	}

	@Override
	public void entityInside(BlockState state, Level world, BlockPos pos, Entity entity) {
		// Only the level and the entity are passed on; how much damage is done and whether it
		// applies are decided inside SoulFireDamageProcedure.
		SoulFireDamageProcedure.execute(world, entity);
	}
}
