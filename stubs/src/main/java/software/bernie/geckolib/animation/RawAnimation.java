// Stand-in for GeckoLib's RawAnimation: a chain of named animations, each played once or looped.
package software.bernie.geckolib.animation;

import java.util.ArrayList;
import java.util.List;

public final class RawAnimation {
	private final List<Stage> stages = new ArrayList<>();

	private RawAnimation() {
	}

	public static RawAnimation begin() {
		return new RawAnimation();
	}

	public RawAnimation thenPlay(String animationName) {
		stages.add(new Stage(animationName, false));
		return this;
	}

	public RawAnimation thenLoop(String animationName) {
		stages.add(new Stage(animationName, true));
		return this;
	}

	/** Whether the chain ends in a looped animation (plays until stopped). */
	boolean loops() {
		return !stages.isEmpty() && stages.get(stages.size() - 1).loop();
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof RawAnimation other && other.stages.equals(stages);
	}

	@Override
	public int hashCode() {
		return stages.hashCode();
	}

	@Override
	public String toString() {
		return "RawAnimation" + stages;
	}

	public record Stage(String animationName, boolean loop) {
	}
}
