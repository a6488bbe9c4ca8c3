// Stand-in for Minecraft's Items: the vanilla items the project (and the stand-in) name, under minecraft ids.
package net.minecraft.world.item;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

public class Items {
	public static final Item AIR = register("air", new Item(new Item.Properties()));
	public static final Item FLINT_AND_STEEL = register("flint_and_steel", new FlintAndSteelItem(new Item.Properties().durability(64)));
	public static final Item FIRE_CHARGE = register("fire_charge", new FireChargeItem(new Item.Properties()));
	/**
	 * Snowballs and splash potions are plain Items here, so using them in the air throws nothing,
	 * unlike Minecraft.
	 */
	public static final Item SNOWBALL = register("snowball", new Item(new Item.Properties().stacksTo(16)));
	public static final Item SPLASH_POTION = register("splash_potion", new Item(new Item.Properties().stacksTo(1)));
	public static final Item COAL_BLOCK = registerBlock(Blocks.COAL_BLOCK, "coal_block");
	public static final Item FURNACE = registerBlock(Blocks.FURNACE, "furnace");
	public static final Item GLASS = registerBlock(Blocks.GLASS, "glass");
	public static final Item GLASS_PANE = registerBlock(Blocks.GLASS_PANE, "glass_pane");

	private static Item register(String name, Item item) {
		return Registry.register(BuiltInRegistries.ITEM, ResourceLocation.withDefaultNamespace(name), item);
	}

	private static Item registerBlock(Block block, String name) {
		return register(name, new BlockItem(block, new Item.Properties()));
	}
}
