// Stand-in for Minecraft's LookControl: turns a mob's head toward the point it was told to look at.
package net.minecraft.world.entity.ai.control;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;

public class LookControl {
	protected final Mob mob;
	protected double wantedX, wantedY, wantedZ;
	private boolean hasWanted;

	public LookControl(Mob mob) {
		this.mob = mob;
	}

	public void setLookAt(double x, double y, double z) {
		wantedX = x;
		wantedY = y;
		wantedZ = z;
		hasWanted = true;
	}

	public void setLookAt(Entity entity) {
		setLookAt(entity.getX(), entity.getEyeY(), entity.getZ());
	}

	public void tick() {
		if (!hasWanted)
			return;
		hasWanted = false;
		double dx = wantedX - mob.getX(), dy = wantedY - mob.getEyeY(), dz = wantedZ - mob.getZ();
		// Snaps the head straight to the angle; the game turns it by a capped step each tick.
		mob.setYHeadRot((float) Math.toDegrees(Math.atan2(dz, dx)) - 90.0F);
		mob.setXRot((float) -Math.toDegrees(Math.atan2(dy, Math.sqrt(dx * dx + dz * dz))));
	}
}
