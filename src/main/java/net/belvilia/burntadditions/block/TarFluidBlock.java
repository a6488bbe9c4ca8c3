package net.belvilia.burntadditions.block;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;

/**
 * Cold tar. It burns only when lit: {@code TarFluidUtils.igniteConnected} turns it, and the tar
 * touching it, into flaming tar.
 */
public class TarFluidBlock extends Block {
	/**
	 * It has no behaviour of its own; everything comes from the given properties.
	 */
	public TarFluidBlock(BlockBehaviour.Properties properties) {
		super(properties);
	}
}
