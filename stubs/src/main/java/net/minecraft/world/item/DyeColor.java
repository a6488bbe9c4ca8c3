// Stand-in for Minecraft's DyeColor: the sixteen dye colours.
package net.minecraft.world.item;

import com.mojang.serialization.Codec;

import net.minecraft.util.StringRepresentable;

public enum DyeColor implements StringRepresentable {
	WHITE("white"), ORANGE("orange"), MAGENTA("magenta"), LIGHT_BLUE("light_blue"), YELLOW("yellow"), LIME("lime"),
	PINK("pink"), GRAY("gray"), LIGHT_GRAY("light_gray"), CYAN("cyan"), PURPLE("purple"), BLUE("blue"), BROWN("brown"),
	GREEN("green"), RED("red"), BLACK("black");

	/**
	 * An unknown name decodes to WHITE in this stub, while Minecraft's enum codec reports an
	 * error.
	 */
	public static final Codec<DyeColor> CODEC = Codec.STRING.xmap(name -> byName(name, WHITE), DyeColor::getName);

	private final String name;

	DyeColor(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	@Override
	public String getSerializedName() {
		return name;
	}

	public static DyeColor byName(String name, DyeColor fallback) {
		for (DyeColor c : values())
			if (c.name.equals(name))
				return c;
		return fallback;
	}
}
