// Stand-in for the game host (Minecraft with its loader): boots the game with a mod once per JVM, then gives each
// caller a fresh flat overworld (server level, client level over the same blocks, one player), ticks it, and
// performs what a player does: use an item on a block face or in the air, break a block, hurt an entity.
package net.minecraft.host;

import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileSystem;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import net.belvilia.burnt.init.BurntBlocks;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.dispenser.DispenseItemBehavior;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.dimension.DimensionType;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.EventBus;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.client.event.RegisterParticleProvidersEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.EntityAttributeCreationEvent;
import net.neoforged.neoforge.event.entity.RegisterSpawnPlacementsEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.event.server.ServerStoppedEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;
import net.neoforged.neoforge.registries.RegisterEvent;

public final class GameHost {
	private static Object mod;
	private static RegistryAccess registryAccess;
	private static Registry<Structure> structures;
	private static GameHost current;

	public final MinecraftServer server;
	public final ServerLevel level;
	public final ClientLevel client;
	public final ServerPlayer player;

	private GameHost(DimensionType dimension) {
		server = new MinecraftServer(registryAccess);
		List<BlockState> layers = new ArrayList<>();
		layers.add(Blocks.BEDROCK.defaultBlockState());
		int surface = 64 - dimension.minY();
		while (layers.size() < surface - 4)
			layers.add(Blocks.STONE.defaultBlockState());
		while (layers.size() < surface - 1)
			layers.add(Blocks.DIRT.defaultBlockState());
		layers.add(Blocks.GRASS_BLOCK.defaultBlockState());
		Level.WorldData data = new Level.WorldData(dimension, new ChunkGenerator(layers), registryAccess);
		level = new ServerLevel(server, data);
		server.addLevel(level);
		client = new ClientLevel(level, data);
		level.clientLevel = client;
		Minecraft.getInstance().level = client;
		Minecraft.getInstance().particleEngine.clearParticles();
		for (int cx = -4; cx < 4; cx++)
			for (int cz = -4; cz < 4; cz++)
				level.getChunk(cx, cz);
		player = new ServerPlayer(server, level, "Player");
		player.setPos(0.5, 64, 0.5);
		server.getPlayerList().getPlayers().add(player);
		level.addFreshEntity(player);
		Minecraft.getInstance().player = player;
	}

	/** Boots the game with the mod (once per JVM) and gives a fresh flat overworld with one player at (0.5, 64, 0.5). */
	public static synchronized GameHost boot(Class<?> modClass) {
		return boot(modClass, DimensionType.OVERWORLD);
	}

	/** A previous world is stopped first, as quitting it does. */
	public static synchronized GameHost boot(Class<?> modClass, DimensionType dimension) {
		if (mod == null)
			start(modClass);
		if (current != null)
			current.stop();
		return current = new GameHost(dimension);
	}

	public static Object mod() {
		return mod;
	}

	private static void start(Class<?> modClass) {
		for (Class<?> c : List.of(Blocks.class, Fluids.class, Items.class, BurntBlocks.class))
			init(c);
		BurntBlocks.register();
		DispenseItemBehavior.bootStrap();
		Map<ResourceKey<?>, Registry<?>> dynamic = new HashMap<>();
		dynamic.put(Registries.DAMAGE_TYPE, loadDamageTypes());
		structures = new Registry<>(Registries.STRUCTURE, null);
		dynamic.put(Registries.STRUCTURE, structures);
		registryAccess = new RegistryAccess(dynamic);
		IEventBus modBus = new EventBus();
		try {
			mod = modClass.getConstructor(IEventBus.class).newInstance(modBus);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException("Cannot construct mod " + modClass.getName(), e);
		}
		for (ResourceLocation id : new ArrayList<>(BuiltInRegistries.REGISTRY.keySet()))
			modBus.post(new RegisterEvent(ResourceKey.createRegistryKey(id), BuiltInRegistries.REGISTRY.get(id)));
		modBus.post(new EntityAttributeCreationEvent());
		modBus.post(new RegisterSpawnPlacementsEvent());
		modBus.post(new FMLCommonSetupEvent());
		modBus.post(new FMLClientSetupEvent());
		modBus.post(new RegisterParticleProvidersEvent(Minecraft.getInstance().particleEngine));
	}

	private static void init(Class<?> c) {
		try {
			Class.forName(c.getName(), true, c.getClassLoader());
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Reads every data/<ns>/damage_type/<name>.json on the class path. */
	private static Registry<DamageType> loadDamageTypes() {
		Registry<DamageType> registry = new Registry<>(Registries.DAMAGE_TYPE, null);
		Pattern msg = Pattern.compile("\"message_id\"\\s*:\\s*\"([^\"]*)\"");
		Pattern exhaustion = Pattern.compile("\"exhaustion\"\\s*:\\s*([0-9.]+)");
		try {
			for (URL root : Collections.list(GameHost.class.getClassLoader().getResources("data"))) {
				URI uri = root.toURI();
				FileSystem fs = uri.getScheme().equals("jar") ? FileSystems.newFileSystem(uri, Map.of()) : null;
				try (Stream<Path> files = Files.walk(fs != null ? fs.getPath("data") : Paths.get(uri))) {
					for (Path f : files.filter(p -> p.getParent() != null && p.getParent().getFileName().toString().equals("damage_type")
							&& p.toString().endsWith(".json")).toList()) {
						String ns = f.getParent().getParent().getFileName().toString();
						String name = f.getFileName().toString().replace(".json", "");
						String json;
						try (InputStream in = Files.newInputStream(f)) {
							json = new String(in.readAllBytes(), StandardCharsets.UTF_8);
						}
						Matcher m = msg.matcher(json), e = exhaustion.matcher(json);
						Registry.register(registry, ResourceLocation.fromNamespaceAndPath(ns, name),
								new DamageType(m.find() ? m.group(1) : name, e.find() ? Float.parseFloat(e.group(1)) : 0.0F));
					}
				} finally {
					if (fs != null)
						fs.close();
				}
			}
		} catch (IOException | java.net.URISyntaxException e) {
			throw new IllegalStateException("Cannot read damage types", e);
		}
		return registry;
	}

	/** Registers a structure type in the world's structure registry (a data-pack entry in the game). */
	public static Structure registerStructure(ResourceLocation id) {
		Structure s = new Structure();
		Registry.register(structures, id, s);
		return s;
	}

	// --- time -------------------------------------------------------------------

	/** Runs n game ticks: the server tick events around the server's tick, then the client's tick. */
	public void tick(int n) {
		for (int i = 0; i < n; i++) {
			NeoForge.EVENT_BUS.post(new ServerTickEvent.Pre(() -> true, server));
			server.tickChildren();
			NeoForge.EVENT_BUS.post(new ServerTickEvent.Post(() -> true, server));
			client.tick();
		}
	}

	// --- what a player does ------------------------------------------------------------

	/** Right-click with the item in the hand on a face of the block: the event, the block's use, then the item's useOn. */
	public InteractionResult useItemOn(Player who, InteractionHand hand, BlockPos pos, Direction face) {
		Vec3 hitAt = Vec3.atCenterOf(pos).add(face.getStepX() * 0.5, face.getStepY() * 0.5, face.getStepZ() * 0.5);
		BlockHitResult hit = new BlockHitResult(hitAt, face, pos, false);
		if (NeoForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickBlock(who, hand, pos, hit)).isCanceled())
			return InteractionResult.PASS;
		// Unlike the game, a sneaking player holding an item still reaches the block's use, and
		// item cooldowns are not checked.
		ItemStack stack = who.getItemInHand(hand);
		BlockState state = level.getBlockState(pos);
		ItemInteractionResult r = state.useItemOn(stack, level, who, hand, hit);
		if (r.consumesAction())
			return r.result();
		if (r == ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION && hand == InteractionHand.MAIN_HAND) {
			InteractionResult b = state.useWithoutItem(level, who, hit);
			if (b.consumesAction())
				return b;
		}
		return stack.isEmpty() ? InteractionResult.PASS : stack.useOn(new UseOnContext(who, hand, hit));
	}

	/** Right-click with the item in the hand, aimed at nothing. */
	public InteractionResult useItem(Player who, InteractionHand hand) {
		// No PlayerInteractEvent.RightClickItem is posted and no cooldown is checked here, both of
		// which the game does before the item's use.
		var holder = who.getItemInHand(hand).use(level, who, hand);
		who.setItemInHand(hand, holder.getObject());
		return holder.getResult();
	}

	/** A player breaking a block: the block's playerWillDestroy (drops), then the block is removed. */
	public void breakBlock(Player who, BlockPos pos) {
		BlockState state = level.getBlockState(pos);
		// No BlockEvent.BreakEvent is posted, Block.playerDestroy, which gives the usual drops in
		// the game, is not called, and the held tool takes no wear.
		state.getBlock().playerWillDestroy(level, pos, state, who);
		level.removeBlock(pos, false);
	}

	public boolean hurt(Entity target, DamageSource source, float amount) {
		return target.hurt(source, amount);
	}

	public void logOut(ServerPlayer who) {
		NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(who));
		server.getPlayerList().getPlayers().remove(who);
		who.discard();
	}

	public void stop() {
		// Only ServerStoppedEvent is posted; the game also posts ServerStoppingEvent first and
		// saves its levels.
		NeoForge.EVENT_BUS.post(new ServerStoppedEvent(server));
	}

	/** Saves the level's data and unloads it, as quitting and reopening the world does. */
	public void saveAndReload() {
		level.getDataStorage().save();
		level.getDataStorage().unload();
	}
}
