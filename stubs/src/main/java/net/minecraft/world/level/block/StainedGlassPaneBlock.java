// Stand-in for Minecraft's StainedGlassPaneBlock.
package net.minecraft.world.level.block;

public class StainedGlassPaneBlock extends IronBarsBlock {
	public StainedGlassPaneBlock(Properties properties) {
		super(properties);
	}
}
