package net.belvilia.burntadditions.compat;

import net.minecraft.world.entity.player.Player;

/**
 * Create's diving helmet and backtank as breathing equipment. Create (and its API) is not part
 * of this build, so no player is ever sealed by one.
 */
public final class CreateDivingCompat {
	private CreateDivingCompat() {
	}

	/** The backtank keeping the player sealed (helmet worn, air left): always null here. */
	public static Object sealedBy(Player player) {
		// Every player gets null, so a caller's backtank branch never runs and spendAir is never
		// reached through it.
		return null;
	}

	/** Spends the backtank's air; there is never a tank to spend from here. */
	public static void spendAir(Player player, Object tank) {
	}
}
