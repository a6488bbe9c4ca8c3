// Stand-in for GeckoLib's AnimationController: picks, each tick, the animation to play (its handler's choice or a triggered one).
package software.bernie.geckolib.animation;

import java.util.HashMap;
import java.util.Map;

import software.bernie.geckolib.animatable.GeoAnimatable;

public class AnimationController<T extends GeoAnimatable> {
	private final T animatable;
	private final String name;
	private final AnimationStateHandler<T> stateHandler;
	private final Map<String, RawAnimation> triggerableAnimations = new HashMap<>();
	private RawAnimation currentAnimation;
	private RawAnimation triggeredAnimation;
	private boolean triggeredPlayed;

	/**
	 * transitionTickTime is ignored, so animations switch at once; GeckoLib blends between them
	 * over that many ticks.
	 */
	public AnimationController(T animatable, String name, int transitionTickTime, AnimationStateHandler<T> stateHandler) {
		this.animatable = animatable;
		this.name = name;
		this.stateHandler = stateHandler;
	}

	public AnimationController<T> triggerableAnim(String name, RawAnimation animation) {
		triggerableAnimations.put(name, animation);
		return this;
	}

	public String getName() {
		return name;
	}

	/** The animation playing now; null when stopped. */
	public RawAnimation getCurrentRawAnimation() {
		return currentAnimation;
	}

	public boolean isPlayingTriggeredAnimation() {
		return triggeredAnimation != null;
	}

	public void setAnimation(RawAnimation animation) {
		currentAnimation = animation;
	}

	public boolean tryTriggerAnimation(String animName) {
		RawAnimation animation = triggerableAnimations.get(animName);
		if (animation == null)
			return false;
		triggeredAnimation = animation;
		triggeredPlayed = false;
		currentAnimation = animation;
		return true;
	}

	/**
	 * One tick: a triggered animation plays instead of the handler's choice; with no animation
	 * lengths on this host, a play-once one lasts the tick it is first played through, a looped
	 * one until stopped. Otherwise the handler picks (STOP stops).
	 */
	void process(AnimationState<T> state) {
		if (triggeredAnimation != null && (!triggeredPlayed || triggeredAnimation.loops())) {
			triggeredPlayed = true;
			currentAnimation = triggeredAnimation;
			return;
		}
		triggeredAnimation = null;
		state.controller = this;
		if (stateHandler.handle(state) == PlayState.STOP)
			currentAnimation = null;
	}

	@FunctionalInterface
	public interface AnimationStateHandler<A extends GeoAnimatable> {
		PlayState handle(AnimationState<A> state);
	}
}
