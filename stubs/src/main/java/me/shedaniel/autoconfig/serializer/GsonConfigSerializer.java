// Stand-in for Cloth Config's GsonConfigSerializer: no file on this host, so reading gives the defaults and writing does nothing.
package me.shedaniel.autoconfig.serializer;

import me.shedaniel.autoconfig.ConfigData;
import me.shedaniel.autoconfig.annotation.Config;

public class GsonConfigSerializer<T extends ConfigData> implements ConfigSerializer<T> {
	private final Class<T> configClass;

	/**
	 * Ignores the definition, which names Cloth Config's file.
	 */
	public GsonConfigSerializer(Config definition, Class<T> configClass) {
		this.configClass = configClass;
	}

	@Override
	public void serialize(T config) {
	}

	@Override
	public T deserialize() {
		return createDefault();
	}

	@Override
	public T createDefault() {
		try {
			var constructor = configClass.getDeclaredConstructor();
			constructor.setAccessible(true);
			return constructor.newInstance();
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException("Config class " + configClass + " needs a no-argument constructor", e);
		}
	}
}
