// Stand-in for Minecraft's ParticleRenderType: the sheet a particle would be drawn with (nothing is drawn).
package net.minecraft.client.particle;

public interface ParticleRenderType {
	ParticleRenderType PARTICLE_SHEET_OPAQUE = named("PARTICLE_SHEET_OPAQUE");
	ParticleRenderType PARTICLE_SHEET_TRANSLUCENT = named("PARTICLE_SHEET_TRANSLUCENT");

	private static ParticleRenderType named(String name) {
		return new ParticleRenderType() {
			@Override
			public String toString() {
				return name;
			}
		};
	}
}
