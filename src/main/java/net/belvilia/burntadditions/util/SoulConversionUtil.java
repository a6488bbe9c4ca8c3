package net.belvilia.burntadditions.util;

import com.mojang.logging.LogUtils;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.RotatedPillarBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.belvilia.burnt.util.BurntProtection;
import net.belvilia.burntadditions.block.SmolderingSoulLogBlock;
import net.belvilia.burntadditions.block.SmolderingSoulPlanksBlock;
import net.belvilia.burntadditions.block.SmolderingSoulStemBlock;
import net.belvilia.burntadditions.block.SmolderingSoulWartBlock;
import net.belvilia.burntadditions.init.BurntAdditionsBlocks;
import net.belvilia.burntadditions.init.BurntAdditionsTags;
import net.belvilia.burntadditions.procedures.SoulBranchStartProcedure;
import net.belvilia.burntadditions.procedures.SoulLeavesStartProcedure;

import org.slf4j.Logger;

/**
 * Converts blocks caught by soul fire into their soul-burning counterparts. Branch and leaf
 * blocks (tagged or Dynamic Trees) start their own soul burn procedures, grass turns into
 * burnt grass with soul flames above, and other blocks are swapped via {@link #getSoulEquivalent}.
 */
public final class SoulConversionUtil {

	private SoulConversionUtil() {
	}

	/** Plant tags from the burnt mod that count as flammable ground growth. */
	private static final TagKey<Block> BURNS_TO_SMOLDERING_TALL_GRASS = TagKey.create(Registries.BLOCK,
			ResourceLocation.fromNamespaceAndPath("burnt", "burns_to_smoldering_tall_grass"));
	private static final TagKey<Block> BURNS_TO_SMOLDERING_FERN = TagKey.create(Registries.BLOCK,
			ResourceLocation.fromNamespaceAndPath("burnt", "burns_to_smoldering_fern"));

	/** Remove flammable plant growth standing on the grass. Two-block
	 *  plants clear both halves. */
	private static void consumePlantAbove(Level world, BlockPos up) {
		var above = world.getBlockState(up);
		var b = above.getBlock();
		boolean burnsAway = b == Blocks.SHORT_GRASS || b == Blocks.DEAD_BUSH
				|| b == Blocks.FERN || b == Blocks.LARGE_FERN || b == Blocks.TALL_GRASS
				|| above.is(BURNS_TO_SMOLDERING_TALL_GRASS)
				|| above.is(BURNS_TO_SMOLDERING_FERN);
		if (!burnsAway)
			return;
		// A lower half also clears the block above it, the upper half, so no orphaned top is left
		// standing.
		if (above.hasProperty(BlockStateProperties.DOUBLE_BLOCK_HALF)
				&& above.getValue(BlockStateProperties.DOUBLE_BLOCK_HALF)
						== DoubleBlockHalf.LOWER)
			world.setBlock(up.above(), Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
		// UPDATE_ALL updates neighbours and sends the change to clients, so the removal is seen at
		// once.
		world.setBlock(up, Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
	}

	/**
	 * Dynamic Trees blocks are identified by superclass name, never by a class reference,
	 * so the addon is not required at compile or run time.
	 */
	private static final String DT_BRANCH_CLASS = "com.dtteam.dynamictrees.block.branch.BranchBlock";
	private static final String DT_LEAF_CLASS = "com.dtteam.dynamictrees.block.leaves.DynamicLeavesBlock";

	/** True when the block's own class hierarchy extends the DT branch/leaf class — by name, so
	 *  DT is never a compile- or class-load-time dependency. */
	public static boolean isDtBranch(Block block) {
		// The walk stops at Object, so a block whose chain never names the branch class returns
		// false without loading any Dynamic Trees type.
		for (Class<?> c = block.getClass(); c != null && c != Object.class; c = c.getSuperclass())
			if (c.getName().equals(DT_BRANCH_CLASS))
				return true;
		return false;
	}

	/**
	 * Same superclass-name walk as isDtBranch, matched against the leaf class instead.
	 */
	public static boolean isDtLeaf(Block block) {
		for (Class<?> c = block.getClass(); c != null && c != Object.class; c = c.getSuperclass())
			if (c.getName().equals(DT_LEAF_CLASS))
				return true;
		return false;
	}

	/**
	 * convert logs at info level on every call.
	 */
	private static final Logger LOG = LogUtils.getLogger();

	/** Soul-burn the block at {@code pos}; returns whether anything was converted or started. */
	public static boolean convert(Level world, BlockPos pos) {
		// Protected positions are left untouched and report false, before any state is read.
		if (BurntProtection.isProtected(world, pos))
			return false;
		var state = world.getBlockState(pos);
		LOG.info("[soul-conv] convert @ {} block={} isBranchTag={} isLeavesTag={} isServer={}",
				pos,
				BuiltInRegistries.BLOCK.getKey(state.getBlock()),
				state.is(BurntAdditionsTags.WILL_SOUL_BURN_BRANCH),
				state.is(BurntAdditionsTags.WILL_SOUL_BURN_LEAVES),
				world instanceof ServerLevel);
		// Branch and leaf procedures need a ServerLevel; on a client level these blocks fall
		// through to the checks below.
		if (world instanceof ServerLevel sw) {
			// Branches are tested before leaves, so a block tagged as both starts the branch
			// procedure only.
			if (state.is(BurntAdditionsTags.WILL_SOUL_BURN_BRANCH) || isDtBranch(state.getBlock())) {
				SoulBranchStartProcedure.execute(sw, pos);
				return true;
			}
			if (state.is(BurntAdditionsTags.WILL_SOUL_BURN_LEAVES) || isDtLeaf(state.getBlock())) {
				SoulLeavesStartProcedure.execute(sw, pos);
				return true;
			}
		}
		if (state.getBlock() == Blocks.GRASS_BLOCK) {
			// Grass: clear plants above, turn into burnt grass and put soul flames on top.
			BlockPos up = pos.above();
			consumePlantAbove(world, up);
			// The burnt mod may be absent; a missing id resolves to air, and the grass is then
			// left as it is.
			var burntGrass = BuiltInRegistries.BLOCK.get(ResourceLocation.fromNamespaceAndPath("burnt", "burnt_grass"));
			if (burntGrass != Blocks.AIR)
				world.setBlock(pos, burntGrass.defaultBlockState(), Block.UPDATE_ALL);
			// Flames are placed only if the space above is air after the plants are cleared, so
			// solid blocks above are kept.
			if (world.getBlockState(up).isAir())
				world.setBlock(up, BurntAdditionsBlocks.SOUL_FLAMES_GROUND.defaultBlockState(), Block.UPDATE_ALL);
			// Grass reports true even when burnt grass is missing and no flames fit, since the
			// plants may still have been cleared.
			return true;
		}
		BlockState result = getSoulEquivalent(state, world);
		if (result == null)
			return false;
		world.setBlock(pos, result, Block.UPDATE_ALL);
		return true;
	}

	/** Whether {@link #convert} would do anything for this state. */
	public static boolean isConvertible(BlockState state, Level world) {
		// These checks must match convert; otherwise callers would see a block as convertible that
		// convert skips, or the reverse.
		if (state.is(BurntAdditionsTags.WILL_SOUL_BURN_BRANCH)
				|| state.is(BurntAdditionsTags.WILL_SOUL_BURN_LEAVES)
				|| isDtBranch(state.getBlock()) || isDtLeaf(state.getBlock()))
			return true;
		return state.getBlock() == Blocks.GRASS_BLOCK
				|| getSoulEquivalent(state, world) != null;
	}

	/** Soul equivalent of a block, or null if there is none. */
	public static BlockState getSoulEquivalent(BlockState state, Level world) {
		// Branches and leaves are handled by their own procedures, not swapped here.
		if (state.is(BurntAdditionsTags.WILL_SOUL_BURN_BRANCH)
				|| state.is(BurntAdditionsTags.WILL_SOUL_BURN_LEAVES)
				|| isDtBranch(state.getBlock()) || isDtLeaf(state.getBlock()))
			return null;
		// Stem tags are tested before LOGS, which would otherwise catch nether stems first and
		// turn them into plain soul logs.
		if (state.is(BlockTags.CRIMSON_STEMS))
			return withAxis(BurntAdditionsBlocks.SMOLDERING_SOUL_CRIMSON_STEM.defaultBlockState()
					.setValue(SmolderingSoulStemBlock.STAGE, 1), state);
		if (state.is(BlockTags.WARPED_STEMS))
			return withAxis(BurntAdditionsBlocks.SMOLDERING_SOUL_WARPED_STEM.defaultBlockState()
					.setValue(SmolderingSoulStemBlock.STAGE, 1), state);
		if (state.is(BlockTags.LOGS)) {
			BlockState newState = BurntAdditionsBlocks.SMOLDERING_SOUL_LOG.defaultBlockState()
					.setValue(SmolderingSoulLogBlock.STAGE, 1);
			// Logs without an AXIS, such as some modded ones, keep the soul log's default axis.
			if (state.hasProperty(BlockStateProperties.AXIS))
				newState = newState.setValue(RotatedPillarBlock.AXIS, state.getValue(BlockStateProperties.AXIS));
			return newState;
		}
		if (state.is(BlockTags.PLANKS))
			return BurntAdditionsBlocks.SMOLDERING_SOUL_PLANKS.defaultBlockState()
					.setValue(SmolderingSoulPlanksBlock.STAGE, 1)
					.setValue(SmolderingSoulPlanksBlock.VARIANT, world.getRandom().nextInt(4));
		// Wooden shape blocks keep their shape properties on the soul variants.
		if (state.is(BlockTags.WOODEN_SLABS))
			return SoulShapeBurnUtil.copyProps(BurntAdditionsBlocks.SMOLDERING_SOUL_SLAB.defaultBlockState(), state);
		// A block carrying more than one of these tags gets the first match in this order.
		if (state.is(BlockTags.WOODEN_STAIRS))
			return SoulShapeBurnUtil.copyProps(BurntAdditionsBlocks.SMOLDERING_SOUL_STAIRS.defaultBlockState(), state);
		if (state.is(BlockTags.FENCE_GATES))
			return SoulShapeBurnUtil.copyProps(BurntAdditionsBlocks.SMOLDERING_SOUL_FENCE_GATE.defaultBlockState(), state);
		if (state.is(BlockTags.WOODEN_FENCES))
			return SoulShapeBurnUtil.copyProps(BurntAdditionsBlocks.SMOLDERING_SOUL_FENCE.defaultBlockState(), state);
		// Wooden pressure plates and buttons turn straight into their soul-tempered versions.
		if (state.is(BlockTags.WOODEN_PRESSURE_PLATES))
			return SoulShapeBurnUtil.copyProps(BurntAdditionsBlocks.SOUL_TEMPERED_PRESSURE_PLATE.defaultBlockState(), state);
		// Only properties the tempered block also defines, like facing or powered, survive the
		// swap.
		if (state.is(BlockTags.WOODEN_BUTTONS))
			return SoulShapeBurnUtil.copyProps(BurntAdditionsBlocks.SOUL_TEMPERED_BUTTON.defaultBlockState(), state);
		if (state.getBlock() == Blocks.VINE) {
			var burntVine = BuiltInRegistries.BLOCK.get(ResourceLocation.fromNamespaceAndPath("burnt", "burnt_vine"));
			if (burntVine != Blocks.AIR) {
				BlockState bv = burntVine.defaultBlockState();
				// burnt_vine is FACING-based, not vine's boolean sides: carry the side over.
				if (bv.hasProperty(BlockStateProperties.HORIZONTAL_FACING))
					bv = bv.setValue(BlockStateProperties.HORIZONTAL_FACING, vineFacing(state));
				return bv;
			}
		}
		// The waterlogged check below comes after this, so waterlogged shape blocks and vines are
		// still converted; only leaves are held back.
		if (state.getBlock() == Blocks.NETHER_WART_BLOCK)
			return BurntAdditionsBlocks.SMOLDERING_SOUL_WART.defaultBlockState().setValue(SmolderingSoulWartBlock.STAGE, 1);
		if (state.getBlock() == Blocks.WARPED_WART_BLOCK)
			return BurntAdditionsBlocks.SMOLDERING_SOUL_WARPED_WART.defaultBlockState().setValue(SmolderingSoulWartBlock.STAGE, 1);
		// Waterlogged blocks are never converted.
		if (state.hasProperty(BlockStateProperties.WATERLOGGED) && state.getValue(BlockStateProperties.WATERLOGGED))
			return null;
		// Vanilla leaves map to their soul leaf counterparts.
		Block soulLeaf = getSoulLeaf(state.getBlock());
		// Leaves use the soul leaf's default state, so distance and persistence are not carried
		// over.
		if (soulLeaf != null)
			return soulLeaf.defaultBlockState();
		return null;
	}

	/**
	 * The axis is copied only when both states have one; otherwise the target is returned
	 * unchanged.
	 */
	private static BlockState withAxis(BlockState target, BlockState source) {
		if (source.hasProperty(BlockStateProperties.AXIS) && target.hasProperty(BlockStateProperties.AXIS))
			return target.setValue(RotatedPillarBlock.AXIS, source.getValue(BlockStateProperties.AXIS));
		return target;
	}

	/** Pick the facing of the first true side of a vine for burnt_vine's FACING; NORTH if none. */
	private static Direction vineFacing(BlockState vine) {
		// Sides are tried north, east, south, west; a vine on north and east faces NORTH.
		if (vine.hasProperty(BlockStateProperties.NORTH) && vine.getValue(BlockStateProperties.NORTH))
			return Direction.NORTH;
		if (vine.hasProperty(BlockStateProperties.EAST) && vine.getValue(BlockStateProperties.EAST))
			return Direction.EAST;
		if (vine.hasProperty(BlockStateProperties.SOUTH) && vine.getValue(BlockStateProperties.SOUTH))
			return Direction.SOUTH;
		if (vine.hasProperty(BlockStateProperties.WEST) && vine.getValue(BlockStateProperties.WEST))
			return Direction.WEST;
		return Direction.NORTH;
	}

	private static Block getSoulLeaf(Block vanilla) {
		if (vanilla == Blocks.OAK_LEAVES)
			return BurntAdditionsBlocks.SOUL_OAK_LEAVES;
		if (vanilla == Blocks.BIRCH_LEAVES)
			return BurntAdditionsBlocks.SOUL_BIRCH_LEAVES;
		if (vanilla == Blocks.SPRUCE_LEAVES)
			return BurntAdditionsBlocks.SOUL_SPRUCE_LEAVES;
		if (vanilla == Blocks.ACACIA_LEAVES)
			return BurntAdditionsBlocks.SOUL_ACACIA_LEAVES;
		if (vanilla == Blocks.CHERRY_LEAVES)
			return BurntAdditionsBlocks.SOUL_CHERRY_LEAVES;
		if (vanilla == Blocks.JUNGLE_LEAVES)
			return BurntAdditionsBlocks.SOUL_JUNGLE_LEAVES;
		if (vanilla == Blocks.MANGROVE_LEAVES)
			return BurntAdditionsBlocks.SOUL_MANGROVE_LEAVES;
		// Dark oak shares the oak soul leaf, and both azalea leaves share one soul leaf.
		if (vanilla == Blocks.DARK_OAK_LEAVES)
			return BurntAdditionsBlocks.SOUL_OAK_LEAVES;
		if (vanilla == Blocks.AZALEA_LEAVES)
			return BurntAdditionsBlocks.SOUL_AZALEA_LEAVES;
		if (vanilla == Blocks.FLOWERING_AZALEA_LEAVES)
			return BurntAdditionsBlocks.SOUL_AZALEA_LEAVES;
		return null;
	}
}
