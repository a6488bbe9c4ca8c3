package net.belvilia.burntadditions.init;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.belvilia.burntadditions.BurntAdditions;
import net.belvilia.burntadditions.blockentity.FlareBlockEntity;

public class BurntAdditionsBlockEntities {

    /**
     * Valid blocks are taken from HAND_FLARES when this class loads, so that map must be filled
     * first.
     */
    public static final BlockEntityType<FlareBlockEntity> FLARE =
            register(
                    "flare",
                    BlockEntityType.Builder.of(
                            FlareBlockEntity::new,
                            BurntAdditionsBlocks.HAND_FLARES.values()
                                    .toArray(Block[]::new)
                    ).build(null)
            );

    private static <T extends BlockEntity> BlockEntityType<T> register(String name, BlockEntityType<T> blockEntityType) {
        return Registry.register(BuiltInRegistries.BLOCK_ENTITY_TYPE,
                ResourceLocation.fromNamespaceAndPath("burnt_additions", name),
                blockEntityType);
    }

    /**
     * Calling this forces class loading, which runs the static registration above; the log line
     * alone does nothing else.
     */
    public static void register() {
        BurntAdditions.LOGGER.info("Registering Burnt Additions block entities...");
    }
}
