// Stand-in for Minecraft's Structure: a registered structure type (generation itself is not modelled).
package net.minecraft.world.level.levelgen.structure;

public class Structure {
}
