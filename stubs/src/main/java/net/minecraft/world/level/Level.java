// Stand-in for Minecraft's Level: blocks in chunks, block entities, ticks, time, weather and game rules.
// The server level and the client level share one WorldData (an integrated game); entities live on the server level.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.Predicate;

import com.mojang.datafixers.util.Pair;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Holder;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.dimension.DimensionType;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

/**
 * Keeps chunks, block entities, biomes, weather and time in plain maps and fields of a WorldData
 * that the server and client level share, rather than in Minecraft's chunk storage. In this class,
 * entity lookups find nothing, sounds are only recorded and ticks are never scheduled.
 */
public abstract class Level implements LevelAccessor {
	/** What the server level and the client level of one dimension share. */
	public static class WorldData {
		public final DimensionType dimensionType;
		public final ChunkGenerator generator;
		public final RegistryAccess registryAccess;
		final Map<Long, LevelChunk> chunks = new HashMap<>();
		/** Unloaded chunks as saved, with their block entities, given back when they load again. */
		final Map<Long, LevelChunk> savedChunks = new HashMap<>();
		final Map<BlockPos, BlockEntity> savedBlockEntities = new HashMap<>();
		final Map<BlockPos, BlockEntity> blockEntities = new HashMap<>();
		final List<Pair<BlockPos, Holder<Structure>>> structureStarts = new ArrayList<>();
		/** The biome of each column, keyed at y 0; a column not in it is plains. */
		final Map<BlockPos, Biome> biomes = new HashMap<>();
		final GameRules gameRules = new GameRules();
		long gameTime;
		long dayTime;
		boolean raining;

		public WorldData(DimensionType dimensionType, ChunkGenerator generator, RegistryAccess registryAccess) {
			this.dimensionType = dimensionType;
			this.generator = generator;
			this.registryAccess = registryAccess;
		}
	}

	public final boolean isClientSide;
	protected final WorldData data;
	protected final RandomSource random = RandomSource.create();
	/** Every sound played in this level, in order (nothing is heard here). */
	public final List<SoundEvent> sounds = new ArrayList<>();
	private DamageSources damageSources;
	private int updateDepth;

	protected Level(WorldData data, boolean isClientSide) {
		this.data = data;
		this.isClientSide = isClientSide;
	}

	@Override
	public boolean isClientSide() {
		return isClientSide;
	}

	@Override
	public RandomSource getRandom() {
		return random;
	}

	@Override
	public DimensionType dimensionType() {
		return data.dimensionType;
	}

	public RegistryAccess registryAccess() {
		return data.registryAccess;
	}

	public GameRules getGameRules() {
		return data.gameRules;
	}

	@Override
	public long getGameTime() {
		return data.gameTime;
	}

	/**
	 * Always moves both clocks one tick, while Minecraft's server holds day time still when the
	 * doDaylightCycle game rule is off.
	 */
	protected void advanceTime() {
		data.gameTime++;
		data.dayTime++;
	}

	public void setDayTime(long time) {
		data.dayTime = time;
	}

	public boolean isDay() {
		// Day is the first 12000 of each 24000 ticks. For example, a day time of 30000 leaves
		// 6000, so it is day. Minecraft instead goes by sky darkness.
		return data.dayTime % 24000L < 12000L;
	}

	public boolean isRaining() {
		return data.raining;
	}

	public void setRaining(boolean raining) {
		data.raining = raining;
	}

	public boolean canSeeSky(BlockPos pos) {
		return pos.getY() >= getHeight(Heightmap.Types.MOTION_BLOCKING, pos.getX(), pos.getZ());
	}

	/** Rain falls where the sky is open in a biome that has rain. */
	public boolean isRainingAt(BlockPos pos) {
		return isRaining() && canSeeSky(pos) && getBiome(pos).hasPrecipitation();
	}

	public Biome getBiome(BlockPos pos) {
		return data.biomes.getOrDefault(new BlockPos(pos.getX(), 0, pos.getZ()), Biome.PLAINS);
	}

	/** Sets the biome of the column, as the game's fillbiome command does. */
	public void setBiome(BlockPos pos, Biome biome) {
		data.biomes.put(new BlockPos(pos.getX(), 0, pos.getZ()), biome);
	}

	public DamageSources damageSources() {
		if (damageSources == null)
			damageSources = new DamageSources(registryAccess());
		return damageSources;
	}

	public List<Pair<BlockPos, Holder<Structure>>> structureStarts() {
		return data.structureStarts;
	}

	// --- chunks and blocks ---------------------------------------------------

	@Override
	public boolean hasChunk(int chunkX, int chunkZ) {
		return data.chunks.containsKey(ChunkPos.asLong(chunkX, chunkZ));
	}

	/** The chunk, loaded (read back as it was saved, or generated flat) if it is not yet. */
	public LevelChunk getChunk(int chunkX, int chunkZ) {
		LevelChunk chunk = data.chunks.get(ChunkPos.asLong(chunkX, chunkZ));
		if (chunk == null) {
			chunk = data.savedChunks.remove(ChunkPos.asLong(chunkX, chunkZ));
			if (chunk == null) {
				chunk = new LevelChunk(this, new ChunkPos(chunkX, chunkZ));
				data.generator.fill(chunk);
			}
			data.chunks.put(ChunkPos.asLong(chunkX, chunkZ), chunk);
			moveBlockEntities(data.savedBlockEntities, data.blockEntities, chunkX, chunkZ);
			onChunkLoaded(chunk);
		}
		return chunk;
	}

	public LevelChunk getChunkAt(BlockPos pos) {
		return getChunk(pos.getX() >> 4, pos.getZ() >> 4);
	}

	protected void onChunkLoaded(LevelChunk chunk) {
	}

	public List<LevelChunk> loadedChunks() {
		return new ArrayList<>(data.chunks.values());
	}

	/** Saves the chunk and its block entities and takes them out of the level. */
	public void unloadChunk(int chunkX, int chunkZ) {
		LevelChunk chunk = data.chunks.remove(ChunkPos.asLong(chunkX, chunkZ));
		if (chunk != null)
			data.savedChunks.put(ChunkPos.asLong(chunkX, chunkZ), chunk);
		moveBlockEntities(data.blockEntities, data.savedBlockEntities, chunkX, chunkZ);
	}

	private static void moveBlockEntities(Map<BlockPos, BlockEntity> from, Map<BlockPos, BlockEntity> to, int chunkX, int chunkZ) {
		for (BlockPos p : new ArrayList<>(from.keySet()))
			if (p.getX() >> 4 == chunkX && p.getZ() >> 4 == chunkZ)
				to.put(p, from.remove(p));
	}

	public boolean isOutsideBuildHeight(BlockPos pos) {
		return pos.getY() < getMinBuildHeight() || pos.getY() >= getMaxBuildHeight();
	}

	@Override
	public BlockState getBlockState(BlockPos pos) {
		if (isOutsideBuildHeight(pos))
			return Blocks.AIR.defaultBlockState();
		return getChunkAt(pos).getBlockState(pos);
	}

	@Override
	public FluidState getFluidState(BlockPos pos) {
		return getBlockState(pos).getFluidState();
	}

	@Override
	public BlockEntity getBlockEntity(BlockPos pos) {
		return data.blockEntities.get(pos);
	}

	public List<BlockEntity> blockEntities() {
		return new ArrayList<>(data.blockEntities.values());
	}

	public boolean setBlockAndUpdate(BlockPos pos, BlockState state) {
		return setBlock(pos, state, Block.UPDATE_ALL);
	}

	public boolean removeBlock(BlockPos pos, boolean moved) {
		// The moved argument is ignored here, while Minecraft adds it to the update flags.
		return setBlock(pos, getFluidState(pos).createLegacyBlock(), Block.UPDATE_ALL);
	}

	/**
	 * Stores the state. On a changed state the server calls the old state's onRemove (its block entity still there)
	 * and the new state's onPlace (a new block's block entity already there); with flag 1 the six neighbours get
	 * neighborChanged and, unless flag 16, updateShape.
	 */
	@Override
	public boolean setBlock(BlockPos pos, BlockState state, int flags) {
		// Only UPDATE_NEIGHBORS and UPDATE_KNOWN_SHAPE are read, so other flags have no effect,
		// and onRemove and onPlace always get false for moved.
		if (isOutsideBuildHeight(pos))
			return false;
		pos = pos.immutable();
		LevelChunk chunk = getChunkAt(pos);
		BlockState old = chunk.getBlockState(pos);
		if (old == state)
			return false;
		boolean newBlock = old.getBlock() != state.getBlock();
		chunk.setBlockState(pos, state);
		if (!isClientSide)
			old.onRemove(this, pos, state, false);
		if (newBlock)
			data.blockEntities.remove(pos);
		BlockEntity be = data.blockEntities.get(pos);
		if (be != null) {
			be.setBlockState(state);
		} else if (state.getBlock() instanceof EntityBlock eb && getBlockState(pos) == state) {
			be = eb.newBlockEntity(pos, state);
			if (be != null) {
				be.setLevel(this);
				data.blockEntities.put(pos, be);
			}
		}
		if (!isClientSide && getBlockState(pos) == state)
			state.onPlace(this, pos, old, false);
		if ((flags & Block.UPDATE_NEIGHBORS) != 0 && updateDepth < 512) {
			updateDepth++;
			try {
				if (!isClientSide)
					for (Direction d : Direction.values())
						getBlockState(pos.relative(d)).handleNeighborChanged(this, pos.relative(d), old.getBlock(), pos, false);
				if ((flags & Block.UPDATE_KNOWN_SHAPE) == 0)
					for (Direction d : Direction.values()) {
						BlockPos np = pos.relative(d);
						BlockState ns = getBlockState(np);
						BlockState updated = ns.updateShape(d.getOpposite(), getBlockState(pos), this, np, pos);
						if (updated != ns)
							setBlock(np, updated, updated.isAir() ? Block.UPDATE_ALL : Block.UPDATE_CLIENTS);
					}
			} finally {
				updateDepth--;
			}
		}
		return true;
	}

	@Override
	public int getHeight(Heightmap.Types type, int x, int z) {
		BlockPos.MutableBlockPos p = new BlockPos.MutableBlockPos();
		for (int y = getMaxBuildHeight() - 1; y >= getMinBuildHeight(); y--)
			if (type.isOpaque(getBlockState(p.set(x, y, z))))
				return y + 1;
		return getMinBuildHeight();
	}

	/**
	 * Does nothing, so block ticks never run, while Minecraft queues them to run after the delay.
	 */
	@Override
	public void scheduleTick(BlockPos pos, Block block, int delay) {
	}

	/** Fluids do not flow in this stand-in, so fluid ticks have nothing to do. */
	@Override
	public void scheduleTick(BlockPos pos, Fluid fluid, int delay) {
	}

	// --- redstone --------------------------------------------------------------

	public int getSignal(BlockPos pos, Direction dir) {
		// Gives only the block's own signal. Minecraft also counts the strongest direct signal
		// into a block that conducts redstone, so power passed through solid blocks is not seen
		// here.
		return getBlockState(pos).getSignal(this, pos, dir);
	}

	public int getBestNeighborSignal(BlockPos pos) {
		int best = 0;
		for (Direction d : Direction.values())
			best = Math.max(best, getSignal(pos.relative(d), d));
		return best;
	}

	public boolean hasNeighborSignal(BlockPos pos) {
		return getBestNeighborSignal(pos) > 0;
	}

	// --- entities ------------------------------------------------------------

	public boolean addFreshEntity(Entity entity) {
		return false;
	}

	public List<Entity> getEntities(Entity except, AABB box, Predicate<? super Entity> filter) {
		// Always empty in this class, while Minecraft's level searches its entity storage.
		return new ArrayList<>();
	}

	public List<Entity> getEntities(Entity except, AABB box) {
		return getEntities(except, box, e -> true);
	}

	@SuppressWarnings("unchecked")
	public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box, Predicate<? super T> filter) {
		List<T> out = new ArrayList<>();
		for (Entity e : getEntities(null, box, e -> true))
			if (type.isInstance(e) && filter.test((T) e))
				out.add((T) e);
		return out;
	}

	public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box) {
		return getEntitiesOfClass(type, box, e -> true);
	}

	public abstract List<? extends Player> players();

	public Player getNearestPlayer(Entity entity, double distance) {
		Player best = null;
		double bestSq = distance < 0 ? Double.MAX_VALUE : distance * distance;
		for (Player p : players()) {
			double d = p.distanceToSqr(entity.getX(), entity.getY(), entity.getZ());
			if (!p.isSpectator() && d < bestSq) {
				bestSq = d;
				best = p;
			}
		}
		return best;
	}

	// --- sounds, particles, events -----------------------------------------------

	public void playSound(Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
		// Only records the sound, and the player to leave out, the position, the volume and the
		// pitch are ignored.
		sounds.add(sound);
	}

	public void playSound(Player except, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
		sounds.add(sound);
	}

	public void playSound(Player except, double x, double y, double z, Holder<SoundEvent> sound, SoundSource source, float volume, float pitch) {
		sounds.add(sound.value());
	}

	public void playLocalSound(double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch, boolean distanceDelay) {
		sounds.add(sound);
	}

	public void addParticle(ParticleOptions options, double x, double y, double z, double vx, double vy, double vz) {
	}

	public void levelEvent(int type, BlockPos pos, int data) {
	}

	// --- ray casting -------------------------------------------------------------

	/** The first block face the segment from-to hits, by collision (or outline) shape; a miss when none. */
	public BlockHitResult clip(ClipContext ctx) {
		Vec3 from = ctx.getFrom(), to = ctx.getTo();
		BlockHitResult best = null;
		double bestSq = Double.MAX_VALUE;
		BlockPos a = BlockPos.containing(Math.min(from.x, to.x), Math.min(from.y, to.y), Math.min(from.z, to.z));
		BlockPos b = BlockPos.containing(Math.max(from.x, to.x), Math.max(from.y, to.y), Math.max(from.z, to.z));
		for (BlockPos p : BlockPos.betweenClosed(a, b)) {
			BlockState s = getBlockState(p);
			// Tests every block in the box around the segment and never reads the context's fluid
			// setting, while Minecraft steps block by block along the ray and can stop at fluids.
			var shape = ctx.block == ClipContext.Block.COLLIDER ? s.getCollisionShape(this, p) : s.getShape(this, p);
			for (AABB box : shape.toAabbs()) {
				AABB world = box.move(p);
				Optional<Vec3> hit = world.clip(from, to);
				if (hit.isPresent() && hit.get().distanceToSqr(from) < bestSq) {
					bestSq = hit.get().distanceToSqr(from);
					best = new BlockHitResult(hit.get(), face(world, hit.get(), to.subtract(from)), p, false);
				}
			}
		}
		if (best != null)
			return best;
		Vec3 d = to.subtract(from);
		Direction dir = Math.abs(d.y) >= Math.max(Math.abs(d.x), Math.abs(d.z)) ? (d.y > 0 ? Direction.UP : Direction.DOWN)
				: Math.abs(d.x) >= Math.abs(d.z) ? (d.x > 0 ? Direction.EAST : Direction.WEST) : (d.z > 0 ? Direction.SOUTH : Direction.NORTH);
		return BlockHitResult.miss(to, dir.getOpposite(), BlockPos.containing(to));
	}

	/** The face of the box the point lies on, preferring faces turned towards the ray. */
	private static Direction face(AABB box, Vec3 p, Vec3 dir) {
		double e = 1.0E-7;
		if (Math.abs(p.y - box.maxY) < e && dir.y <= 0)
			return Direction.UP;
		if (Math.abs(p.y - box.minY) < e && dir.y >= 0)
			return Direction.DOWN;
		if (Math.abs(p.x - box.maxX) < e && dir.x <= 0)
			return Direction.EAST;
		if (Math.abs(p.x - box.minX) < e && dir.x >= 0)
			return Direction.WEST;
		if (Math.abs(p.z - box.maxZ) < e && dir.z <= 0)
			return Direction.SOUTH;
		return Direction.NORTH;
	}
}
