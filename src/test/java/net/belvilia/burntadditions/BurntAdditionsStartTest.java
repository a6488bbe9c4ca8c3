/*
 * Boots a full game host with the mod and checks in one run that startup wires up each part it
 * exercises: the config default, registry entries under the mod's namespace and an old-namespace
 * alias, the devil's attributes and spawn rule, goals given to a hostile mob when it joins the
 * level, the deferred vent scan, toxic smoke, the dispenser behaviour for tar barrels and a client
 * particle provider. Every step shares one level and runs in order, building its blocks at its own
 * coordinates.
 */
package net.belvilia.burntadditions;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.host.GameHost;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnPlacements;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.DispenserBlock;
import net.minecraft.world.level.block.entity.DispenserBlockEntity;
import org.junit.jupiter.api.Test;

import me.shedaniel.autoconfig.AutoConfig;
import net.belvilia.burntadditions.block.TarBarrelBlock;
import net.belvilia.burntadditions.config.BurntAdditionsConfig;
import net.belvilia.burntadditions.entity.FireDevilEntity;
import net.belvilia.burntadditions.entity.ai.FlareAttractionGoal;
import net.belvilia.burntadditions.entity.ai.FlareDistractionGoal;
import net.belvilia.burntadditions.feature.VentFeature;
import net.belvilia.burntadditions.init.BurntAdditionsBlockEntities;
import net.belvilia.burntadditions.init.BurntAdditionsBlocks;
import net.belvilia.burntadditions.init.BurntAdditionsEffects;
import net.belvilia.burntadditions.init.BurntAdditionsEntities;
import net.belvilia.burntadditions.init.BurntAdditionsItems;
import net.belvilia.burntadditions.init.BurntAdditionsParticles;
import net.belvilia.burntadditions.migration.LegacyAliasBlock;
import net.belvilia.burntadditions.particle.SoulSmokeParticle;

class BurntAdditionsStartTest {
	/**
	 * Builds an id in the burnt_additions namespace, the one the registry lookups below expect the
	 * mod's content under.
	 */
	private static ResourceLocation id(String path) {
		return ResourceLocation.fromNamespaceAndPath("burnt_additions", path);
	}

	@Test
	void theStartRegistersAndHandsOnEveryPart() {
		GameHost host = GameHost.boot(BurntAdditions.class);
		assertInstanceOf(BurntAdditions.class, GameHost.mod());
		// 60 is the expected default of flareBurnSeconds as read through the AutoConfig holder, so
		// a changed default or a config class that was never registered fails here.
		assertEquals(60, AutoConfig.getConfigHolder(BurntAdditionsConfig.class).getConfig().flareBurnSeconds);
		assertSame(BurntAdditionsBlocks.SOUL_FIRE_1, BuiltInRegistries.BLOCK.get(id("soul_fire_1")));
		assertSame(BurntAdditionsItems.SULPHUR, BuiltInRegistries.ITEM.get(id("sulphur")));
		assertSame(BurntAdditionsEntities.FIRE_DEVIL, BuiltInRegistries.ENTITY_TYPE.get(id("fire_devil")));
		assertSame(BurntAdditionsBlockEntities.FLARE, BuiltInRegistries.BLOCK_ENTITY_TYPE.get(id("flare")));
		// FLARE_SMOKE is looked up by dye colour; the red entry must be the same object the
		// registry holds as flare_smoke_red.
		assertSame(BurntAdditionsParticles.FLARE_SMOKE.get(DyeColor.RED), BuiltInRegistries.PARTICLE_TYPE.get(id("flare_smoke_red")));
		assertSame(BurntAdditionsEffects.SMOKE_INHALATION.value(), BuiltInRegistries.MOB_EFFECT.get(id("smoke_inhalation")));
		assertInstanceOf(VentFeature.class, BuiltInRegistries.FEATURE.get(id("vent")));
		// An id under the older burnt namespace must resolve to a LegacyAliasBlock rather than to
		// whatever the registry returns for an unknown id.
		assertInstanceOf(LegacyAliasBlock.class, BuiltInRegistries.BLOCK.get(ResourceLocation.fromNamespaceAndPath("burnt", "black_ice")));

		// The Fire Devil gets its attributes and spawn rule; a hostile mob joining the level gets the flare goals.
		FireDevilEntity devil = new FireDevilEntity(BurntAdditionsEntities.FIRE_DEVIL, host.level);
		devil.setPos(4.5, 64, 4.5);
		assertEquals(10.0F, devil.getMaxHealth());
		// Checks the NATURAL spawn rule at the devil's block position in the freshly booted level.
		assertTrue(SpawnPlacements.checkSpawnRules(BurntAdditionsEntities.FIRE_DEVIL, host.level, MobSpawnType.NATURAL, devil.blockPosition(), host.level.getRandom()));
		// The flare goals are looked for only after addFreshEntity, since they are expected to be
		// attached when the mob joins the level.
		host.level.addFreshEntity(devil);
		assertTrue(devil.goalSelector.getAvailableGoals().stream().anyMatch(g -> g.getGoal() instanceof FlareAttractionGoal));
		assertTrue(devil.targetSelector.getAvailableGoals().stream().anyMatch(g -> g.getGoal() instanceof FlareDistractionGoal));

		// The right-click listener queues a vent scan that DeferredWork runs on a later server tick.
		BlockPos catalyst = new BlockPos(-6, 63, -6);
		// Builds the vent catalyst: sulphur ore on top of magma, with lava directly above the ore
		// and stone on its four horizontal sides.
		host.level.setBlockAndUpdate(catalyst, BurntAdditionsBlocks.SULPHUR_ORE.defaultBlockState());
		host.level.setBlockAndUpdate(catalyst.below(), Blocks.MAGMA_BLOCK.defaultBlockState());
		for (Direction d : Direction.Plane.HORIZONTAL)
			host.level.setBlockAndUpdate(catalyst.above().relative(d), Blocks.STONE.defaultBlockState());
		host.level.setBlockAndUpdate(catalyst.above(), Blocks.LAVA.defaultBlockState());
		// Clicks the top face of the block two above the ore; the scan is only queued, so the
		// level is ticked three times before the lava cell is expected to have become an eruption
		// block.
		host.useItemOn(host.player, InteractionHand.MAIN_HAND, catalyst.above(2), Direction.UP);
		host.tick(3);
		assertSame(BurntAdditionsBlocks.ERUPTION_BLOCK, host.level.getBlockState(catalyst.above()).getBlock());

		// Toxic smoke runs on server ticks: a fire beside the player gives smoke inhalation.
		host.level.setBlockAndUpdate(new BlockPos(1, 64, 1), Blocks.FIRE.defaultBlockState());
		// Twenty ticks give the smoke handling time to run before the effect is checked.
		host.tick(20);
		assertTrue(host.player.hasEffect(BurntAdditionsEffects.SMOKE_INHALATION));

		// Common setup hands the dispenser its tar-aware flint and steel.
		BlockPos dispenser = new BlockPos(8, 64, 0);
		host.level.setBlockAndUpdate(dispenser.east(), BurntAdditionsBlocks.TAR_BARREL.defaultBlockState());
		// The dispenser faces east toward the barrel; its block entity exists once the block is
		// placed, which the cast below relies on.
		host.level.setBlockAndUpdate(dispenser, Blocks.DISPENSER.defaultBlockState().setValue(DispenserBlock.FACING, Direction.EAST));
		((DispenserBlockEntity) host.level.getBlockEntity(dispenser)).setItem(0, new ItemStack(Items.FLINT_AND_STEEL));
		// The redstone block on the west side powers the dispenser so it fires the flint and steel
		// into the barrel; HOT being set afterwards shows the mod's dispense behaviour ran instead
		// of the vanilla one.
		host.level.setBlockAndUpdate(dispenser.west(), Blocks.REDSTONE_BLOCK.defaultBlockState());
		host.tick(5);
		assertTrue(host.level.getBlockState(dispenser.east()).getValue(TarBarrelBlock.HOT));

		// The client's particle providers make the mod's particles.
		host.client.addParticle(BurntAdditionsParticles.SOUL_SMOKE, 0, 70, 0, 0, 0, 0);
		// Looks in the particle engine, not at the call's result, so the provider registered for
		// SOUL_SMOKE must have built a SoulSmokeParticle.
		assertTrue(Minecraft.getInstance().particleEngine.getParticles().stream().anyMatch(p -> p instanceof SoulSmokeParticle));
	}
}
