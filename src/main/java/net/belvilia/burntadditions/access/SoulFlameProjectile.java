package net.belvilia.burntadditions.access;

/**
 * Implemented by projectiles that can carry soul flame (arrows, through a mixin).
 */
public interface SoulFlameProjectile {
	/**
	 * The burntadditions$ prefix keeps this mixin-added method from clashing with other methods
	 * merged into the same class.
	 */
	boolean burntadditions$isSoulFlameArrow();
}
