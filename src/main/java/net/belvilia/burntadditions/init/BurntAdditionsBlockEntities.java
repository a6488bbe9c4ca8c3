/*
 * Builds the flare block entity type in a static field, bound to every block in
 * BurntAdditionsBlocks.HAND_FLARES. It queues that type under its burnt_additions id in an
 * insertion-ordered map. register(RegisterEvent) then hands each queued entry to the registry
 * helper.
 */
package net.belvilia.burntadditions.init;

import java.util.LinkedHashMap;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.neoforged.neoforge.registries.RegisterEvent;
import net.belvilia.burntadditions.BurntAdditions;
import net.belvilia.burntadditions.blockentity.FlareBlockEntity;

public class BurntAdditionsBlockEntities {
	// types are collected here and registered on RegisterEvent
	private static final LinkedHashMap<ResourceLocation, BlockEntityType<?>> PENDING = new LinkedHashMap<>();

	private static <T extends BlockEntity> BlockEntityType<T> register(String name, BlockEntityType<T> type) {
		PENDING.put(ResourceLocation.fromNamespaceAndPath("burnt_additions", name), type);
		return type;
	}

	public static final BlockEntityType<FlareBlockEntity> FLARE = register("flare",
			BlockEntityType.Builder.of(FlareBlockEntity::new, BurntAdditionsBlocks.HAND_FLARES.values().toArray(new Block[0])).build(null));

	public static void register(RegisterEvent event) {
		// The event fires for each registry, but this lambda runs only for the block entity type
		// registry.
		event.register(Registries.BLOCK_ENTITY_TYPE, helper -> PENDING.forEach(helper::register));
	}

	/**
	 * Only logs, but a call still triggers class initialization, which builds FLARE and fills
	 * PENDING.
	 */
	public static void register() {
		BurntAdditions.LOGGER.info("Registering Burnt Additions block entities...");
	}
}
