// Stand-in for Minecraft's ClientLevel: the integrated client's view of a dimension, over the server's blocks.
// Particles added here go to the particle engine.
package net.minecraft.client.multiplayer;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;

public class ClientLevel extends Level {
	private final ServerLevel server;

	public ClientLevel(ServerLevel server, Level.WorldData data) {
		super(data, true);
		this.server = server;
	}

	@Override
	public List<ServerPlayer> players() {
		return server.players();
	}

	@Override
	public void addParticle(ParticleOptions options, double x, double y, double z, double vx, double vy, double vz) {
		Minecraft.getInstance().particleEngine.createParticle(options, x, y, z, vx, vy, vz);
	}

	public void tick() {
		Minecraft.getInstance().particleEngine.tick();
	}
}
