package net.belvilia.burntadditions.feature;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.Optional;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.levelgen.feature.configurations.FeatureConfiguration;

/**
 * @param yOffset     How far below the surface the template origin is placed; defaults to 0.
 * @param fillBelow   Optional block id used to fill the air under the structure.
 * @param gate        Optional generation gate, the feature places nothing unless it opens.
 * @param ground      Optional required block id directly under the surface at the origin.
 */
public record VentFeatureConfig(ResourceLocation template, int yOffset, Optional<ResourceLocation> fillBelow, Optional<String> gate, Optional<ResourceLocation> ground) implements FeatureConfiguration {
	/**
	 * Only template is required; y_offset defaults to 0 and the remaining fields are empty when
	 * they are missing from the JSON.
	 */
	public static final Codec<VentFeatureConfig> CODEC = RecordCodecBuilder.create(i -> i.group(
			ResourceLocation.CODEC.fieldOf("template").forGetter(VentFeatureConfig::template),
			Codec.INT.optionalFieldOf("y_offset", 0).forGetter(VentFeatureConfig::yOffset),
			ResourceLocation.CODEC.optionalFieldOf("fill_below").forGetter(VentFeatureConfig::fillBelow),
			Codec.STRING.optionalFieldOf("gate").forGetter(VentFeatureConfig::gate),
			ResourceLocation.CODEC.optionalFieldOf("ground").forGetter(VentFeatureConfig::ground)
	).apply(i, VentFeatureConfig::new));
}
