package net.belvilia.burntadditions.config;

import me.shedaniel.autoconfig.AutoConfig;
import me.shedaniel.autoconfig.ConfigData;
import me.shedaniel.autoconfig.annotation.Config;

/**
 * The mod's settings. Boolean fields double as generation gates: {@code GenerationGates} opens a
 * gate by the name of the field.
 */
@Config(name = "burnt_additions")
public class BurntAdditionsConfig implements ConfigData {
	/** How long a lit flare burns, in seconds. */
	public int flareBurnSeconds = 60;
	/** Hostile mobs walk to lit flares and lose interest in distant players. */
	public boolean flaresAttractMobs = true;
	/** Ticks between the stages of a lit sulphur trail. */
	public int sulphurTrailBurnTicks = 10;

	/** Soul smoke and embers drift with the wind. */
	public boolean soulWind = true;
	/** Soul fire converts and burns blocks at all. */
	public boolean soulBurn = true;
	/** Chance weight of a burning soul block finishing on a tick (higher burns out sooner). */
	public int soulBurnTime = 20;
	/** Burning soul blocks spread to their neighbours. */
	public boolean soulBurnSpreading = true;
	/** Farthest distance, in blocks, at which distant soul smoke is sent to players; 0 turns it off. */
	public int soulSmokeParticleRange = 64;

	/** Burning blocks near players give off toxic smoke clouds. */
	public boolean toxicSmoke = true;
	/** The clouds show as particles. */
	public boolean toxicSmokeParticles = true;

	/** The Fire Devil sets real fire around itself. */
	public boolean fireDevilRealBurn = false;
	/** The Fire Devil spawns naturally. */
	public boolean fireDevilSpawning = true;

	/** Never below one tick, so a lit trail always reschedules. */
	public int getSulphurTrailBurnTicks() {
		// Zero or negative would make the next stage follow with no delay. For example, 0 and -5
		// both become 1.
		return Math.max(1, sulphurTrailBurnTicks);
	}

	public static BurntAdditionsConfig get() {
		// The holder is looked up on every call, so values changed at runtime are seen at once.
		return AutoConfig.getConfigHolder(BurntAdditionsConfig.class).getConfig();
	}
}
