// Stand-in for Minecraft's SupportType: how much of a face must be solid to hold something.
package net.minecraft.world.level.block;

import net.minecraft.core.Direction;
import net.minecraft.world.phys.shapes.VoxelShape;

public enum SupportType {
	FULL, CENTER, RIGID;

	/** FULL: the whole face; CENTER: the 2×2 middle of the face; RIGID: the face without its 2-pixel rim. */
	public boolean isSupporting(VoxelShape shape, Direction face) {
		return switch (this) {
			case FULL -> shape.coversFace(face, 0, 16, 0, 16);
			case CENTER -> shape.coversFace(face, 7, 9, 7, 9);
			// Minecraft's RIGID needs the 2-pixel rim covered instead.
			case RIGID -> shape.coversFace(face, 2, 14, 2, 14);
		};
	}
}
