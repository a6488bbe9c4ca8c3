// Stand-in for GeckoLib's AnimatableManager: an animatable's controllers by name.
package software.bernie.geckolib.animation;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import software.bernie.geckolib.animatable.GeoAnimatable;

public class AnimatableManager<T extends GeoAnimatable> {
	private final T animatable;
	private final Map<String, AnimationController<T>> controllers = new LinkedHashMap<>();

	@SuppressWarnings("unchecked")
	public AnimatableManager(GeoAnimatable animatable) {
		this.animatable = (T) animatable;
		ControllerRegistrar registrar = new ControllerRegistrar(new ArrayList<>());
		animatable.registerControllers(registrar);
		for (AnimationController<?> controller : registrar.controllers())
			controllers.put(controller.getName(), (AnimationController<T>) controller);
	}

	public Map<String, AnimationController<T>> getAnimationControllers() {
		return controllers;
	}

	/** Triggers the animation on the named controller, or on the first one that has it when the name is null. */
	public void tryTriggerAnimation(String controllerName, String animName) {
		for (AnimationController<T> controller : controllers.values())
			if ((controllerName == null || controllerName.equals(controller.getName())) && controller.tryTriggerAnimation(animName))
				return;
	}

	/** Stand-in hook, run by the entity each tick: every controller picks its animation. */
	public void tickControllers(boolean moving) {
		for (AnimationController<T> controller : controllers.values())
			controller.process(new AnimationState<>(animatable, 0.0F, 0.0F, 0.0F, moving));
	}

	public record ControllerRegistrar(List<AnimationController<? extends GeoAnimatable>> controllers) {
		public ControllerRegistrar add(AnimationController<?>... toAdd) {
			controllers.addAll(List.of(toAdd));
			return this;
		}
	}
}
