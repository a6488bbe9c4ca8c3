// Stand-in for the Burnt mod's WindAngleZProcedure: the north-south part of the level's wind, turning with game time.
package net.belvilia.burnt.procedures;

import net.minecraft.world.level.Level;

public class WindAngleZProcedure {
	public static double execute(Level world) {
		long t = world.getGameTime();
		return WindAngleXProcedure.strength(t) * Math.sin(WindAngleXProcedure.heading(t));
	}
}
