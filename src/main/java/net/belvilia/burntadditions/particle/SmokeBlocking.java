package net.belvilia.burntadditions.particle;

import net.minecraft.core.BlockPos;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.StainedGlassPaneBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

/**
 * Decides whether a block stops smoke particles. A block stops smoke if it is:
 * <ul>
 *   <li>solid-rendering ({@code isSolidRender}),</li>
 *   <li>in {@link BlockTags#IMPERMEABLE},</li>
 *   <li>a glass pane or a stained glass pane.</li>
 * </ul>
 */
@OnlyIn(Dist.CLIENT)
public final class SmokeBlocking {
	private SmokeBlocking() {
	}

	/**
	 * A position counts as blocked if any of the four tests is true; each test reads the same
	 * block state.
	 */
	public static boolean blocks(BlockGetter world, BlockPos pos) {
		BlockState state = world.getBlockState(pos);
		return state.isSolidRender(world, pos)
				|| state.is(BlockTags.IMPERMEABLE)
				|| state.getBlock() == Blocks.GLASS_PANE
				|| state.getBlock() instanceof StainedGlassPaneBlock;
	}
}
