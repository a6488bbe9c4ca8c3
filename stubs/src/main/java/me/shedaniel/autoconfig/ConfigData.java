// Stand-in for Cloth Config's AutoConfig ConfigData: the marker of config classes, checked after loading.
package me.shedaniel.autoconfig;

public interface ConfigData {
	default void validatePostLoad() throws ValidationException {
	}

	class ValidationException extends Exception {
		public ValidationException(String message) {
			super(message);
		}
	}
}
