// Stand-in for Minecraft's BaseFireBlock: fire that needs a support and sets entities inside burning.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

public abstract class BaseFireBlock extends Block {
	private static final VoxelShape DOWN_AABB = Block.box(0, 0, 0, 16, 1, 16);

	protected BaseFireBlock(Properties properties) {
		super(properties);
	}

	@Override
	protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext ctx) {
		return DOWN_AABB;
	}

	@Override
	protected BlockState updateShape(BlockState state, Direction dir, BlockState neighbour, LevelAccessor level, BlockPos pos, BlockPos neighbourPos) {
		return canSurvive(state, level, pos) ? state : Blocks.AIR.defaultBlockState();
	}

	@Override
	protected void entityInside(BlockState state, Level level, BlockPos pos, Entity entity) {
		// Only sets the entity burning for 8 seconds, while Minecraft's fire also deals fire
		// damage while the entity is inside.
		if (!entity.fireImmune())
			entity.igniteForSeconds(8.0F);
	}

	private static final net.minecraft.tags.TagKey<Block> WOOL = net.minecraft.tags.TagKey.create(net.minecraft.core.registries.Registries.BLOCK,
			net.minecraft.resources.ResourceLocation.withDefaultNamespace("wool"));

	/** Wood, leaves, wool and plants burn. */
	public static boolean isFlammable(BlockState state) {
		// Uses a fixed list of tags and blocks here, while Minecraft reads flammability from odds
		// that its fire block registers per block.
		return state.is(BlockTags.LOGS) || state.is(BlockTags.PLANKS) || state.is(BlockTags.LEAVES) || state.is(BlockTags.WOODEN_SLABS)
				|| state.is(BlockTags.WOODEN_STAIRS) || state.is(BlockTags.WOODEN_FENCES) || state.is(BlockTags.FENCE_GATES) || state.is(WOOL)
				|| state.is(Blocks.VINE) || state.is(Blocks.SHORT_GRASS) || state.is(Blocks.TALL_GRASS) || state.is(Blocks.FERN)
				|| state.is(Blocks.LARGE_FERN) || state.is(Blocks.DEAD_BUSH);
	}

	protected static boolean sturdyBelowOrFlammableAround(LevelReader level, BlockPos pos) {
		BlockPos below = pos.below();
		if (level.getBlockState(below).isFaceSturdy(level, below, Direction.UP))
			return true;
		for (Direction d : Direction.values())
			if (isFlammable(level.getBlockState(pos.relative(d))))
				return true;
		return false;
	}
}
