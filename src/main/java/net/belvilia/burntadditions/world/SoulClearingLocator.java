/*
 * Finds the soul clearing structure nearest the world's shared spawn and keeps the outcome in the
 * per-world SoulClearingState. target is the entry point: it returns the stored state unchanged
 * once a position is found, after searching was abandoned, or before nextLocate; otherwise it runs
 * one search. Both a missing registry entry and an empty search go through backOff, which either
 * schedules the next try or ends searching.
 */
package net.belvilia.burntadditions.world;

import com.mojang.datafixers.util.Pair;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.HolderSet;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.belvilia.burntadditions.BurntAdditions;

/**
 * Finds the soul_clearing structure near world spawn for the clearing wisp.
 *
 * Searches are throttled with an exponential back-off and stop for good after
 * a capped number of empty attempts.
 */
public final class SoulClearingLocator {

    private SoulClearingLocator() {}

    private static final ResourceKey<Structure> SOUL_CLEARING = ResourceKey.create(Registries.STRUCTURE, ResourceLocation.fromNamespaceAndPath("burnt_additions", "soul_clearing"));

    private static final int RADIUS_CHUNKS = 32;
    private static final int MAX_ATTEMPTS = 3;
    /**
     * 20 ticks times 30 gives 600 ticks, 30 seconds at the normal tick rate.
     */
    private static final long BASE_RETRY_TICKS = 20L * 30L;

    public static SoulClearingState target(ServerLevel world) {
        SoulClearingState state = SoulClearingState.get(world);
        if (state.found || state.gaveUp) {
            return state;
        }
        // nextLocate starts at 0, so the first call in a new world searches at once.
        if (world.getGameTime() < state.nextLocate) {
            return state;
        }
        search(world, state);
        return state;
    }

    private static void search(ServerLevel world, SoulClearingState state) {
        Registry<Structure> registry = world.registryAccess().registryOrThrow(Registries.STRUCTURE);
        Optional<Holder.Reference<Structure>> entry = registry.getHolder(SOUL_CLEARING);
        if (entry.isEmpty()) {
            backOff(world, state); // not registered in this build
            return;
        }

        BurntAdditions.LOGGER.debug("[Wisp] searching for a soul clearing within {} chunks (attempt {})", RADIUS_CHUNKS, state.attempts + 1);

        HolderSet<Structure> set = HolderSet.direct(entry.get());
        BlockPos origin = world.getSharedSpawnPos();

        // The radius is counted in chunks, and false keeps structures that were already located
        // eligible as results.
        Pair<BlockPos, Holder<Structure>> result = world.getChunkSource().getGenerator().findNearestMapStructure(world, set, origin, RADIUS_CHUNKS, false);
        if (result != null) {
            BlockPos pos = result.getFirst();
            state.tx = pos.getX();
            state.tz = pos.getZ();
            state.found = true;
            state.setDirty();
            BurntAdditions.LOGGER.info("[Wisp] Soul clearing located at x={}, z={}", state.tx, state.tz);
        } else {
            backOff(world, state);
        }
    }

    private static void backOff(ServerLevel world, SoulClearingState state) {
        state.attempts++;
        if (state.attempts >= MAX_ATTEMPTS) {
            state.gaveUp = true;
            BurntAdditions.LOGGER.info("[Wisp] No soul clearing within {} chunks of spawn after {} attempts - wisps will not guide in this world.", RADIUS_CHUNKS, MAX_ATTEMPTS);
        } else {
            // The delay doubles with each failure: after attempt 1 it is 600 ticks, and after
            // attempt 2 it is 1200; attempt 3 sets gaveUp instead.
            state.nextLocate = world.getGameTime() + (BASE_RETRY_TICKS * (1L << (state.attempts - 1)));
        }
        // Marking dirty in both branches lets the attempt count and schedule survive a restart.
        state.setDirty();
    }
}
