// Stand-in for Minecraft's Direction: the six faces of a block.
package net.minecraft.core;

import java.util.Iterator;
import java.util.List;

import net.minecraft.util.StringRepresentable;

public enum Direction implements StringRepresentable {
	DOWN(0, -1, 0), UP(0, 1, 0), NORTH(0, 0, -1), SOUTH(0, 0, 1), WEST(-1, 0, 0), EAST(1, 0, 0);

	private final Vec3i normal;

	Direction(int x, int y, int z) {
		this.normal = new Vec3i(x, y, z);
	}

	public int getStepX() {
		return normal.getX();
	}

	public int getStepY() {
		return normal.getY();
	}

	public int getStepZ() {
		return normal.getZ();
	}

	public Vec3i getNormal() {
		return normal;
	}

	public Direction getOpposite() {
		return switch (this) {
			case DOWN -> UP;
			case UP -> DOWN;
			case NORTH -> SOUTH;
			case SOUTH -> NORTH;
			case WEST -> EAST;
			case EAST -> WEST;
		};
	}

	public Axis getAxis() {
		return getStepX() != 0 ? Axis.X : getStepY() != 0 ? Axis.Y : Axis.Z;
	}

	public String getName() {
		return name().toLowerCase(java.util.Locale.ROOT);
	}

	@Override
	public String getSerializedName() {
		return getName();
	}

	/** The horizontal direction a yaw (degrees, 0 = south) points to. */
	public static Direction fromYRot(double yRot) {
		int i = Math.floorMod((int) Math.floor(yRot / 90.0 + 0.5), 4);
		return new Direction[] {SOUTH, WEST, NORTH, EAST}[i];
	}

	public enum Axis implements StringRepresentable {
		X, Y, Z;

		public boolean isHorizontal() {
			return this != Y;
		}

		@Override
		public String getSerializedName() {
			return name().toLowerCase(java.util.Locale.ROOT);
		}
	}

	public enum Plane implements Iterable<Direction> {
		HORIZONTAL(List.of(NORTH, EAST, SOUTH, WEST)), VERTICAL(List.of(UP, DOWN));

		private final List<Direction> faces;

		Plane(List<Direction> faces) {
			this.faces = faces;
		}

		@Override
		public Iterator<Direction> iterator() {
			return faces.iterator();
		}

		public boolean test(Direction d) {
			return faces.contains(d);
		}
	}
}
