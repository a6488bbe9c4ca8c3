// Stand-in for Minecraft's SimpleWaterloggedBlock (a marker; the waterlogged fluid comes from the WATERLOGGED property).
package net.minecraft.world.level.block;

/**
 * Minecraft's version adds default methods to place and pick up water.
 */
public interface SimpleWaterloggedBlock {
}
