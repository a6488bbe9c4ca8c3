// Stand-in for GeckoLib's GeoEntity: an animated entity; triggering an animation needs no networking here.
package software.bernie.geckolib.animatable;

import net.minecraft.world.entity.Entity;

public interface GeoEntity extends GeoAnimatable {
	/** Plays the controller's triggerable animation of that name (any controller when the name is null). */
	default void triggerAnim(String controllerName, String animName) {
		getAnimatableInstanceCache().getManagerForId(((Entity) this).getId()).tryTriggerAnimation(controllerName, animName);
	}
}
