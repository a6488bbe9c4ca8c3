package net.belvilia.burntadditions.block;

import net.minecraft.world.level.block.state.BlockBehaviour;

/** A soul-burning crimson or warped stem; converted stems start at stage 1 with the stem's axis. */
public class SmolderingSoulStemBlock extends SmolderingSoulLogBlock {
	/**
	 * Inherits the log's stages, axis, particles and SOUL_TEMPERED_LOG result unchanged.
	 */
	public SmolderingSoulStemBlock(BlockBehaviour.Properties properties) {
		super(properties);
	}
}
