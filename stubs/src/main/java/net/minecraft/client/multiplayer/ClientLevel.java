// Stand-in for Minecraft's ClientLevel: the integrated client's view of a dimension, over the server's blocks.
// Particles added here go to the particle engine; each tick runs the game's display tick around the player.
package net.minecraft.client.multiplayer;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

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
		// Every particle is made here, unlike the game, which drops those more than 32 blocks from
		// the camera.
		Minecraft.getInstance().particleEngine.createParticle(options, x, y, z, vx, vy, vz);
	}

	/** The display tick (667 tries within 16 blocks of the player and as many within 32), then the particles. */
	public void tick() {
		Player player = Minecraft.getInstance().player;
		if (player != null)
			for (int i = 0; i < 667; i++) {
				animateTick(player.blockPosition(), 16);
				animateTick(player.blockPosition(), 32);
			}
		Minecraft.getInstance().particleEngine.tick();
	}

	/** A loaded block at a random offset of up to r - 1 on each axis gets its animateTick. */
	private void animateTick(BlockPos around, int r) {
		BlockPos pos = around.offset(random.nextInt(r) - random.nextInt(r), random.nextInt(r) - random.nextInt(r), random.nextInt(r) - random.nextInt(r));
		if (hasChunkAt(pos)) {
			BlockState state = getBlockState(pos);
			state.getBlock().animateTick(state, this, pos, random);
		}
	}
}
