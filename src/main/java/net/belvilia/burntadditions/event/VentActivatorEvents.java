package net.belvilia.burntadditions.event;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.belvilia.burntadditions.init.BurntAdditionsTags;
import net.belvilia.burntadditions.procedures.VentActivatorProcedure;
import net.belvilia.burntadditions.util.DeferredWork;

/**
 * Scans a small area around any server-side right-click and runs
 * {@link VentActivatorProcedure} for every vent-catalyst block found there.
 *
 * <p>The scan is repeated after each of the {@code RESCAN_DELAYS} tick delays, so
 * blocks that only become vent catalysts shortly after the click are still caught.
 */
public final class VentActivatorEvents {
	private VentActivatorEvents() {}

	private static final int SCAN_RADIUS = 2;

	/**
	 * Ticks after the click; three delays mean each catalyst in range can be processed up to three
	 * times per click.
	 */
	private static final int[] RESCAN_DELAYS = {2, 10, 25};

	/**
	 * Server only: client-side clicks are ignored. Queues one deferred scan per
	 * entry of {@code RESCAN_DELAYS}.
	 */
	public static void onRightClickBlock(PlayerInteractEvent.RightClickBlock event) {
		Level world = event.getLevel();
		if (world.isClientSide())
			return;

		// Captured once; every queued scan reuses this origin and world, even if the player moves.
		BlockPos origin = event.getPos();
		for (int delay : RESCAN_DELAYS)
			DeferredWork.queue(delay, () -> scan(world, origin));
	}

	private static void scan(Level world, BlockPos origin) {
		BlockPos.MutableBlockPos probe = new BlockPos.MutableBlockPos();

		// Covers a 5x5x5 cube around the clicked block, origin included.
		for (int x = -SCAN_RADIUS; x <= SCAN_RADIUS; x++) {
			for (int z = -SCAN_RADIUS; z <= SCAN_RADIUS; z++) {
				int wx = origin.getX() + x;
				int wz = origin.getZ() + z;
				// Skip columns whose chunk isn't loaded
				if (!world.hasChunk(wx >> 4, wz >> 4))
					continue;

				for (int y = -SCAN_RADIUS; y <= SCAN_RADIUS; y++) {
					probe.set(wx, origin.getY() + y, wz);
					// The probe is mutable and reused, so the procedure gets plain coordinates,
					// not the position object.
					if (world.getBlockState(probe).is(BurntAdditionsTags.VENT_CATALYST))
						VentActivatorProcedure.execute(world, probe.getX(), probe.getY(), probe.getZ());
				}
			}
		}
	}
}
