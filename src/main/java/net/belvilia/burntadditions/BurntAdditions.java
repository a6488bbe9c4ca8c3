/*
 * NeoForge constructs this mod entry point with the mod event bus, and it registers everything the
 * mod adds: config, blocks, items, entities, block entities, particles, effects and the vent world
 * feature. Registration order matters, because blocks must exist before the items and block entity
 * types that read them. Listeners on modBus fire during loading (attributes, spawn placements,
 * registry events, common setup). Listeners on NeoForge.EVENT_BUS fire during play: vent
 * activation on right-click, deferred work after each server tick, and flare goals added to
 * hostile mobs. Client-only hooks are reached through the nested Client class and only on a
 * physical client.
 */
package net.belvilia.burntadditions;

import com.mojang.logging.LogUtils;

import me.shedaniel.autoconfig.AutoConfig;
import me.shedaniel.autoconfig.serializer.GsonConfigSerializer;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.SpawnPlacementTypes;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.levelgen.Heightmap;
import net.neoforged.neoforge.registries.RegisterEvent;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.client.event.RegisterParticleProvidersEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.EntityAttributeCreationEvent;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;
import net.neoforged.neoforge.event.entity.RegisterSpawnPlacementsEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;
import net.belvilia.burntadditions.client.compat.CuriosMaskRenderer;
import net.belvilia.burntadditions.config.BurntAdditionsConfig;
import net.belvilia.burntadditions.entity.FireDevilEntity;
import net.belvilia.burntadditions.entity.ai.FlareAttractionGoal;
import net.belvilia.burntadditions.entity.ai.FlareDistractionGoal;
import net.belvilia.burntadditions.event.VentActivatorEvents;
import net.belvilia.burntadditions.feature.VentFeature;
import net.belvilia.burntadditions.feature.VentFeatureConfig;
import net.belvilia.burntadditions.init.BurntAdditionsBlockEntities;
import net.belvilia.burntadditions.init.BurntAdditionsBlocks;
import net.belvilia.burntadditions.init.BurntAdditionsEffects;
import net.belvilia.burntadditions.init.BurntAdditionsEntities;
import net.belvilia.burntadditions.init.BurntAdditionsItems;
import net.belvilia.burntadditions.init.BurntAdditionsParticles;
import net.belvilia.burntadditions.migration.LegacyAliases;
import net.belvilia.burntadditions.particle.FlareSmokeParticle;
import net.belvilia.burntadditions.particle.SoulEmberParticle;
import net.belvilia.burntadditions.particle.SoulFlamesParticle;
import net.belvilia.burntadditions.particle.SoulSmokeParticle;
import net.belvilia.burntadditions.particle.VolcanicAshParticle;
import net.belvilia.burntadditions.util.DeferredWork;
import net.belvilia.burntadditions.util.TarDispenserIgnition;
import net.belvilia.burntadditions.util.ToxicSmokeManager;

import org.slf4j.Logger;

@Mod("burnt_additions")
public class BurntAdditions {
	public static final Logger LOGGER = LogUtils.getLogger();

	public BurntAdditions(IEventBus modBus) {
		// Registers BurntAdditionsConfig with AutoConfig, persisted through the Gson serializer;
		// this happens before every other registration in the constructor.
		AutoConfig.register(BurntAdditionsConfig.class, GsonConfigSerializer::new);

		// Blocks first: the items and the flare block entity type read them.
		BurntAdditionsBlocks.register();
		BurntAdditionsItems.register();
		BurntAdditionsEntities.register();
		// A living entity type needs its attributes supplied through EntityAttributeCreationEvent,
		// or it has no attribute map when spawned; createAttributes().build() produces the final
		// set for the Fire Devil.
		modBus.addListener((EntityAttributeCreationEvent event) ->
				event.put(BurntAdditionsEntities.FIRE_DEVIL, FireDevilEntity.createAttributes().build()));
		// Fire Devils spawn on the ground at the heightmap that ignores leaves, gated by
		// FireDevilEntity::canSpawn. REPLACE makes this predicate override any placement already
		// registered for the type instead of being combined with it.
		modBus.addListener((RegisterSpawnPlacementsEvent event) ->
				event.register(BurntAdditionsEntities.FIRE_DEVIL, SpawnPlacementTypes.ON_GROUND,
						Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, FireDevilEntity::canSpawn,
						RegisterSpawnPlacementsEvent.Operation.REPLACE));
		// The block entity types are registered here directly and again from the RegisterEvent
		// listener below. RegisterEvent fires once for each registry, so that listener runs
		// several times, each time receiving that event.
		BurntAdditionsBlockEntities.register();
		modBus.addListener((RegisterEvent event) -> BurntAdditionsBlockEntities.register(event));
		BurntAdditionsParticles.register();
		BurntAdditionsEffects.register();
		// Adds the vent feature under burnt_additions:vent straight into the built-in feature
		// registry; VentFeatureConfig.CODEC is what decodes its configuration from data.
		Registry.register(BuiltInRegistries.FEATURE, ResourceLocation.fromNamespaceAndPath("burnt_additions", "vent"),
				new VentFeature(VentFeatureConfig.CODEC));

		LegacyAliases.register();
		ToxicSmokeManager.register();
		NeoForge.EVENT_BUS.addListener(VentActivatorEvents::onRightClickBlock);
		// DeferredWork.tick runs once per server tick, in the Post phase, after that tick's game
		// logic.
		NeoForge.EVENT_BUS.addListener((ServerTickEvent.Post event) -> DeferredWork.tick());
		NeoForge.EVENT_BUS.addListener(BurntAdditions::addFlareGoals);
		// Common setup runs in parallel across mods; enqueueWork defers
		// TarDispenserIgnition::register to the main thread once setup has finished.
		modBus.addListener((FMLCommonSetupEvent event) -> event.enqueueWork(TarDispenserIgnition::register));

		// FMLEnvironment.dist is the physical side, so a dedicated server never touches Client and
		// never resolves its client-only references.
		if (FMLEnvironment.dist.isClient())
			Client.register(modBus);
	}

	/** Hostile mobs are drawn to lit flares and distracted by them. */
	private static void addFlareGoals(EntityJoinLevelEvent event) {
		// Goals are added only on the logical server, and only to Monster entities; the pattern
		// binds mob for the two calls below.
		if (event.getLevel().isClientSide() || !(event.getEntity() instanceof Monster mob))
			return;
		// In a GoalSelector a lower number wins. Attraction at 4 yields to the mob's goals
		// numbered 0 to 3, while distraction at 0 in the target selector outranks every other
		// target goal; 1.0 is the movement speed modifier.
		mob.goalSelector.addGoal(4, new FlareAttractionGoal(mob, 1.0D));
		mob.targetSelector.addGoal(0, new FlareDistractionGoal(mob));
	}

	/** Client-only listeners, kept in their own class so a server never loads them. */
	private static final class Client {
		/**
		 * Both hooks sit on the mod bus: the mask renderer registers at client setup, and the
		 * particle providers register on RegisterParticleProvidersEvent.
		 */
		static void register(IEventBus modBus) {
			modBus.addListener((FMLClientSetupEvent event) -> CuriosMaskRenderer.register());
			modBus.addListener(Client::registerParticles);
		}

		private static void registerParticles(RegisterParticleProvidersEvent event) {
			// Each call pairs a particle type with a factory that receives its sprite set.
			// SOUL_EMBERS and SOUL_PARTICLE share SoulEmberParticle.Factory, and TOXIC_SMOKE
			// shares FlareSmokeParticle.Factory with the flare smoke types.
			event.registerSpriteSet(BurntAdditionsParticles.SOUL_SMOKE, SoulSmokeParticle.Factory::new);
			event.registerSpriteSet(BurntAdditionsParticles.SOUL_EMBERS, SoulEmberParticle.Factory::new);
			event.registerSpriteSet(BurntAdditionsParticles.SOUL_FLAMES, SoulFlamesParticle.FlamesFactory::new);
			event.registerSpriteSet(BurntAdditionsParticles.SOUL_EMBERS_SMALL, SoulFlamesParticle.SmallEmbersFactory::new);
			event.registerSpriteSet(BurntAdditionsParticles.VOLCANIC_ASH, VolcanicAshParticle.Factory::new);
			event.registerSpriteSet(BurntAdditionsParticles.TOXIC_SMOKE, FlareSmokeParticle.Factory::new);
			event.registerSpriteSet(BurntAdditionsParticles.SOUL_PARTICLE, SoulEmberParticle.Factory::new);
			// Every value of FLARE_SMOKE gets the same factory, so adding a flare smoke type needs
			// no change here.
			BurntAdditionsParticles.FLARE_SMOKE.values()
					.forEach(type -> event.registerSpriteSet(type, FlareSmokeParticle.Factory::new));
		}
	}
}
