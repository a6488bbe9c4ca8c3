// Stand-in for Minecraft's Blocks: the vanilla blocks the project and the host use, with the properties the code reads.
package net.minecraft.world.level.block;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockBehaviour.Properties;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.material.Fluids;

/**
 * Registers only these blocks, and several that Minecraft gives their own classes are plain Blocks
 * here with only their properties set.
 */
public final class Blocks {
	public static final Block AIR = register("air", new AirBlock(Properties.of().noCollission().air().replaceable()));
	public static final Block STONE = register("stone", new Block(Properties.of().strength(1.5F, 6.0F)));
	public static final Block BEDROCK = register("bedrock", new Block(Properties.of().strength(-1.0F)));
	public static final Block DIRT = register("dirt", new Block(Properties.of().strength(0.5F)));
	/**
	 * This is a plain block here, without the spreading and turning to dirt of Minecraft's grass
	 * block.
	 */
	public static final Block GRASS_BLOCK = register("grass_block", new Block(Properties.of().strength(0.6F).randomTicks()));
	/**
	 * This is a plain block here, so it does not fall as Minecraft's sand does.
	 */
	public static final Block SAND = register("sand", new Block(Properties.of().strength(0.5F)));
	public static final Block COAL_BLOCK = register("coal_block", new Block(Properties.of().strength(5.0F)));
	/**
	 * This is a plain block here, with no block entity, unlike Minecraft's furnace.
	 */
	public static final Block FURNACE = register("furnace", new Block(Properties.of().strength(3.5F)));
	/**
	 * This is a plain block here, while Minecraft's magma block hurts entities standing on it.
	 */
	public static final Block MAGMA_BLOCK = register("magma_block", new Block(Properties.of().strength(0.5F)));
	public static final Block RED_WOOL = register("red_wool", new Block(Properties.of().strength(0.8F)));
	/**
	 * This is a plain block here, with no block entity, unlike Minecraft's structure block.
	 */
	public static final Block STRUCTURE_BLOCK = register("structure_block", new Block(Properties.of().strength(-1.0F)));
	public static final Block REDSTONE_BLOCK = register("redstone_block", new PoweredBlock(Properties.of().strength(5.0F).isRedstoneConductor((s, l, p) -> false)));
	public static final Block REDSTONE_WIRE = register("redstone_wire", new RedStoneWireBlock(Properties.of().noCollission().instabreak()));
	public static final Block GLASS = register("glass", new Block(glass()));
	public static final Block GLASS_PANE = register("glass_pane", new IronBarsBlock(glass()));
	public static final Block RED_STAINED_GLASS_PANE = register("red_stained_glass_pane", new StainedGlassPaneBlock(glass()));
	public static final Block WATER = register("water", new LiquidBlock(Fluids.WATER, Properties.of().noCollission().replaceable().strength(100.0F)));
	public static final Block LAVA = register("lava", new LiquidBlock(Fluids.LAVA, Properties.of().noCollission().replaceable().strength(100.0F).lightLevel(s -> 15)));
	public static final Block FIRE = register("fire", new FireBlock(Properties.of().noCollission().replaceable().instabreak().lightLevel(s -> 15)));
	public static final Block SOUL_FIRE = register("soul_fire", new SoulFireBlock(Properties.of().noCollission().replaceable().instabreak().lightLevel(s -> 10)));
	public static final Block SOUL_CAMPFIRE = register("soul_campfire", new CampfireBlock(Properties.of().strength(2.0F).noOcclusion()
			.lightLevel(s -> s.getValue(BlockStateProperties.LIT) ? 10 : 0)));
	public static final Block LIGHT = register("light", new LightBlock(Properties.of().noCollission().replaceable().strength(-1.0F)
			.lightLevel(s -> s.getValue(LightBlock.LEVEL))));
	public static final Block SHORT_GRASS = register("short_grass", new BushBlock(plant()));
	public static final Block FERN = register("fern", new BushBlock(plant()));
	public static final Block DEAD_BUSH = register("dead_bush", new BushBlock(plant()));
	public static final Block TALL_GRASS = register("tall_grass", new DoublePlantBlock(plant()));
	public static final Block LARGE_FERN = register("large_fern", new DoublePlantBlock(plant()));
	public static final Block VINE = register("vine", new VineBlock(plant()));
	public static final Block OAK_LOG = register("oak_log", new RotatedPillarBlock(wood()));
	public static final Block CRIMSON_STEM = register("crimson_stem", new RotatedPillarBlock(wood()));
	public static final Block WARPED_STEM = register("warped_stem", new RotatedPillarBlock(wood()));
	public static final Block OAK_PLANKS = register("oak_planks", new Block(wood()));
	public static final Block OAK_SLAB = register("oak_slab", new SlabBlock(wood()));
	public static final Block OAK_STAIRS = register("oak_stairs", new StairBlock(OAK_PLANKS.defaultBlockState(), wood()));
	public static final Block OAK_FENCE = register("oak_fence", new FenceBlock(wood()));
	public static final Block OAK_FENCE_GATE = register("oak_fence_gate", new FenceGateBlock(net.minecraft.world.level.block.state.properties.WoodType.OAK, wood()));
	public static final Block OAK_PRESSURE_PLATE = register("oak_pressure_plate", new PressurePlateBlock(net.minecraft.world.level.block.state.properties.BlockSetType.OAK,
			Properties.of().noCollission().strength(0.5F)));
	public static final Block OAK_BUTTON = register("oak_button", new ButtonBlock(net.minecraft.world.level.block.state.properties.BlockSetType.OAK, 30,
			Properties.of().noCollission().strength(0.5F)));
	public static final Block NETHER_WART_BLOCK = register("nether_wart_block", new Block(Properties.of().strength(1.0F)));
	public static final Block WARPED_WART_BLOCK = register("warped_wart_block", new Block(Properties.of().strength(1.0F)));
	public static final Block OAK_LEAVES = register("oak_leaves", new LeavesBlock(leaves()));
	public static final Block SPRUCE_LEAVES = register("spruce_leaves", new LeavesBlock(leaves()));
	public static final Block BIRCH_LEAVES = register("birch_leaves", new LeavesBlock(leaves()));
	public static final Block JUNGLE_LEAVES = register("jungle_leaves", new LeavesBlock(leaves()));
	public static final Block ACACIA_LEAVES = register("acacia_leaves", new LeavesBlock(leaves()));
	public static final Block CHERRY_LEAVES = register("cherry_leaves", new LeavesBlock(leaves()));
	public static final Block DARK_OAK_LEAVES = register("dark_oak_leaves", new LeavesBlock(leaves()));
	public static final Block MANGROVE_LEAVES = register("mangrove_leaves", new LeavesBlock(leaves()));
	public static final Block AZALEA_LEAVES = register("azalea_leaves", new LeavesBlock(leaves()));
	public static final Block FLOWERING_AZALEA_LEAVES = register("flowering_azalea_leaves", new LeavesBlock(leaves()));
	public static final Block DISPENSER = register("dispenser", new DispenserBlock(Properties.of().strength(3.5F)));

	private static Properties glass() {
		return Properties.of().strength(0.3F).noOcclusion().isRedstoneConductor((s, l, p) -> false);
	}

	private static Properties plant() {
		return Properties.of().noCollission().replaceable().instabreak();
	}

	private static Properties wood() {
		return Properties.of().strength(2.0F).sound(SoundType.WOOD);
	}

	private static Properties leaves() {
		return Properties.of().strength(0.2F).noOcclusion().isRedstoneConductor((s, l, p) -> false);
	}

	private static <T extends Block> T register(String name, T block) {
		return Registry.register(BuiltInRegistries.BLOCK, ResourceLocation.withDefaultNamespace(name), block);
	}

	private Blocks() {
	}
}
