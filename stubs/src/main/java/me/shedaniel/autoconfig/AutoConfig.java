// Stand-in for Cloth Config's AutoConfig: registers config classes; the config comes from the class's defaults.
package me.shedaniel.autoconfig;

import java.util.HashMap;
import java.util.Map;

import me.shedaniel.autoconfig.annotation.Config;
import me.shedaniel.autoconfig.serializer.ConfigSerializer;

public final class AutoConfig {
	private static final Map<Class<?>, ConfigHolder<?>> HOLDERS = new HashMap<>();

	private AutoConfig() {}

	public static synchronized <T extends ConfigData> ConfigHolder<T> register(Class<T> configClass, ConfigSerializer.Factory<T> serializerFactory) {
		if (HOLDERS.containsKey(configClass))
			throw new RuntimeException(String.format("Config '%s' already registered", configClass));
		ConfigSerializer<T> serializer = serializerFactory.create(configClass.getAnnotation(Config.class), configClass);
		T loaded = serializer.deserialize();
		try {
			loaded.validatePostLoad();
		} catch (ConfigData.ValidationException e) {
			loaded = serializer.createDefault();
		}
		T config = loaded;
		// Unlike Cloth Config's holder, this one only returns the config fixed at registration; it
		// cannot save, reload or reset.
		ConfigHolder<T> holder = () -> config;
		HOLDERS.put(configClass, holder);
		return holder;
	}

	@SuppressWarnings("unchecked")
	public static synchronized <T extends ConfigData> ConfigHolder<T> getConfigHolder(Class<T> configClass) {
		ConfigHolder<T> holder = (ConfigHolder<T>) HOLDERS.get(configClass);
		if (holder == null)
			throw new RuntimeException(String.format("Config '%s' has not been registered", configClass));
		return holder;
	}
}
