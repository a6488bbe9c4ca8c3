/*
 * Plays the fire ambient sound at a block on one call in four, at volume 0.6 and pitch 0.6 to 0.9.
 */
package net.belvilia.burntadditions.procedures;

import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.level.Level;

/** The occasional crackle of a burning soul block. */
public class SoulFireSoundProcedure {
	public static void execute(Level world, BlockPos pos) {
		// nextInt(4) gives 0 to 3, and only 0 goes on.
		if (world.getRandom().nextInt(4) != 0)
			return;
		world.playSound(null, pos, SoundEvents.FIRE_AMBIENT, SoundSource.BLOCKS, 0.6f,
				0.6f + world.getRandom().nextFloat() * 0.3f);
	}
}
