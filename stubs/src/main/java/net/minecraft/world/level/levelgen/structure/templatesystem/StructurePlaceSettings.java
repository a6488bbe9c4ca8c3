// Stand-in for Minecraft's StructurePlaceSettings.
package net.minecraft.world.level.levelgen.structure.templatesystem;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds only processors and ignoreEntities; Minecraft's settings also hold rotation and mirror.
 */
public class StructurePlaceSettings {
	final List<StructureProcessor> processors = new ArrayList<>();
	boolean ignoreEntities;

	public StructurePlaceSettings setIgnoreEntities(boolean ignore) {
		ignoreEntities = ignore;
		return this;
	}

	public StructurePlaceSettings addProcessor(StructureProcessor processor) {
		processors.add(processor);
		return this;
	}
}
