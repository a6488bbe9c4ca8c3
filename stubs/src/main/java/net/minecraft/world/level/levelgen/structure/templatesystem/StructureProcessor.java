// Stand-in for Minecraft's StructureProcessor: changes or drops template blocks as they are placed.
package net.minecraft.world.level.levelgen.structure.templatesystem;

import net.minecraft.world.level.block.state.BlockState;

public abstract class StructureProcessor {
	/** The state to place, or null to place nothing. */
	protected abstract BlockState process(BlockState state);
}
