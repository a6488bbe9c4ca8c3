package net.belvilia.burntadditions.block;

import net.minecraft.util.StringRepresentable;

/**
 * How a {@link FlareBlock} is attached to its support.
 */
public enum FlarePlacement implements StringRepresentable {
    /**
     * The serialised names are the values stored for the placement block-state property, so
     * renaming them changes saved states and models.
     */
    STANDING("standing"),
    WALL("wall"),
    GROUND("ground");

    private final String name;

    FlarePlacement(String name) {
        this.name = name;
    }

    @Override
    public String getSerializedName() {
        return name;
    }
}
