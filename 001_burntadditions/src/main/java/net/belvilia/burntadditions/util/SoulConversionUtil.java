package net.belvilia.burntadditions.util;

import com.mojang.logging.LogUtils;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.belvilia.burntadditions.init.BurntAdditionsBlocks;
import net.belvilia.burntadditions.init.BurntAdditionsTags;
import net.belvilia.burntadditions.procedures.SoulBranchStartProcedure;
import net.belvilia.burntadditions.procedures.SoulLeavesStartProcedure;

import org.slf4j.Logger;

/**
 * Soul conversion of single blocks.
 *
 * <p>{@link #convert(Level, BlockPos)} hands branch / leaves tagged blocks to
 * their start procedures and swaps everything else directly.
 *
 * <p>{@link #getSoulEquivalent} is the shared block-by-block mapping so
 * every call site produces an identical result.
 */
public final class SoulConversionUtil {

	private SoulConversionUtil() {
	}

	/**
	 * convert logs at info level on every call.
	 */
	private static final Logger LOG = LogUtils.getLogger();

	/**
	 * Convert the block at {@code pos} to its soul equivalent. Branch / leaves
	 * tagged blocks on a server level go through their start procedures;
	 * everything else swaps directly.
	 *
	 * @return true if the block was handled (including starting the
	 *         branch/leaves procedures). false if nothing maps.
	 */
	public static boolean convert(Level world, BlockPos pos) {
		// The state is read once; every later branch and the log use this snapshot.
		BlockState state = world.getBlockState(pos);
		LOG.info("[soul-conv] convert @ {} block={} isBranchTag={} isLeavesTag={} isServer={}",
				pos,
				net.minecraft.core.registries.BuiltInRegistries.BLOCK.getKey(state.getBlock()),
				state.is(BurntAdditionsTags.WILL_SOUL_BURN_BRANCH),
				state.is(BurntAdditionsTags.WILL_SOUL_BURN_LEAVES),
				world instanceof ServerLevel);
		// Start procedures need a ServerLevel; on a client level branch and leaves blocks fall
		// through and getSoulEquivalent returns null for them.
		if (world instanceof ServerLevel sw) {
			if (state.is(BurntAdditionsTags.WILL_SOUL_BURN_BRANCH)) {
				SoulBranchStartProcedure.execute(sw, pos);
				return true;
			}
			if (state.is(BurntAdditionsTags.WILL_SOUL_BURN_LEAVES)) {
				SoulLeavesStartProcedure.execute(sw, pos);
				return true;
			}
		}
		// Grass is handled before the shared mapping because it also edits the cell above, which
		// getSoulEquivalent cannot do.
		if (state.getBlock() == Blocks.GRASS_BLOCK) {
			// Grass becomes burnt:burnt_grass (if present) with a soul flame
			// on the free cell above.
			Block burntGrass = BuiltInRegistries.BLOCK.get(
					ResourceLocation.fromNamespaceAndPath("burnt", "burnt_grass"));
			// A registry miss returns air, so without the burnt namespace the grass stays but the
			// flame is still placed.
			if (burntGrass != Blocks.AIR) {
				world.setBlock(pos, burntGrass.defaultBlockState(), 3);
			}
			BlockPos up = pos.above();
			if (world.getBlockState(up).isAir()) {
				world.setBlock(up, BurntAdditionsBlocks.SOUL_FLAMES_GROUND.defaultBlockState(), 3);
			}
			// Reports true even if neither the swap nor the flame happened.
			return true;
		}
		BlockState result = getSoulEquivalent(state, world);
		if (result == null) return false;
		world.setBlock(pos, result, 3);
		return true;
	}

	/** True for branch / leaves tagged blocks, grass, and anything with a soul mapping. */
	public static boolean isConvertible(BlockState state, Level world) {
		// Must stay in step with convert: branch, leaves and grass are convertible without a
		// mapping.
		if (state.is(BurntAdditionsTags.WILL_SOUL_BURN_BRANCH)
				|| state.is(BurntAdditionsTags.WILL_SOUL_BURN_LEAVES)) return true;
		if (state.getBlock() == Blocks.GRASS_BLOCK) return true;
		return getSoulEquivalent(state, world) != null;
	}

	/**
	 * Block-by-block mapping from vanilla to soul variants. Returns null for
	 * blocks that have no soul counterpart.
	 */
	public static BlockState getSoulEquivalent(BlockState state, Level world) {
		// Returning null keeps branch and leaves blocks out of the direct swap even when they also
		// carry a log or leaves tag.
		if (state.is(BurntAdditionsTags.WILL_SOUL_BURN_BRANCH)
				|| state.is(BurntAdditionsTags.WILL_SOUL_BURN_LEAVES)) return null; // handled by the branch / leaves procedures
		// Soul-wood family, keeping axis where possible.
		if (state.is(BlockTags.CRIMSON_STEMS))
			return withAxis(BurntAdditionsBlocks.SMOLDERING_SOUL_CRIMSON_STEM.defaultBlockState()
					.setValue(net.belvilia.burntadditions.block.SmolderingSoulStemBlock.STAGE, 1), state);
		// Stem checks come before BlockTags.LOGS because crimson and warped stems are also in that
		// tag and would otherwise become soul logs.
		if (state.is(BlockTags.WARPED_STEMS))
			return withAxis(BurntAdditionsBlocks.SMOLDERING_SOUL_WARPED_STEM.defaultBlockState()
					.setValue(net.belvilia.burntadditions.block.SmolderingSoulStemBlock.STAGE, 1), state);
		// All new smouldering blocks start at STAGE 1.
		if (state.is(BlockTags.LOGS)) {
			BlockState newState = BurntAdditionsBlocks.SMOLDERING_SOUL_LOG.defaultBlockState()
					.setValue(net.belvilia.burntadditions.block.SmolderingSoulLogBlock.STAGE, 1);
			// Preserve the axis of the source log.
			if (state.hasProperty(BlockStateProperties.AXIS))
				newState = newState.setValue(
						net.minecraft.world.level.block.RotatedPillarBlock.AXIS,
						state.getValue(BlockStateProperties.AXIS));
			return newState;
		}

		// VARIANT is a random 0 to 3 per conversion, so repeated calls on the same planks can
		// differ.
		if (state.is(BlockTags.PLANKS))
			return BurntAdditionsBlocks.SMOLDERING_SOUL_PLANKS.defaultBlockState()
					.setValue(net.belvilia.burntadditions.block.SmolderingSoulPlanksBlock.STAGE, 1)
					.setValue(net.belvilia.burntadditions.block.SmolderingSoulPlanksBlock.VARIANT,
							world.getRandom().nextInt(4));
		
		if (state.is(BlockTags.WOODEN_SLABS))
			return net.belvilia.burntadditions.util.SoulShapeBurnUtil.copyProps(
					BurntAdditionsBlocks.SMOLDERING_SOUL_SLAB.defaultBlockState(), state);
		
		if (state.is(BlockTags.WOODEN_STAIRS))
			return net.belvilia.burntadditions.util.SoulShapeBurnUtil.copyProps(
					BurntAdditionsBlocks.SMOLDERING_SOUL_STAIRS.defaultBlockState(), state);
		
		// Fence gates are tested before wooden fences.
		if (state.is(BlockTags.FENCE_GATES))
			return net.belvilia.burntadditions.util.SoulShapeBurnUtil.copyProps(
					BurntAdditionsBlocks.SMOLDERING_SOUL_FENCE_GATE.defaultBlockState(), state);
		
		if (state.is(BlockTags.WOODEN_FENCES))
			return net.belvilia.burntadditions.util.SoulShapeBurnUtil.copyProps(
					BurntAdditionsBlocks.SMOLDERING_SOUL_FENCE.defaultBlockState(), state);
		
		if (state.is(BlockTags.WOODEN_PRESSURE_PLATES))
			return net.belvilia.burntadditions.util.SoulShapeBurnUtil.copyProps(
					BurntAdditionsBlocks.SOUL_TEMPERED_PRESSURE_PLATE.defaultBlockState(), state);
		
		if (state.is(BlockTags.WOODEN_BUTTONS))
			return net.belvilia.burntadditions.util.SoulShapeBurnUtil.copyProps(
					BurntAdditionsBlocks.SOUL_TEMPERED_BUTTON.defaultBlockState(), state);

		// Vine becomes burnt:burnt_vine (if present), keeping the facing.
		if (state.getBlock() == Blocks.VINE) {
			// A missing burnt_vine resolves to air, so the vine falls through the later checks and
			// ends up unmapped.
			Block burntVine = BuiltInRegistries.BLOCK.get(
					ResourceLocation.fromNamespaceAndPath("burnt", "burnt_vine"));
			if (burntVine != Blocks.AIR) {
				BlockState bv = burntVine.defaultBlockState();
				// A vine with several faces collapses to the first of north, east, south, west.
				if (bv.hasProperty(BlockStateProperties.HORIZONTAL_FACING))
					bv = bv.setValue(BlockStateProperties.HORIZONTAL_FACING, vineFacing(state));
				return bv;
			}
		}

		// Nether wart blocks get smouldering soul variants.
		if (state.getBlock() == Blocks.NETHER_WART_BLOCK)
			return BurntAdditionsBlocks.SMOLDERING_SOUL_WART.defaultBlockState()
					.setValue(net.belvilia.burntadditions.block.SmolderingSoulWartBlock.STAGE, 1);
		
		if (state.getBlock() == Blocks.WARPED_WART_BLOCK)
			return BurntAdditionsBlocks.SMOLDERING_SOUL_WARPED_WART.defaultBlockState()
					.setValue(net.belvilia.burntadditions.block.SmolderingSoulWartBlock.STAGE, 1);
		
		// Only waterlogged blocks reaching this point are refused; waterlogged stairs, slabs and
		// fences above are still converted.
		if (state.hasProperty(BlockStateProperties.WATERLOGGED)
				&& state.getValue(BlockStateProperties.WATERLOGGED)) return null;
		// Vanilla leaves map to soul leaves.
		Block soulLeaf = getSoulLeaf(state.getBlock());
		if (soulLeaf != null) return soulLeaf.defaultBlockState();
		return null;
	}

	/**
	 * Copies AXIS only when both states have it, so a target without AXIS comes back unchanged
	 * rather than throwing.
	 */
	private static BlockState withAxis(BlockState target, BlockState source) {
		if (source.hasProperty(BlockStateProperties.AXIS)
				&& target.hasProperty(BlockStateProperties.AXIS))
			return target.setValue(
					net.minecraft.world.level.block.RotatedPillarBlock.AXIS,
					source.getValue(BlockStateProperties.AXIS));
		
		return target;
	}

	/**
	 * A vine attached only at the top, or with no horizontal face, defaults to NORTH.
	 */
	private static Direction vineFacing(BlockState vine) {
		if (vine.hasProperty(BlockStateProperties.NORTH) && vine.getValue(BlockStateProperties.NORTH)) return Direction.NORTH;
		if (vine.hasProperty(BlockStateProperties.EAST) && vine.getValue(BlockStateProperties.EAST)) return Direction.EAST;
		if (vine.hasProperty(BlockStateProperties.SOUTH) && vine.getValue(BlockStateProperties.SOUTH)) return Direction.SOUTH;
		if (vine.hasProperty(BlockStateProperties.WEST) && vine.getValue(BlockStateProperties.WEST)) return Direction.WEST;
		return Direction.NORTH;
	}

	/**
	 * Identity comparison with Blocks constants; leaves from other namespaces return null.
	 */
	private static Block getSoulLeaf(Block vanilla) {
		if (vanilla == Blocks.OAK_LEAVES) return BurntAdditionsBlocks.SOUL_OAK_LEAVES;
		if (vanilla == Blocks.BIRCH_LEAVES) return BurntAdditionsBlocks.SOUL_BIRCH_LEAVES;
		if (vanilla == Blocks.SPRUCE_LEAVES) return BurntAdditionsBlocks.SOUL_SPRUCE_LEAVES;
		if (vanilla == Blocks.ACACIA_LEAVES) return BurntAdditionsBlocks.SOUL_ACACIA_LEAVES;
		if (vanilla == Blocks.CHERRY_LEAVES) return BurntAdditionsBlocks.SOUL_CHERRY_LEAVES;
		if (vanilla == Blocks.JUNGLE_LEAVES) return BurntAdditionsBlocks.SOUL_JUNGLE_LEAVES;
		if (vanilla == Blocks.MANGROVE_LEAVES) return BurntAdditionsBlocks.SOUL_MANGROVE_LEAVES;
		// Dark oak reuses the oak soul leaves, so converting cannot be reversed to tell the two
		// apart.
		if (vanilla == Blocks.DARK_OAK_LEAVES) return BurntAdditionsBlocks.SOUL_OAK_LEAVES; // dark oak reuses the oak variant
		// Both azalea leaves share one soul variant.
		if (vanilla == Blocks.AZALEA_LEAVES) return BurntAdditionsBlocks.SOUL_AZALEA_LEAVES;
		if (vanilla == Blocks.FLOWERING_AZALEA_LEAVES) return BurntAdditionsBlocks.SOUL_AZALEA_LEAVES;
		return null;
	}
}
