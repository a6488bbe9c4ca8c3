package net.belvilia.burntadditions.procedures;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.GameRules;
import net.belvilia.burnt.util.BurntProtection;
import net.belvilia.burntadditions.util.SoulBurnUtil;

/**
 * Runs the soul-burn spread at a position when fire ticks are on,
 * soul burn and its spreading are enabled, and the position is not
 * protected.
 */
public class WillitSoulProcedure {

	public static void execute(ServerLevel world, double x, double y, double z) {
		// The fire-tick game rule is checked first, so turning it off stops all soul spread.
		if (!world.getGameRules().getBoolean(GameRules.RULE_DOFIRETICK))
			return;
		if (!SoulBurnUtil.soulBurnOn())
			return;
		if (!SoulBurnUtil.cfg().soulBurnSpreading)
			return;
		// Land-claim protection: no spreading on a protected position.
		if (BurntProtection.isProtected(world, x, y, z))
			return;
		// Reached only after every switch and the protection check pass.
		TheSoulBurnProcedure.execute(world, x, y, z);
	}
}
