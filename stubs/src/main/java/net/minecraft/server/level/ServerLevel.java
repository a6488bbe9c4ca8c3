// Stand-in for Minecraft's ServerLevel: the server side of a dimension. Runs scheduled ticks, random ticks,
// entities and block-entity tickers, and hands particles to the integrated client.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.PriorityQueue;
import java.util.Set;
import java.util.function.Predicate;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.chunk.LevelChunkSection;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplateManager;
import net.minecraft.world.level.storage.DimensionDataStorage;
import net.minecraft.world.phys.AABB;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;
import net.neoforged.neoforge.event.level.ChunkEvent;

public class ServerLevel extends Level implements WorldGenLevel {
	private record ScheduledTick(BlockPos pos, Block block, long due, long seq) {
	}

	private final MinecraftServer server;
	private final List<Entity> entities = new ArrayList<>();
	private final PriorityQueue<ScheduledTick> ticks = new PriorityQueue<>((a, b) -> a.due != b.due ? Long.compare(a.due, b.due) : Long.compare(a.seq, b.seq));
	private final Set<List<Object>> pendingTicks = new HashSet<>();
	private final DimensionDataStorage dataStorage;
	private final StructureTemplateManager structureManager = new StructureTemplateManager();
	private final ServerChunkCache chunkSource;
	private long tickSeq;
	/** The integrated client's view of this level, which receives the particles sent here. */
	public ClientLevel clientLevel;

	public ServerLevel(MinecraftServer server, Level.WorldData data) {
		super(data, false);
		this.server = server;
		this.dataStorage = new DimensionDataStorage(data.registryAccess);
		this.chunkSource = new ServerChunkCache(data.generator);
	}

	public MinecraftServer getServer() {
		return server;
	}

	@Override
	public ServerLevel getLevel() {
		return this;
	}

	public DimensionDataStorage getDataStorage() {
		return dataStorage;
	}

	public StructureTemplateManager getStructureManager() {
		return structureManager;
	}

	public ServerChunkCache getChunkSource() {
		return chunkSource;
	}

	public BlockPos getSharedSpawnPos() {
		// Fixed at 0, 64, 0 in this stub; Minecraft reads the spawn point stored in the level
		// data.
		return new BlockPos(0, 64, 0);
	}

	@Override
	protected void onChunkLoaded(LevelChunk chunk) {
		// Always reports the chunk as newly generated; in NeoForge the flag is true only for a
		// chunk made fresh, not one read from disk.
		NeoForge.EVENT_BUS.post(new ChunkEvent.Load(chunk, true));
	}

	// --- ticks ------------------------------------------------------------------

	/** One scheduled tick per position and block; it runs when due if the block is still there. */
	@Override
	public void scheduleTick(BlockPos pos, Block block, int delay) {
		BlockPos p = pos.immutable();
		if (pendingTicks.add(List.of(p, block)))
			ticks.add(new ScheduledTick(p, block, getGameTime() + Math.max(delay, 0), tickSeq++));
	}

	public void tick() {
		advanceTime();
		while (!ticks.isEmpty() && ticks.peek().due <= getGameTime()) {
			ScheduledTick t = ticks.poll();
			pendingTicks.remove(List.of(t.pos, t.block));
			BlockState state = getBlockState(t.pos);
			if (state.is(t.block))
				state.tick(this, t.pos, random);
		}
		int speed = getGameRules().getInt(GameRules.RULE_RANDOMTICKING);
		for (LevelChunk chunk : loadedChunks()) {
			LevelChunkSection[] sections = chunk.getSections();
			for (int i = 0; i < sections.length; i++) {
				if (sections[i].hasOnlyAir())
					continue;
				for (int n = 0; n < speed; n++) {
					BlockPos p = new BlockPos(chunk.getPos().getMinBlockX() + random.nextInt(16), getMinBuildHeight() + i * 16 + random.nextInt(16),
							chunk.getPos().getMinBlockZ() + random.nextInt(16));
					BlockState s = getBlockState(p);
					// Only block states get random ticks here; Minecraft also random-ticks the
					// fluid state at the chosen spot, which is how lava spreads fire.
					if (s.isRandomlyTicking())
						s.randomTick(this, p, random);
				}
			}
		}
		for (Entity e : new ArrayList<>(entities))
			if (!e.isRemoved())
				e.tick();
		entities.removeIf(Entity::isRemoved);
		for (Entity e : new ArrayList<>(entities)) {
			AABB box = e.getBoundingBox().deflate(1.0E-7);
			for (BlockPos p : BlockPos.betweenClosed(BlockPos.containing(box.minX, box.minY, box.minZ), BlockPos.containing(box.maxX, box.maxY, box.maxZ)))
				if (!e.isRemoved())
					getBlockState(p).entityInside(this, p, e);
		}
		for (BlockEntity be : blockEntities())
			tickBlockEntity(be);
	}

	@SuppressWarnings({"unchecked", "rawtypes"})
	private void tickBlockEntity(BlockEntity be) {
		BlockPos pos = be.getBlockPos();
		if (getBlockEntity(pos) != be)
			return;
		BlockState state = getBlockState(pos);
		if (state.getBlock() instanceof EntityBlock eb) {
			BlockEntityTicker ticker = eb.getTicker(this, state, be.getType());
			if (ticker != null)
				ticker.tick(this, pos, state, be);
		}
	}

	// --- entities -------------------------------------------------------------------

	@Override
	public boolean addFreshEntity(Entity entity) {
		// The entity is added and true returned even if a listener cancels the join event;
		// NeoForge's level drops a cancelled entity and returns false.
		entities.add(entity);
		NeoForge.EVENT_BUS.post(new EntityJoinLevelEvent(entity, this));
		return true;
	}

	@Override
	public List<Entity> getEntities(Entity except, AABB box, Predicate<? super Entity> filter) {
		List<Entity> out = new ArrayList<>();
		for (Entity e : entities)
			if (e != except && !e.isRemoved() && e.getBoundingBox().intersects(box) && filter.test(e))
				out.add(e);
		return out;
	}

	@Override
	public List<ServerPlayer> players() {
		List<ServerPlayer> out = new ArrayList<>();
		for (Entity e : entities)
			if (e instanceof ServerPlayer p && !p.isRemoved())
				out.add(p);
		return out;
	}

	// --- particles --------------------------------------------------------------------

	/** Sent to every player of this level within 32 blocks; returns how many players got them. */
	public <T extends ParticleOptions> int sendParticles(T options, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
		int sent = 0;
		for (ServerPlayer p : players())
			if (sendParticles(p, options, false, x, y, z, count, dx, dy, dz, speed))
				sent++;
		return sent;
	}

	/** Sent to one player within 32 blocks (512 when forced); the integrated client shows what its own player gets. */
	public <T extends ParticleOptions> boolean sendParticles(ServerPlayer player, T options, boolean force, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
		if (player.level() != this || player.distanceToSqr(x, y, z) >= (force ? 512 * 512 : 32 * 32))
			return false;
		if (clientLevel != null && net.minecraft.client.Minecraft.getInstance().player == player) {
			if (count == 0) {
				clientLevel.addParticle(options, x, y, z, dx * speed, dy * speed, dz * speed);
			} else {
				for (int i = 0; i < count; i++)
					clientLevel.addParticle(options, x + random.nextGaussian() * dx, y + random.nextGaussian() * dy, z + random.nextGaussian() * dz,
							random.nextGaussian() * speed, random.nextGaussian() * speed, random.nextGaussian() * speed);
			}
		}
		return true;
	}
}
