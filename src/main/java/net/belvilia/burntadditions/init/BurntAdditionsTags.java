/*
 * Declares the tag keys the mod tests blocks, items and entity types against. Each key is built
 * once, when the class loads, from a registry and a namespaced path. Which entries belong to a tag
 * comes from data, not from this class. Most keys use the burnt_additions namespace through three
 * helpers, while two block keys point into the burnt namespace.
 */
package net.belvilia.burntadditions.init;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;

/**
 * Mod tag keys.
 */
public class BurntAdditionsTags {
    // --- blocks ----------------------------------------------------------
    public static final TagKey<Block> SULPHUR_BLOCKS = blockTag("sulphur_blocks");
    public static final TagKey<Block> VENT_CATALYST = blockTag("vent_catalyst");
    public static final TagKey<Block> SOUL_FIRE = blockTag("soul_fire");
    public static final TagKey<Block> SULPHUR_TRAIL_PLACEABLE_ON = blockTag("sulphur_trail_placeable_on");
    public static final TagKey<Block> SLOW_BLOCKS = blockTag("slow_blocks");
    /**
     * SoulBurnBabyProcedure checks this tag before WILL_SOUL_BURN_LEAVES, so a block in both tags
     * goes to the branch start procedure.
     */
    public static final TagKey<Block> WILL_SOUL_BURN_BRANCH = blockTag("will_soul_burn_branch");
    public static final TagKey<Block> WILL_SOUL_BURN_LEAVES = blockTag("will_soul_burn_leaves");
    // --- items -----------------------------------------------------------
    public static final TagKey<Item> NETHERWEAVE_MATERIALS = itemTag("netherweave_materials");
    // --- entity types ----------------------------------------------------
    public static final TagKey<EntityType<?>> SMOKE_IMMUNE = entityTag("smoke_immune");
    // --- block tags from the burnt namespace -----------------------------
    public static final TagKey<Block> BURNT_BLOCKS = TagKey.create(
            Registries.BLOCK, ResourceLocation.fromNamespaceAndPath("burnt", "burnt_blocks"));
    /**
     * Built with TagKey.create directly because the helpers always use the burnt_additions
     * namespace.
     */
    public static final TagKey<Block> SOUL_FIRE_BLOCKS = TagKey.create(
            Registries.BLOCK, ResourceLocation.fromNamespaceAndPath("burnt", "soul_fire_blocks"));

    /**
     * For example, blockTag("slow_blocks") yields the block tag burnt_additions:slow_blocks.
     */
    private static TagKey<Block> blockTag(String path) {
        return TagKey.create(Registries.BLOCK, ResourceLocation.fromNamespaceAndPath("burnt_additions", path));
    }

    private static TagKey<Item> itemTag(String path) {
        return TagKey.create(Registries.ITEM, ResourceLocation.fromNamespaceAndPath("burnt_additions", path));
    }

    private static TagKey<EntityType<?>> entityTag(String path) {
        return TagKey.create(Registries.ENTITY_TYPE, ResourceLocation.fromNamespaceAndPath("burnt_additions", path));
    }
}
