// Stand-in for Minecraft's BlockPos: an integer block position.
package net.minecraft.core;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.phys.Vec3;

public class BlockPos extends Vec3i {
	public static final BlockPos ZERO = new BlockPos(0, 0, 0);

	public BlockPos(int x, int y, int z) {
		super(x, y, z);
	}

	public BlockPos(Vec3i v) {
		this(v.getX(), v.getY(), v.getZ());
	}

	public static BlockPos containing(double x, double y, double z) {
		return new BlockPos((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
	}

	public static BlockPos containing(Vec3 v) {
		return containing(v.x, v.y, v.z);
	}

	public BlockPos offset(int dx, int dy, int dz) {
		return dx == 0 && dy == 0 && dz == 0 ? this : new BlockPos(getX() + dx, getY() + dy, getZ() + dz);
	}

	public BlockPos offset(Vec3i v) {
		return offset(v.getX(), v.getY(), v.getZ());
	}

	public BlockPos relative(Direction d) {
		return offset(d.getStepX(), d.getStepY(), d.getStepZ());
	}

	public BlockPos relative(Direction d, int n) {
		return offset(d.getStepX() * n, d.getStepY() * n, d.getStepZ() * n);
	}

	public BlockPos above() {
		return relative(Direction.UP);
	}

	public BlockPos above(int n) {
		return relative(Direction.UP, n);
	}

	public BlockPos below() {
		return relative(Direction.DOWN);
	}

	public BlockPos below(int n) {
		return relative(Direction.DOWN, n);
	}

	public BlockPos north() {
		return relative(Direction.NORTH);
	}

	public BlockPos south() {
		return relative(Direction.SOUTH);
	}

	public BlockPos east() {
		return relative(Direction.EAST);
	}

	public BlockPos west() {
		return relative(Direction.WEST);
	}

	public BlockPos immutable() {
		return this;
	}

	public Vec3 getCenter() {
		return Vec3.atCenterOf(this);
	}

	/** Every position in the box between the two corners, inclusive. */
	public static Iterable<BlockPos> betweenClosed(BlockPos a, BlockPos b) {
		// Builds every position up front as a new object, whereas the game's iterable is lazy and
		// reuses one mutable position.
		List<BlockPos> out = new ArrayList<>();
		for (int y = Math.min(a.getY(), b.getY()); y <= Math.max(a.getY(), b.getY()); y++)
			for (int z = Math.min(a.getZ(), b.getZ()); z <= Math.max(a.getZ(), b.getZ()); z++)
				for (int x = Math.min(a.getX(), b.getX()); x <= Math.max(a.getX(), b.getX()); x++)
					out.add(new BlockPos(x, y, z));
		return out;
	}

	/**
	 * Offset and relative are inherited, so a zero offset returns this mutable object itself; the
	 * game's mutable version always returns a new immutable position.
	 */
	public static class MutableBlockPos extends BlockPos {
		public MutableBlockPos() {
			super(0, 0, 0);
		}

		public MutableBlockPos(int x, int y, int z) {
			super(x, y, z);
		}

		public MutableBlockPos set(int x, int y, int z) {
			this.x = x;
			this.y = y;
			this.z = z;
			return this;
		}

		public MutableBlockPos set(Vec3i v) {
			return set(v.getX(), v.getY(), v.getZ());
		}

		public MutableBlockPos move(Direction d) {
			return set(x + d.getStepX(), y + d.getStepY(), z + d.getStepZ());
		}

		@Override
		public BlockPos immutable() {
			return new BlockPos(x, y, z);
		}
	}
}
