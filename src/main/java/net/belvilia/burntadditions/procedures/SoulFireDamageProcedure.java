package net.belvilia.burntadditions.procedures;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

/** An entity in soul fire catches fire, unless it is immune to fire. */
public class SoulFireDamageProcedure {
	private static final float BURN_SECONDS = 4f;

	public static void execute(Level world, Entity entity) {
		// Fire is applied on the server only. Fire-immune entities are skipped before igniting.
		if (world.isClientSide() || entity.fireImmune())
			return;
		// Every call sets the burn to 4 seconds again.
		entity.igniteForSeconds(BURN_SECONDS);
	}
}
