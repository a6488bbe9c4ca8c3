// Stand-in for the Burnt mod's WindAngleXProcedure: the east-west part of the level's wind, turning with game time.
package net.belvilia.burnt.procedures;

import net.minecraft.world.level.Level;

public class WindAngleXProcedure {
	public static double execute(Level world) {
		long t = world.getGameTime();
		return strength(t) * Math.cos(heading(t));
	}

	/** Heading in radians: one turn per day (24000 ticks), with a slower swing on top. */
	static double heading(long time) {
		return time * (2 * Math.PI / 24000.0) + 0.9 * Math.sin(time / 2600.0);
	}

	/** Strength between 0.5 and 1.5, gusting over a period of about ten minutes. */
	static double strength(long time) {
		return 1.0 + 0.5 * Math.sin(time / 1900.0 + 1.3);
	}
}
