package net.belvilia.burntadditions.util;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.DyeColor;
import net.belvilia.burntadditions.init.BurntAdditionsParticles;

/** A puff of a flare's coloured smoke, sent to the players around it. */
public final class FlareSmoke {
	private FlareSmoke() {
	}

	public static void emit(ServerLevel world, double x, double y, double z, DyeColor colour) {
		// Two particles per call, spread 0.04 on each axis, with speed 0.01.
		world.sendParticles(BurntAdditionsParticles.FLARE_SMOKE.get(colour), x, y, z, 2, 0.04, 0.04, 0.04, 0.01);
	}
}
