package net.belvilia.burntadditions.world;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.saveddata.SavedData;

/**
 * Persists the per-world soul-clearing target and the search throttle.
 *
 * The locator is spawn-only and throttled (exponential back-off, capped
 * attempts), and never repeats the scan once it gives up.
 */
public class SoulClearingState extends SavedData {

    /** Once found, reused from then on. */
    public boolean found = false;
    /**
     * Block coordinates of the structure. They are only meaningful while found is true, and y is
     * not kept.
     */
    public int tx = 0, tz = 0;

    /** Back-off throttle. No search runs before nextLocate. */
    public long nextLocate = 0L;
    /** Set once MAX_ATTEMPTS searches came up empty; no further searches run. */
    public boolean gaveUp = false;
    /**
     * Number of empty searches so far. It reaches MAX_ATTEMPTS exactly when gaveUp becomes true.
     */
    public int attempts = 0;

    private static final String ID = "burnt_additions_soul_clearing";

    public static final SavedData.Factory<SoulClearingState> TYPE = new SavedData.Factory<>(
            SoulClearingState::new,
            SoulClearingState::fromNbt,
            null
    );

    public static SoulClearingState get(ServerLevel world) {
        // Loads the state from the save, or creates a fresh default one. Both found and gaveUp
        // start false, so the first call searches right away.
        return world.getDataStorage().computeIfAbsent(TYPE, ID);
    }

    @Override
    public CompoundTag save(CompoundTag nbt, HolderLookup.Provider registries) {
        nbt.putBoolean("found", found);
        nbt.putInt("tx", tx);
        nbt.putInt("tz", tz);
        nbt.putLong("nextLocate", nextLocate);
        nbt.putBoolean("gaveUp", gaveUp);
        nbt.putInt("attempts", attempts);
        return nbt;
    }

    /**
     * Missing keys read as false or 0, so older or partial saves restart the search immediately.
     */
    private static SoulClearingState fromNbt(CompoundTag nbt, HolderLookup.Provider registries) {
        SoulClearingState s = new SoulClearingState();
        s.found = nbt.getBoolean("found");
        s.tx = nbt.getInt("tx");
        s.tz = nbt.getInt("tz");
        s.nextLocate = nbt.getLong("nextLocate");
        s.gaveUp = nbt.getBoolean("gaveUp");
        s.attempts = nbt.getInt("attempts");
        return s;
    }
}
