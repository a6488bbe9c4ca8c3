package net.belvilia.burntadditions.compat;

import java.util.function.Predicate;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

/**
 * Breathing equipment worn in a Curios slot. Curios (and its API) is not part of this build, so
 * nothing is ever found there.
 */
public final class CuriosBreathingCompat {
	private CuriosBreathingCompat() {
	}

	/** The first stack matching {@code filter} in the player's Curios slots: always EMPTY here. */
	public static ItemStack findEquipped(Player player, Predicate<ItemStack> filter) {
		// EMPTY rather than null, so callers can test isEmpty() without a null check.
		return ItemStack.EMPTY;
	}
}
