// Stand-in for the Burnt mod's BurntProtection: land claims as boxes (none unless the host adds some) where fire must not spread.
package net.belvilia.burnt.util;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.phys.AABB;

public final class BurntProtection {
	private static final List<AABB> CLAIMS = new CopyOnWriteArrayList<>();

	private BurntProtection() {}

	public static void claim(AABB box) {
		CLAIMS.add(box);
	}

	public static void clearClaims() {
		CLAIMS.clear();
	}

	/** A block is protected when its centre lies in a claim. */
	public static boolean isProtected(LevelAccessor world, BlockPos pos) {
		for (AABB claim : CLAIMS)
			if (claim.contains(pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5))
				return true;
		return false;
	}

	public static boolean isProtected(LevelAccessor world, BlockPos from, BlockPos to) {
		return isProtected(world, from) || isProtected(world, to);
	}

	public static boolean isProtected(LevelAccessor world, double x, double y, double z) {
		return isProtected(world, BlockPos.containing(x, y, z));
	}

	public static boolean isProtected(LevelAccessor world, double x1, double y1, double z1, double x2, double y2, double z2) {
		return isProtected(world, x1, y1, z1) || isProtected(world, x2, y2, z2);
	}
}
