package net.belvilia.burntadditions.client.compat;

import net.neoforged.fml.ModList;
import net.belvilia.burntadditions.BurntAdditions;

/**
 * Shows the Gas Mask while it's worn in a Curios slot; without this the mask works
 * but renders nothing there.
 *
 * <p>This class holds no Curios references itself: it only touches
 * {@code CuriosMaskRendererImpl} after checking ModList, and any failure while
 * registering is logged instead of propagated.
 */
public final class CuriosMaskRenderer {
	private CuriosMaskRenderer() {}

	public static void register() {
		// Curios classes are only reached after this check, so a missing Curios never loads them.
		if (!ModList.get().isLoaded("curios")) {
			return;
		}

		// Throwable, not Exception, so class-loading errors from a mismatched Curios are logged
		// too.
		try {
			CuriosMaskRendererImpl.register();
			BurntAdditions.LOGGER.info("[Gas Mask] Curios renderer registered - the mask shows when worn in a Curios slot.");
		} catch (Throwable t) {
			BurntAdditions.LOGGER.warn("[Gas Mask] Could not register the Curios renderer; the mask will work but stay invisible in Curios slots.", t);
		}
	}
}
