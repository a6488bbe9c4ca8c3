// Stand-in for Minecraft's VoxelShape: a union of boxes inside the unit cube.
package net.minecraft.world.phys.shapes;

import java.util.List;

import net.minecraft.core.Direction;
import net.minecraft.world.phys.AABB;

public final class VoxelShape {
	private final List<AABB> boxes;

	VoxelShape(List<AABB> boxes) {
		this.boxes = List.copyOf(boxes);
	}

	/**
	 * A zero-volume box still counts as not empty here; Minecraft's Shapes.box turns such a box
	 * into the empty shape.
	 */
	public boolean isEmpty() {
		return boxes.isEmpty();
	}

	public List<AABB> toAabbs() {
		return boxes;
	}

	/** Whether the 16×16 grid cells of the given face (in sixteenths, [a0,a1)×[b0,b1)) are all covered. */
	public boolean coversFace(Direction face, int a0, int a1, int b0, int b1) {
		for (int a = a0; a < a1; a++)
			for (int b = b0; b < b1; b++)
				if (!coversFaceCell(face, (a + 0.5) / 16, (b + 0.5) / 16))
					return false;
		return true;
	}

	private boolean coversFaceCell(Direction face, double a, double b) {
		for (AABB box : boxes) {
			boolean touches = switch (face) {
				case UP -> box.maxY >= 1;
				case DOWN -> box.minY <= 0;
				case EAST -> box.maxX >= 1;
				case WEST -> box.minX <= 0;
				case SOUTH -> box.maxZ >= 1;
				case NORTH -> box.minZ <= 0;
			};
			if (!touches)
				continue;
			boolean in = switch (face.getAxis()) {
				case Y -> a > box.minX && a < box.maxX && b > box.minZ && b < box.maxZ;
				case X -> a > box.minY && a < box.maxY && b > box.minZ && b < box.maxZ;
				case Z -> a > box.minX && a < box.maxX && b > box.minY && b < box.maxY;
			};
			if (in)
				return true;
		}
		return false;
	}

	/** Whether the shape fills the whole unit cube. */
	public boolean isFullBlock() {
		for (int x = 0; x < 16; x++)
			for (int y = 0; y < 16; y++)
				for (int z = 0; z < 16; z++) {
					double cx = (x + 0.5) / 16, cy = (y + 0.5) / 16, cz = (z + 0.5) / 16;
					if (boxes.stream().noneMatch(b -> b.contains(cx, cy, cz)))
						return false;
				}
		return true;
	}
}
