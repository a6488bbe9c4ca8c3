// Stand-in for Minecraft's StructureTemplate: blocks captured from a box of the world, placed elsewhere.
package net.minecraft.world.level.levelgen.structure.templatesystem;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Vec3i;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public class StructureTemplate {
	private record Entry(BlockPos offset, BlockState state) {
	}

	private final List<Entry> blocks = new ArrayList<>();
	private Vec3i size = new Vec3i(0, 0, 0);

	public Vec3i getSize() {
		return size;
	}

	/** Captures the box of the given size at the corner; air is kept too, blocks of toIgnore are not. */
	public void fillFromWorld(Level level, BlockPos corner, Vec3i size, boolean withEntities, Block toIgnore) {
		// Unlike Minecraft, entities are never captured, and a size below 1 is not skipped.
		blocks.clear();
		this.size = size;
		for (BlockPos p : BlockPos.betweenClosed(corner, corner.offset(size.getX() - 1, size.getY() - 1, size.getZ() - 1))) {
			BlockState s = level.getBlockState(p);
			if (toIgnore == null || !s.is(toIgnore))
				blocks.add(new Entry(new BlockPos(p.getX() - corner.getX(), p.getY() - corner.getY(), p.getZ() - corner.getZ()), s));
		}
	}

	public boolean placeInWorld(ServerLevelAccessor level, BlockPos pos, BlockPos pivot, StructurePlaceSettings settings, RandomSource random, int flags) {
		if (blocks.isEmpty())
			return false;
		for (Entry e : blocks) {
			BlockState s = e.state();
			for (StructureProcessor p : settings.processors)
				if (s != null)
					s = p.process(s);
			if (s != null)
				level.setBlock(pos.offset(e.offset()), s, flags);
		}
		return true;
	}
}
