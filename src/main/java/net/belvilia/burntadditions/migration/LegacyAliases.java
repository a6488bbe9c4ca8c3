/*
 * Keeps old block and item ids resolvable by registering a replacement object under each legacy
 * id, which points at the id that now takes its place. Four tables feed this: ids from the burnt
 * namespace and renamed ids from burnt_additions, each split into blocks and items, all filled by
 * the static blocks before register can run. register adds every entry to the built-in registries
 * and installs a chunk-load listener. That listener checks a loaded server chunk's section
 * palettes and, only when an alias block may be present, queues a sweep that rewrites each alias
 * block in the chunk to its target's default state.
 */
package net.belvilia.burntadditions.migration;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.chunk.LevelChunkSection;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.level.ChunkEvent;
import net.belvilia.burntadditions.BurntAdditions;
import net.belvilia.burntadditions.util.DeferredWork;

/**
 * Registry aliases for saved-world compatibility with Burnt.
 *
 * <p>Each legacy id is registered as a {@link LegacyAliasBlock} or {@link LegacyAliasItem}
 * pointing at its replacement, and chunks holding alias blocks are swept on load.
 */
public final class LegacyAliases {

    // Original Burnt block ids -> current replacements; targets may be vanilla blocks.
    private static final Map<String, String> BLOCKS = new HashMap<>();
    // Original Burnt item ids -> current replacements.
    private static final Map<String, String> ITEMS = new HashMap<>();

    // Renamed burnt_additions ids -> current replacements.
    private static final Map<String, String> RENAMED_BLOCKS = new HashMap<>();
    /**
     * Holds renamed item ids from the burnt_additions namespace; an id may appear here and in
     * ITEMS because they register under different namespaces.
     */
    private static final Map<String, String> RENAMED_ITEMS = new HashMap<>();

    /**
     * Only static members are used, so no instance is ever created.
     */
    private LegacyAliases() {}

    /**
     * Must run after class initialization, which Java guarantees because calling this method loads
     * the class and runs the static blocks that fill the maps first. HashMap iteration order is
     * unspecified, so the order of registrations within each map is not fixed.
     */
    public static void register() {
        // Each alias keeps only the parsed target id; the target block is looked up when
        // targetState is called, not here, so a target does not need to be registered before its
        // alias.
        BLOCKS.forEach((old, target) -> Registry.register(BuiltInRegistries.BLOCK,
                ResourceLocation.fromNamespaceAndPath("burnt", old), new LegacyAliasBlock(targetId(target))));
        ITEMS.forEach((old, target) -> Registry.register(BuiltInRegistries.ITEM,
                ResourceLocation.fromNamespaceAndPath("burnt", old), new LegacyAliasItem(targetId(target))));
        // Uses the burnt_additions namespace, so a key such as black_ice creates an id separate
        // from the burnt:black_ice entry registered above.
        RENAMED_BLOCKS.forEach((old, target) -> Registry.register(BuiltInRegistries.BLOCK,
                ResourceLocation.fromNamespaceAndPath("burnt_additions", old), new LegacyAliasBlock(targetId(target))));
        RENAMED_ITEMS.forEach((old, target) -> Registry.register(BuiltInRegistries.ITEM,
                ResourceLocation.fromNamespaceAndPath("burnt_additions", old), new LegacyAliasItem(targetId(target))));

        // On chunk load, check the section palettes for alias states; only chunks that
        // may hold an alias get the full sweep, deferred by one tick.
        NeoForge.EVENT_BUS.addListener((ChunkEvent.Load event) -> {
            // Ignores client levels and chunks that are not full LevelChunk instances, such as
            // chunks still being generated.
            if (!(event.getLevel() instanceof ServerLevel world)
                    || !(event.getChunk() instanceof LevelChunk chunk)) return;
            // Palette check only, so chunks without any alias states cost no block-by-block scan.
            if (!hasAlias(chunk)) return;
            // Only the position is captured; sweep looks the blocks up again through the level
            // when it runs rather than holding this chunk object.
            ChunkPos cp = chunk.getPos();
            DeferredWork.queue(1, () -> sweep(world, cp));
        });
    }

    /**
     * Expects a full namespace:path string; every target in the tables includes its namespace,
     * such as minecraft:furnace.
     */
    private static ResourceLocation targetId(String target) {
        return ResourceLocation.parse(target);
    }

    /**
     * Returns true as soon as one section qualifies; null sections and all-air sections are
     * skipped without reading their palettes.
     */
    private static boolean hasAlias(LevelChunk chunk) {
        for (LevelChunkSection section : chunk.getSections()) {
            // maybeHas tests the palette's entries, which can include states no longer placed, so
            // true means an alias may be present; a false positive only leads to a sweep that
            // converts nothing.
            if (section != null && !section.hasOnlyAir()
                    && section.getStates().maybeHas(s -> s.getBlock() instanceof LegacyAliasBlock)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Converts every alias block in the chunk column to its target's default state, so properties
     * from the old state are not carried over.
     */
    private static void sweep(ServerLevel world, ChunkPos cp) {
        // The chunk may have unloaded during the delay; returning early avoids reading blocks in a
        // chunk that is no longer loaded.
        if (!world.hasChunk(cp.x, cp.z)) return;
        int converted = 0;
        BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos();
        // Scans the full 16 by 16 column across the build height; with a height of 384 that is 16
        // × 16 × 384 = 98,304 block reads per swept chunk.
        for (int x = cp.getMinBlockX(); x <= cp.getMaxBlockX(); x++) {
            for (int z = cp.getMinBlockZ(); z <= cp.getMaxBlockZ(); z++) {
                // The upper bound is exclusive because getMaxBuildHeight is one above the highest
                // buildable y.
                for (int y = world.getMinBuildHeight(); y < world.getMaxBuildHeight(); y++) {
                    if (world.getBlockState(pos.set(x, y, z)).getBlock() instanceof LegacyAliasBlock alias) {
                        world.setBlock(pos, alias.targetState(), Block.UPDATE_ALL);
                        converted++;
                    }
                }
            }
        }
        // Logs only when something changed, so false positives from the palette check leave no log
        // line.
        if (converted > 0) BurntAdditions.LOGGER.info(
                "Migrated {} legacy Burnt block(s) in chunk {}", converted, cp);
    }

    static {
        // One local name fills BLOCKS first and is then pointed at ITEMS; both tables are keyed by
        // paths in the burnt namespace.
        Map<String, String> m = BLOCKS;
        m.put("black_ice", "burnt_additions:soul_ice");
        m.put("black_ice_active", "burnt_additions:soul_ice_active");
        m.put("blaze_barrel", "burnt_additions:blaze_barrel");
        m.put("blaze_barrel_active", "burnt_additions:blaze_barrel_active");
        m.put("blaze_barrel_blast_block", "burnt_additions:blaze_barrel_blast_block");
        m.put("blazing_soul_log", "burnt_additions:smoldering_soul_log");
        m.put("burnt_soul_fence", "burnt_additions:soul_tempered_fence");
        m.put("burnt_soul_fence_gate", "burnt_additions:soul_tempered_fence_gate");
        m.put("burnt_soul_leaves", "burnt_additions:burnt_soul_leaves");
        m.put("burnt_soul_log", "burnt_additions:soul_tempered_log");
        m.put("burnt_soul_planks", "burnt_additions:soul_tempered_planks");
        m.put("burnt_soul_slab", "burnt_additions:soul_tempered_planks_slab");
        m.put("burnt_soul_stairs", "burnt_additions:soul_tempered_planks_stairs");
        m.put("devil_flames", "burnt_additions:devil_flames");
        m.put("devil_grass_fire", "burnt_additions:devil_grass_fire");
        m.put("eruption_block", "burnt_additions:eruption_block");
        m.put("flaming_tar", "burnt_additions:flaming_tar_fluid");
        m.put("geyser_water", "burnt_additions:geyser_water");
        // A target may be a vanilla block, so the alias resolves to minecraft:furnace rather than
        // a burnt_additions block.
        m.put("glass_furnace", "minecraft:furnace");
        m.put("liquid_magma", "burnt_additions:liquid_magma");
        m.put("nether_weave", "burnt_additions:nether_weave");
        m.put("pitch", "burnt_additions:pitch_block");
        m.put("smoldering_crimson_stem", "burnt_additions:smoldering_soul_crimson_stem");
        m.put("smoldering_nether_wart", "burnt_additions:smoldering_soul_wart");
        m.put("smoldering_soul_log", "burnt_additions:smoldering_soul_log");
        m.put("smoldering_soul_planks", "burnt_additions:smoldering_soul_planks");
        m.put("smoldering_soul_slab", "burnt_additions:smoldering_soul_slab");
        m.put("smoldering_soul_stairs", "burnt_additions:smoldering_soul_stairs");
        // Several old ids can share one target; smoldering_nether_wart and smoldering_soul_wart
        // both become burnt_additions:smoldering_soul_wart.
        m.put("smoldering_soul_wart", "burnt_additions:smoldering_soul_wart");
        m.put("smoldering_warped_stem", "burnt_additions:smoldering_soul_warped_stem");
        m.put("smoldering_warped_wart", "burnt_additions:smoldering_soul_warped_wart");
        m.put("soul_acacia_leaves", "burnt_additions:soul_acacia_leaves");
        m.put("soul_birch_leaves", "burnt_additions:soul_birch_leaves");
        m.put("soul_cherry_leaves", "burnt_additions:soul_cherry_leaves");
        m.put("soul_fire_1", "burnt_additions:soul_fire_1");
        m.put("soul_fire_2", "burnt_additions:soul_fire_2");
        m.put("soul_fire_3", "burnt_additions:soul_fire_3");
        m.put("soul_fire_4", "burnt_additions:soul_fire_4");
        m.put("soul_fire_5", "burnt_additions:soul_fire_5");
        m.put("soul_fire_6", "burnt_additions:soul_fire_6");
        m.put("soul_fire_7", "burnt_additions:soul_fire_7");
        m.put("soul_fire_8", "burnt_additions:soul_fire_8");
        m.put("soul_fire_set_block", "burnt_additions:soul_fire_set_block");
        m.put("soul_flames_ground", "burnt_additions:soul_flames_ground");
        m.put("soul_jungle_leaves", "burnt_additions:soul_jungle_leaves");
        m.put("soul_mangrove_leaves", "burnt_additions:soul_mangrove_leaves");
        m.put("soul_oak_leaves", "burnt_additions:soul_oak_leaves");
        m.put("soul_spruce_leaves", "burnt_additions:soul_spruce_leaves");
        m.put("soul_wart", "burnt_additions:soul_wart");
        m.put("sulphur_block", "burnt_additions:sulphur_ore");
        m.put("sulphur_trail", "burnt_additions:sulphur_trail");
        m.put("tar", "burnt_additions:tar_fluid");
        m.put("tar_barrel", "burnt_additions:tar_barrel");
        m.put("tar_block", "minecraft:coal_block");
        m.put("tar_cauldron", "burnt_additions:tar_cauldron");
        m.put("tempered_glass", "minecraft:glass");
        m.put("tempered_glass_pane", "minecraft:glass_pane");
        // Item entries are independent of block entries; an id can appear in both tables because
        // blocks and items live in separate registries.
        m = ITEMS;
        m.put("black_ice", "burnt_additions:soul_ice");
        m.put("blaze_barrel", "burnt_additions:blaze_barrel");
        // Three old bow ids, blaze_flint_bow, flint_bow and soul_flint_bow, all turn into
        // burnt_additions:flint_bow.
        m.put("blaze_flint_bow", "burnt_additions:flint_bow");
        m.put("blazing_soul_log", "burnt_additions:smoldering_soul_log");
        m.put("burnt_forest_ambience", "burnt_additions:burnt_forest_ambience");
        m.put("burnt_soul_fence", "burnt_additions:soul_tempered_fence");
        m.put("burnt_soul_fence_gate", "burnt_additions:soul_tempered_fence_gate");
        m.put("burnt_soul_leaves", "burnt_additions:burnt_soul_leaves");
        m.put("burnt_soul_log", "burnt_additions:soul_tempered_log");
        m.put("burnt_soul_planks", "burnt_additions:soul_tempered_planks");
        m.put("burnt_soul_slab", "burnt_additions:soul_tempered_planks_slab");
        m.put("burnt_soul_stairs", "burnt_additions:soul_tempered_planks_stairs");
        m.put("fire_devil_spawn_egg", "burnt_additions:fire_devil_spawn_egg");
        m.put("flint_bow", "burnt_additions:flint_bow");
        m.put("gas_mask_armor_helmet", "burnt_additions:gas_mask");
        m.put("glass_furnace", "minecraft:furnace");
        m.put("liquid_magma_bucket", "burnt_additions:liquid_magma_bucket");
        m.put("lit_match_item", "burnt_additions:match");
        m.put("lit_molotov", "burnt_additions:lit_molotov");
        m.put("match", "burnt_additions:match");
        m.put("molotov", "burnt_additions:molotov");
        m.put("nether_weave", "burnt_additions:nether_weave");
        m.put("nether_weave_armor_boots", "burnt_additions:nether_weave_armor_boots");
        m.put("nether_weave_armor_chestplate", "burnt_additions:nether_weave_armor_chestplate");
        m.put("nether_weave_armor_helmet", "burnt_additions:nether_weave_armor_helmet");
        m.put("nether_weave_armor_leggings", "burnt_additions:nether_weave_armor_leggings");
        m.put("pitch", "burnt_additions:pitch_block");
        m.put("pitch_resin", "burnt_additions:pitch_resin");
        m.put("rain_stick", "burnt_additions:rain_stick");
        m.put("smoldering_crimson_stem", "burnt_additions:smoldering_soul_crimson_stem");
        m.put("smoldering_nether_wart", "burnt_additions:smoldering_soul_wart");
        m.put("smoldering_soul_log", "burnt_additions:smoldering_soul_log");
        m.put("smoldering_soul_planks", "burnt_additions:smoldering_soul_planks");
        m.put("smoldering_soul_wart", "burnt_additions:smoldering_soul_wart");
        m.put("smoldering_warped_stem", "burnt_additions:smoldering_soul_warped_stem");
        m.put("smoldering_warped_wart", "burnt_additions:smoldering_soul_warped_wart");
        m.put("soul_acacia_leaves", "burnt_additions:soul_acacia_leaves");
        m.put("soul_birch_leaves", "burnt_additions:soul_birch_leaves");
        m.put("soul_charge", "burnt_additions:soul_charge");
        m.put("soul_cherry_leaves", "burnt_additions:soul_cherry_leaves");
        m.put("soul_flint_bow", "burnt_additions:flint_bow");
        m.put("soul_jungle_leaves", "burnt_additions:soul_jungle_leaves");
        m.put("soul_mangrove_leaves", "burnt_additions:soul_mangrove_leaves");
        m.put("soul_oak_leaves", "burnt_additions:soul_oak_leaves");
        m.put("soul_spruce_leaves", "burnt_additions:soul_spruce_leaves");
        m.put("soul_wart", "burnt_additions:soul_wart");
        m.put("sulphur", "burnt_additions:sulphur");
        m.put("sulphur_block", "burnt_additions:sulphur_ore");
        m.put("tar_barrel", "burnt_additions:tar_barrel");
        m.put("tar_block", "minecraft:coal_block");
        m.put("tar_bottle", "burnt_additions:tar_bottle");
        m.put("tar_bucket", "burnt_additions:tar_bucket");
        m.put("tempered_glass", "minecraft:glass");
        m.put("tempered_glass_pane", "minecraft:glass_pane");
        m.put("wisp_spawn_egg", "burnt_additions:wisp_spawn_egg");
        m.put("wispy", "burnt_additions:wispy");
    }

    static {
        // These keys are registered under burnt_additions, not burnt, and point at the same
        // targets as the matching burnt:black_ice entries.
        RENAMED_BLOCKS.put("black_ice", "burnt_additions:soul_ice");
        RENAMED_BLOCKS.put("black_ice_active", "burnt_additions:soul_ice_active");
        RENAMED_ITEMS.put("black_ice", "burnt_additions:soul_ice");
    }
}
