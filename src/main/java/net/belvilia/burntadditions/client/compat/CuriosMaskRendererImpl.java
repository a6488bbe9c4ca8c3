package net.belvilia.burntadditions.client.compat;

/**
 * The Curios renderer for the gas mask. Curios is not part of this build, so there is nothing
 * to register; {@link CuriosMaskRenderer} only calls this when Curios is loaded.
 */
final class CuriosMaskRendererImpl {
	/**
	 * Only static members, so it is never instantiated.
	 */
	private CuriosMaskRendererImpl() {
	}

	/**
	 * Intentionally empty.
	 */
	static void register() {
	}
}
