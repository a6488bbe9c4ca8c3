// Stand-in for Minecraft's Particle: position, motion, age and colour of a client particle, moved each tick.
package net.minecraft.client.particle;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.phys.Vec3;

public abstract class Particle {
	protected final ClientLevel level;
	protected final RandomSource random = RandomSource.create();
	protected double xo, yo, zo;
	protected double x, y, z;
	protected double xd, yd, zd;
	protected boolean onGround;
	protected boolean hasPhysics = true;
	protected boolean removed;
	protected float bbWidth = 0.6F, bbHeight = 1.8F;
	protected int age;
	protected int lifetime;
	protected float gravity;
	protected float friction = 0.98F;
	protected float rCol = 1.0F, gCol = 1.0F, bCol = 1.0F;
	protected float alpha = 1.0F;

	protected Particle(ClientLevel level, double x, double y, double z) {
		this.level = level;
		this.setSize(0.2F, 0.2F);
		this.x = this.xo = x;
		this.y = this.yo = y;
		this.z = this.zo = z;
		// Short random life (4 to 40 ticks) unless the subclass sets its own.
		this.lifetime = (int) (4.0F / (this.random.nextFloat() * 0.9F + 0.1F));
	}

	public void tick() {
		this.xo = this.x;
		this.yo = this.y;
		this.zo = this.z;
		if (this.age++ >= this.lifetime) {
			this.remove();
			return;
		}
		this.yd -= 0.04 * this.gravity;
		this.move(this.xd, this.yd, this.zd);
		this.xd *= this.friction;
		this.yd *= this.friction;
		this.zd *= this.friction;
		if (this.onGround) {
			this.xd *= 0.7;
			this.zd *= 0.7;
		}
	}

	/** Moves by the given amounts; with physics, an axis whose move would enter a block with a collision shape is stopped. */
	public void move(double dx, double dy, double dz) {
		if (this.hasPhysics) {
			if (dx != 0 && blocked(this.x + dx, this.y, this.z)) {
				dx = 0;
				this.xd = 0;
			}
			this.onGround = false;
			if (dy != 0 && blocked(this.x + dx, this.y + dy, this.z)) {
				this.onGround = dy < 0;
				dy = 0;
				this.yd = 0;
			}
			if (dz != 0 && blocked(this.x + dx, this.y + dy, this.z + dz)) {
				dz = 0;
				this.zd = 0;
			}
		}
		this.x += dx;
		this.y += dy;
		this.z += dz;
	}

	private boolean blocked(double px, double py, double pz) {
		BlockPos pos = BlockPos.containing(px, py, pz);
		return !this.level.getBlockState(pos).getCollisionShape(this.level, pos).isEmpty();
	}

	public void remove() {
		this.removed = true;
	}

	public boolean isAlive() {
		return !this.removed;
	}

	public Vec3 getPos() {
		return new Vec3(this.x, this.y, this.z);
	}

	public int getLifetime() {
		return this.lifetime;
	}

	protected void setSize(float width, float height) {
		this.bbWidth = width;
		this.bbHeight = height;
	}

	public void setColor(float r, float g, float b) {
		this.rCol = r;
		this.gCol = g;
		this.bCol = b;
	}

	protected void setAlpha(float alpha) {
		this.alpha = alpha;
	}

	/** Packed light at the particle: sky light if the sky is in view, block light from the block there. */
	protected int getLightColor(float partialTick) {
		BlockPos pos = BlockPos.containing(this.x, this.y, this.z);
		if (!this.level.hasChunkAt(pos))
			return 0;
		int sky = this.level.canSeeSky(pos) ? 15 : 0;
		int block = this.level.getBlockState(pos).getLightEmission();
		return sky << 20 | block << 4;
	}

	public abstract ParticleRenderType getRenderType();
}
