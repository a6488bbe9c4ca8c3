package net.belvilia.burntadditions.init;

import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.SpawnEggItem;
import net.minecraft.world.level.block.Block;
import net.belvilia.burntadditions.BurntAdditions;
import net.belvilia.burntadditions.item.FlareItem;
import net.belvilia.burntadditions.item.LitMolotovItem;

/**
 * Registered while the class initialises, after {@link BurntAdditionsBlocks}.
 */
public class BurntAdditionsItems {
	static {
		// A plain block item, under the block's own id, for each block that asks for one.
		for (Block block : BurntAdditionsBlocks.WITH_ITEM)
			register(BuiltInRegistries.BLOCK.getKey(block).getPath(), new BlockItem(block, new Item.Properties()));
	}

	/** The hand flare of each dye colour; each places its colour's flare block. */
	public static final Map<DyeColor, Item> HAND_FLARES = handFlares();
	/** Places a sulphur trail. */
	public static final Item SULPHUR = register("sulphur", new BlockItem(BurntAdditionsBlocks.SULPHUR_TRAIL, new Item.Properties()));
	/**
	 * Stacks to 16, like the hand flares.
	 */
	public static final Item LIT_MOLOTOV = register("lit_molotov", new LitMolotovItem(new Item.Properties().stacksTo(16)));
	/** Breathing equipment (see the breathing_equipment item tag); wears down in toxic smoke. */
	public static final Item GAS_MASK = register("gas_mask", new Item(new Item.Properties().durability(240)));
	/** Used on a block, adds a Fire Devil there. */
	public static final Item FIRE_DEVIL_SPAWN_EGG = register("fire_devil_spawn_egg",
			new SpawnEggItem(BurntAdditionsEntities.FIRE_DEVIL, 0x3A1A0E, 0xFF8C1A, new Item.Properties()));

	/**
	 * Reads BurntAdditionsBlocks.HAND_FLARES, which holds every DyeColor, so get(c) never returns
	 * null here. The static block above runs first, so the plain block items are registered before
	 * any hand flare.
	 */
	private static Map<DyeColor, Item> handFlares() {
		EnumMap<DyeColor, Item> m = new EnumMap<>(DyeColor.class);
		for (DyeColor c : DyeColor.values())
			m.put(c, register(c.getName() + "_hand_flare", new FlareItem(BurntAdditionsBlocks.HAND_FLARES.get(c), new Item.Properties().stacksTo(16))));
		return Collections.unmodifiableMap(m);
	}

	/**
	 * Same namespace as the blocks; a block item and its block share one id path.
	 */
	private static Item register(String name, Item item) {
		return Registry.register(BuiltInRegistries.ITEM, ResourceLocation.fromNamespaceAndPath("burnt_additions", name), item);
	}

	/**
	 * Only logs; calling it loads the class, which registers every item above.
	 */
	public static void register() {
		BurntAdditions.LOGGER.info("Registering Burnt Additions items...");
	}
}
