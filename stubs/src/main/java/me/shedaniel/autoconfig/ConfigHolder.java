// Stand-in for Cloth Config's AutoConfig ConfigHolder: holds a registered config object.
package me.shedaniel.autoconfig;

public interface ConfigHolder<T extends ConfigData> {
	T getConfig();
}
