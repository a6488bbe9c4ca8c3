package net.belvilia.burntadditions.event;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.belvilia.burntadditions.init.BurntAdditionsTags;
import net.belvilia.burntadditions.procedures.VentActivatorProcedure;
import net.belvilia.burntadditions.util.DeferredWork;

/** After a block right-click, scans around the clicked block for vent catalysts and runs the vent procedure on them. */
public final class VentActivatorEvents {
	private static final int SCAN_RADIUS = 2;

	private VentActivatorEvents() {
	}

	/** Ticks after the right-click at which the area is scanned again. */
	private static final int[] RESCAN_DELAYS = {2, 10, 25};

	public static void onRightClickBlock(PlayerInteractEvent.RightClickBlock event) {
		Level world = event.getLevel();
		if (world.isClientSide())
			return;
		BlockPos origin = event.getPos();
		// Each click queues three separate scans, 2, 10 and 25 ticks later, so catalysts that show
		// up after the click are still found.
		for (int delay : RESCAN_DELAYS)
			DeferredWork.queue(delay, () -> scan(world, origin));
	}

	/** Scans a 5³ cube around the origin, skipping columns in unloaded chunks. */
	private static void scan(Level world, BlockPos origin) {
		BlockPos.MutableBlockPos p = new BlockPos.MutableBlockPos();
		for (int dx = -SCAN_RADIUS; dx <= SCAN_RADIUS; dx++)
			for (int dz = -SCAN_RADIUS; dz <= SCAN_RADIUS; dz++) {
				int wx = origin.getX() + dx, wz = origin.getZ() + dz;
				// Chunk coordinates come from block coordinates shifted right by 4, i.e. 16 blocks
				// per chunk; the check runs before any getBlockState so the scan does not load
				// chunks.
				if (!world.hasChunk(wx >> 4, wz >> 4))
					continue;
				for (int dy = -SCAN_RADIUS; dy <= SCAN_RADIUS; dy++) {
					p.set(wx, origin.getY() + dy, wz);
					// The mutable position is reused, so its coordinates are passed as values
					// rather than as the object itself.
					if (world.getBlockState(p).is(BurntAdditionsTags.VENT_CATALYST))
						VentActivatorProcedure.execute(world, p.getX(), p.getY(), p.getZ());
				}
			}
	}
}
