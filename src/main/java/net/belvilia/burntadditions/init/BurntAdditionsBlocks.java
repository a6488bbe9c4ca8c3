/*
 * Registers every block of the mod in the block registry as the static fields initialise, in the
 * order they are declared, so a field may use any block declared above it. Blocks that should get
 * an item go through withItem, which records them in WITH_ITEM before registering them.
 * BurntAdditionsItems reads that list while it initialises, and reading it first completes this
 * class's initialisation. By then the list holds every such block. The small Properties helpers at
 * the bottom hold the settings that several blocks share.
 */
package net.belvilia.burntadditions.init;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.ButtonBlock;
import net.minecraft.world.level.block.FenceBlock;
import net.minecraft.world.level.block.FenceGateBlock;
import net.minecraft.world.level.block.PressurePlateBlock;
import net.minecraft.world.level.block.RotatedPillarBlock;
import net.minecraft.world.level.block.SlabBlock;
import net.minecraft.world.level.block.StairBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.properties.BlockSetType;
import net.minecraft.world.level.block.state.properties.WoodType;
import net.belvilia.burntadditions.BurntAdditions;
import net.belvilia.burntadditions.block.DevilFlamesBlock;
import net.belvilia.burntadditions.block.EruptionBlock;
import net.belvilia.burntadditions.block.FlareBlock;
import net.belvilia.burntadditions.block.SmolderingSoulFenceBlock;
import net.belvilia.burntadditions.block.SmolderingSoulFenceGateBlock;
import net.belvilia.burntadditions.block.SmolderingSoulLogBlock;
import net.belvilia.burntadditions.block.SmolderingSoulPlanksBlock;
import net.belvilia.burntadditions.block.SmolderingSoulSlabBlock;
import net.belvilia.burntadditions.block.SmolderingSoulStairsBlock;
import net.belvilia.burntadditions.block.SmolderingSoulStemBlock;
import net.belvilia.burntadditions.block.SmolderingSoulWartBlock;
import net.belvilia.burntadditions.block.SoulFireBlock;
import net.belvilia.burntadditions.block.SoulFlamesGroundBlock;
import net.belvilia.burntadditions.block.SoulIceBlock;
import net.belvilia.burntadditions.block.SoulLeavesBlock;
import net.belvilia.burntadditions.block.SulphurTrailBlock;
import net.belvilia.burntadditions.block.TarBarrelBlock;
import net.belvilia.burntadditions.block.TarFluidBlock;

/**
 * Each field is registered while the class initialises, like the particle types. Blocks added
 * through {@link #withItem} also get a plain block item of the same id.
 */
public class BurntAdditionsBlocks {
	// Declared first: the fields below add to it while the class initialises.
	static final List<Block> WITH_ITEM = new ArrayList<>();

	// One flare per dye colour, <colour>_hand_flare; their items are the hand flares.
	public static final Map<DyeColor, Block> HAND_FLARES = handFlares();

	// --- soul fire ---------------------------------------------------------------
	public static final Block SOUL_FIRE_1 = register("soul_fire_1", new SoulFireBlock(flames(10)));
	public static final Block SOUL_FLAMES_GROUND = register("soul_flames_ground", new SoulFlamesGroundBlock(flames(10)));
	/**
	 * Registered without an item, with the same flame properties as the soul fire blocks.
	 */
	public static final Block SOUL_FIRE_SET_BLOCK = register("soul_fire_set_block", new Block(flames(10)));

	static {
		// More wall soul flames; the soul_fire tag lists them with soul_fire_1 for a random pick.
		for (int i = 2; i <= 8; i++)
			register("soul_fire_" + i, new SoulFireBlock(flames(10)));
	}

	/**
	 * All the soul leaves share one block class and leaves(); noOcclusion keeps each leaf block
	 * from hiding the faces of the blocks behind it.
	 */
	public static final Block SOUL_OAK_LEAVES = withItem("soul_oak_leaves", new SoulLeavesBlock(leaves()));
	public static final Block SOUL_BIRCH_LEAVES = withItem("soul_birch_leaves", new SoulLeavesBlock(leaves()));
	public static final Block SOUL_SPRUCE_LEAVES = withItem("soul_spruce_leaves", new SoulLeavesBlock(leaves()));
	public static final Block SOUL_ACACIA_LEAVES = withItem("soul_acacia_leaves", new SoulLeavesBlock(leaves()));
	public static final Block SOUL_CHERRY_LEAVES = withItem("soul_cherry_leaves", new SoulLeavesBlock(leaves()));
	public static final Block SOUL_JUNGLE_LEAVES = withItem("soul_jungle_leaves", new SoulLeavesBlock(leaves()));
	public static final Block SOUL_MANGROVE_LEAVES = withItem("soul_mangrove_leaves", new SoulLeavesBlock(leaves()));
	public static final Block SOUL_AZALEA_LEAVES = withItem("soul_azalea_leaves", new SoulLeavesBlock(leaves()));
	/**
	 * A plain Block with no behaviour of its own, unlike the soul leaves above it.
	 */
	public static final Block BURNT_SOUL_LEAVES = withItem("burnt_soul_leaves", new Block(leaves()));

	// --- smouldering soul wood ------------------------------------------------------
	public static final Block SMOLDERING_SOUL_LOG = withItem("smoldering_soul_log", new SmolderingSoulLogBlock(wood()));
	/**
	 * Both stems share one class and wood(), so they differ only by id.
	 */
	public static final Block SMOLDERING_SOUL_CRIMSON_STEM = withItem("smoldering_soul_crimson_stem", new SmolderingSoulStemBlock(wood()));
	public static final Block SMOLDERING_SOUL_WARPED_STEM = withItem("smoldering_soul_warped_stem", new SmolderingSoulStemBlock(wood()));
	public static final Block SMOLDERING_SOUL_PLANKS = withItem("smoldering_soul_planks", new SmolderingSoulPlanksBlock(wood()));
	public static final Block SMOLDERING_SOUL_SLAB = withItem("smoldering_soul_slab", new SmolderingSoulSlabBlock(wood()));
	public static final Block SMOLDERING_SOUL_STAIRS = withItem("smoldering_soul_stairs", new SmolderingSoulStairsBlock(wood()));
	public static final Block SMOLDERING_SOUL_FENCE = withItem("smoldering_soul_fence", new SmolderingSoulFenceBlock(wood()));
	public static final Block SMOLDERING_SOUL_FENCE_GATE = withItem("smoldering_soul_fence_gate", new SmolderingSoulFenceGateBlock(wood()));
	/**
	 * Both warts use one class and wart(), which is a little softer than wood() (1.0 against 2.0).
	 */
	public static final Block SMOLDERING_SOUL_WART = withItem("smoldering_soul_wart", new SmolderingSoulWartBlock(wart()));
	public static final Block SMOLDERING_SOUL_WARPED_WART = withItem("smoldering_soul_warped_wart", new SmolderingSoulWartBlock(wart()));

	// --- soul-tempered wood: what the smouldering blocks burn into -------------------
	public static final Block SOUL_TEMPERED_LOG = withItem("soul_tempered_log", new RotatedPillarBlock(wood()));
	public static final Block SOUL_TEMPERED_PLANKS = withItem("soul_tempered_planks", new Block(wood()));
	public static final Block SOUL_TEMPERED_PLANKS_SLAB = withItem("soul_tempered_planks_slab", new SlabBlock(wood()));
	/**
	 * StairBlock takes the planks' default state as its base, so SOUL_TEMPERED_PLANKS must be
	 * declared above this field. Otherwise it would still be null here.
	 */
	public static final Block SOUL_TEMPERED_PLANKS_STAIRS = withItem("soul_tempered_planks_stairs",
			new StairBlock(SOUL_TEMPERED_PLANKS.defaultBlockState(), wood()));
	public static final Block SOUL_TEMPERED_FENCE = withItem("soul_tempered_fence", new FenceBlock(wood()));
	/**
	 * Borrows the oak wood type rather than using a type of its own.
	 */
	public static final Block SOUL_TEMPERED_FENCE_GATE = withItem("soul_tempered_fence_gate", new FenceGateBlock(WoodType.OAK, wood()));
	/**
	 * Uses its own properties rather than wood(): no collision and strength 0.5. BlockSetType.OAK
	 * supplies oak's sounds and what can press the plate.
	 */
	public static final Block SOUL_TEMPERED_PRESSURE_PLATE = withItem("soul_tempered_pressure_plate",
			new PressurePlateBlock(BlockSetType.OAK, BlockBehaviour.Properties.of().noCollission().strength(0.5f)));
	/**
	 * Stays pressed for 30 ticks, that is 1.5 seconds at 20 ticks a second.
	 */
	public static final Block SOUL_TEMPERED_BUTTON = withItem("soul_tempered_button",
			new ButtonBlock(BlockSetType.OAK, 30, BlockBehaviour.Properties.of().noCollission().strength(0.5f)));
	/**
	 * A plain block with an item, not the smouldering wart class.
	 */
	public static final Block SOUL_WART = withItem("soul_wart", new Block(wart()));

	// --- soul ice ------------------------------------------------------------------
	public static final Block SOUL_ICE = withItem("soul_ice", new SoulIceBlock(BlockBehaviour.Properties.of().strength(0.5f)));
	/**
	 * Registered without an item, and gives light level 10 where SOUL_ICE gives none.
	 */
	public static final Block SOUL_ICE_ACTIVE = register("soul_ice_active",
			new Block(BlockBehaviour.Properties.of().strength(0.5f).lightLevel(s -> 10)));

	// --- sulphur and tar -------------------------------------------------------------
	public static final Block SULPHUR_ORE = withItem("sulphur_ore", new Block(BlockBehaviour.Properties.of().strength(3.0f)));
	// Its item is BurntAdditionsItems.SULPHUR.
	public static final Block SULPHUR_TRAIL = register("sulphur_trail",
			new SulphurTrailBlock(BlockBehaviour.Properties.of().noCollission().instabreak()));
	/**
	 * fluid(0) gives no light; the flaming variant below uses the same settings with light 15.
	 */
	public static final Block TAR_FLUID = register("tar_fluid", new TarFluidBlock(fluid(0)));
	public static final Block FLAMING_TAR_FLUID = register("flaming_tar_fluid", new Block(fluid(15)));
	/**
	 * The barrel gets an item but the tar cauldron below does not, although both have strength
	 * 2.0.
	 */
	public static final Block TAR_BARREL = withItem("tar_barrel", new TarBarrelBlock(BlockBehaviour.Properties.of().strength(2.0f)));
	public static final Block TAR_CAULDRON = register("tar_cauldron", new Block(BlockBehaviour.Properties.of().strength(2.0f)));
	public static final Block PITCH_BLOCK = withItem("pitch_block", new Block(BlockBehaviour.Properties.of().strength(1.5f)));
	public static final Block BLAZE_BARREL = withItem("blaze_barrel", new Block(BlockBehaviour.Properties.of().strength(2.0f)));
	/**
	 * Like BLAZE_BARREL but lit to 15, and registered without an item.
	 */
	public static final Block BLAZE_BARREL_ACTIVE = register("blaze_barrel_active",
			new Block(BlockBehaviour.Properties.of().strength(2.0f).lightLevel(s -> 15)));
	/**
	 * Built from default properties only, with no item.
	 */
	public static final Block BLAZE_BARREL_BLAST_BLOCK = register("blaze_barrel_blast_block", new Block(BlockBehaviour.Properties.of()));

	// --- fire devil ------------------------------------------------------------------
	public static final Block DEVIL_FLAMES = register("devil_flames", new DevilFlamesBlock(flames(15)));
	/**
	 * Shares DevilFlamesBlock and flames(15) with DEVIL_FLAMES; only the id differs.
	 */
	public static final Block DEVIL_GRASS_FIRE = register("devil_grass_fire", new DevilFlamesBlock(flames(15)));

	// --- nether weave -----------------------------------------------------------------
	public static final Block NETHER_WEAVE = withItem("nether_weave", new Block(BlockBehaviour.Properties.of().strength(0.8f)));

	// --- vents ---------------------------------------------------------------------
	public static final Block LIQUID_MAGMA = register("liquid_magma", new Block(fluid(15)));
	/**
	 * No loot table, so breaking it drops nothing; it gives full light at 15.
	 */
	public static final Block ERUPTION_BLOCK = register("eruption_block",
			new EruptionBlock(BlockBehaviour.Properties.of().strength(3.0f).noLootTable().lightLevel(s -> 15)));
	/**
	 * Same settings as TAR_FLUID: replaceable, no collision, no light.
	 */
	public static final Block GEYSER_WATER = register("geyser_water", new Block(fluid(0)));

	/**
	 * Registers one flare block per DyeColor, in enum order, through register rather than
	 * withItem. BurntAdditionsItems gives each one a FlareItem under the same id instead of a
	 * plain block item.
	 */
	private static Map<DyeColor, Block> handFlares() {
		EnumMap<DyeColor, Block> m = new EnumMap<>(DyeColor.class);
		for (DyeColor c : DyeColor.values()) {
			// No loot table: breaking a flare drops the hand flare with its burn time instead.
			m.put(c, register(c.getName() + "_hand_flare", new FlareBlock(BlockBehaviour.Properties.of()
					.noCollission().instabreak().noLootTable()
					.lightLevel(s -> s.getValue(FlareBlock.LIT) ? 14 : 0), c)));
		}
		// Read-only, so later code cannot swap or add a colour's flare.
		return Collections.unmodifiableMap(m);
	}

	/** Flames: nothing to stand on or to pick up, replaced by whatever is placed into them. */
	private static BlockBehaviour.Properties flames(int light) {
		// The lambda captures light, so flames(10) lights every state of the block to 10 whatever
		// its properties.
		return BlockBehaviour.Properties.of().replaceable().noCollission().instabreak().noLootTable().lightLevel(s -> light);
	}

	/**
	 * Each helper call builds a new Properties, so blocks that use the same helper do not share
	 * one builder.
	 */
	private static BlockBehaviour.Properties leaves() {
		return BlockBehaviour.Properties.of().strength(0.2f).noOcclusion();
	}

	private static BlockBehaviour.Properties wood() {
		return BlockBehaviour.Properties.of().strength(2.0f);
	}

	private static BlockBehaviour.Properties wart() {
		return BlockBehaviour.Properties.of().strength(1.0f);
	}

	/**
	 * Strength 100 makes these blocks hard to break by hand; like flames, they are replaceable and
	 * have no collision.
	 */
	private static BlockBehaviour.Properties fluid(int light) {
		return BlockBehaviour.Properties.of().replaceable().noCollission().strength(100.0f).noLootTable().lightLevel(s -> light);
	}

	/**
	 * Every id goes under the burnt_additions namespace with the given path.
	 */
	private static Block register(String name, Block block) {
		return Registry.register(BuiltInRegistries.BLOCK, ResourceLocation.fromNamespaceAndPath("burnt_additions", name), block);
	}

	/**
	 * The block is added to WITH_ITEM before it is registered, so block items are later registered
	 * in declaration order.
	 */
	private static Block withItem(String name, Block block) {
		WITH_ITEM.add(block);
		return register(name, block);
	}

	/**
	 * Only logs; calling it loads the class, which registers every block above.
	 */
	public static void register() {
		// The field initialisers above have already run by the time this line executes.
		BurntAdditions.LOGGER.info("Registering Burnt Additions blocks...");
	}
}
