// Stand-in for Minecraft's TextureSheetParticle (with SingleQuadParticle's size): a one-quad particle showing a sprite.
package net.minecraft.client.particle;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;

public abstract class TextureSheetParticle extends Particle {
	protected TextureAtlasSprite sprite;
	protected float quadSize = 0.1F + this.random.nextFloat() * 0.1F;

	protected TextureSheetParticle(ClientLevel level, double x, double y, double z) {
		super(level, x, y, z);
	}

	protected void setSprite(TextureAtlasSprite sprite) {
		this.sprite = sprite;
	}

	public void setSpriteFromAge(SpriteSet sprites) {
		if (!this.removed)
			this.setSprite(sprites.get(this.age, this.lifetime));
	}

	public float getQuadSize(float partialTicks) {
		return this.quadSize;
	}
}
