/*
 * Covers content saved under old ids and the locator for the soul clearing structure. Alias blocks
 * become their targets one tick after their chunk loads or on a random tick, and alias items in
 * the main inventory are swapped for their targets. The locator retries on a growing interval,
 * gives up after three attempts, remembers a clearing once found, and keeps that state across a
 * save and reload.
 */
package net.belvilia.burntadditions;

import static org.junit.jupiter.api.Assertions.*;

import com.mojang.datafixers.util.Pair;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.host.GameHost;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import org.junit.jupiter.api.Test;

import net.belvilia.burntadditions.block.SoulFireBlock;
import net.belvilia.burntadditions.entity.FireDevilEntity;
import net.belvilia.burntadditions.init.BurntAdditionsBlocks;
import net.belvilia.burntadditions.world.SoulClearingLocator;
import net.belvilia.burntadditions.world.SoulClearingState;

class LegacyAliasAndLocatorTest {
	GameHost h = GameHost.boot(BurntAdditions.class);

	static Block alias(String ns, String p) {
		return BuiltInRegistries.BLOCK.get(ResourceLocation.fromNamespaceAndPath(ns, p));
	}

	void set(int x, int z, Block b) {
		h.level.setBlockAndUpdate(new BlockPos(x, 64, z), b.defaultBlockState());
	}

	Block at(int x, int z) {
		return h.level.getBlockState(new BlockPos(x, 64, z)).getBlock();
	}

	static Item old(String p) {
		return BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("burnt", p));
	}

	@Test
	void aSavedChunkWithOldIdsConvertsOneTickAfterLoadingUnlessUnloaded() {
		// Random ticking is off, so any change can only come from the chunk load.
		h.level.getGameRules().getRule(GameRules.RULE_RANDOMTICKING).set(0, h.server);
		// Chunk (6, 6) covers blocks 96 to 111 on x and z, which holds every position set below.
		h.level.getChunk(6, 6);
		set(100, 100, alias("burnt", "black_ice"));
		set(101, 100, alias("burnt", "tempered_glass"));
		set(102, 100, alias("burnt_additions", "black_ice"));
		set(105, 101, Blocks.STONE);
		set(105, 100, alias("burnt", "soul_fire_8"));
		set(107, 100, alias("burnt", "tar_cauldron"));
		// The load in the middle queues a conversion that the next unload drops; after the final
		// load the block is still the alias until one more tick passes.
		h.level.unloadChunk(6, 6);
		h.level.getChunk(6, 6);
		h.level.unloadChunk(6, 6);
		h.tick(1);
		h.level.getChunk(6, 6);
		assertSame(alias("burnt", "black_ice"), at(100, 100));
		h.tick(1);
		assertSame(BurntAdditionsBlocks.SOUL_ICE, at(100, 100));
		// Old tempered glass becomes vanilla glass, black_ice under either namespace becomes soul
		// ice, and soul_fire_8 with stone above becomes a SoulFireBlock.
		assertSame(Blocks.GLASS, at(101, 100));
		assertSame(BurntAdditionsBlocks.SOUL_ICE, at(102, 100));
		assertInstanceOf(SoulFireBlock.class, at(105, 100));
		assertSame(BurntAdditionsBlocks.TAR_CAULDRON, at(107, 100));
	}

	@Test
	void anAliasBlockConvertsToItsTargetsDefaultStateOnARandomTick() {
		set(-40, 40, alias("burnt", "soul_oak_leaves"));
		// A random tick speed of 4096 makes random ticks frequent enough that 100 ticks suffice.
		h.level.getGameRules().getRule(GameRules.RULE_RANDOMTICKING).set(4096, h.server);
		for (int i = 0; i < 100 && at(-40, 40) != BurntAdditionsBlocks.SOUL_OAK_LEAVES; i++)
			h.tick(1);
		// The whole state is compared, so the conversion must give the target's default state.
		assertEquals(BurntAdditionsBlocks.SOUL_OAK_LEAVES.defaultBlockState(), h.level.getBlockState(new BlockPos(-40, 64, 40)));
	}

	@Test
	void aliasItemsInTheMainInventoryBecomeTheirTargetsUnlessTheTargetIsAir() {
		Inventory inv = h.player.getInventory();
		inv.setItem(4, new ItemStack(old("tar_block"), 7));
		inv.setItem(5, new ItemStack(old("flint_bow")));
		inv.setItem(6, new ItemStack(old("tempered_glass")));
		inv.offhand.set(0, new ItemStack(old("tempered_glass")));
		h.tick(1);
		// Main inventory aliases convert after one tick with their count kept (7 stays 7);
		// flint_bow stays as it is, the off-hand is left alone, and slot 0 stays empty.
		assertSame(Items.COAL_BLOCK, inv.getItem(4).getItem());
		assertEquals(7, inv.getItem(4).getCount());
		assertSame(old("flint_bow"), inv.getItem(5).getItem());
		assertSame(Items.GLASS, inv.getItem(6).getItem());
		assertSame(old("tempered_glass"), inv.offhand.get(0).getItem());
		assertTrue(inv.getItem(0).isEmpty());
		// The converted spawn egg spawns exactly one devil and is used up.
		inv.setItem(inv.selected, new ItemStack(old("fire_devil_spawn_egg")));
		h.tick(1);
		h.useItemOn(h.player, InteractionHand.MAIN_HAND, new BlockPos(5, 63, -5), Direction.UP);
		assertEquals(1, h.level.getEntitiesOfClass(FireDevilEntity.class, new AABB(new BlockPos(5, 64, -5))).size());
		assertTrue(inv.getItem(inv.selected).isEmpty());
	}

	/**
	 * Advances the given number of ticks, then asks the locator for the level's clearing state.
	 */
	SoulClearingState find(int ticks) {
		h.tick(ticks);
		return SoulClearingLocator.target(h.level);
	}

	@Test
	void theLocatorBacksOffAndGivesUpThenFindsAPlacedClearingOnceAndKeepsItAcrossASave() {
		ResourceLocation id = ResourceLocation.fromNamespaceAndPath("burnt_additions", "soul_clearing");
		h.level.getGameRules().getRule(GameRules.RULE_RANDOMTICKING).set(0, h.server);
		// The first call at tick 0 schedules the next try at 600. At 600 the second attempt moves
		// it to 1800 (the gap grows from 600 to 1200), and the third attempt at 1800 gives up. The
		// same state object is updated each time.
		SoulClearingState s = find(0);
		assertEquals(600, s.nextLocate);
		assertEquals(1, find(599).attempts);
		assertEquals(1800, find(1).nextLocate);
		assertEquals(2, s.attempts);
		assertTrue(find(1200).gaveUp);
		assertEquals(3, s.attempts);
		h.saveAndReload();
		// After a reload a new state object is read, holding the same values.
		assertNotSame(s, s = SoulClearingState.get(h.level));
		assertTrue(s.gaveUp && s.attempts == 3 && s.nextLocate == 1800);

		// Registers the clearing structure and boots a new host so the locator has a structure to
		// search for.
		GameHost.registerStructure(id);
		h = GameHost.boot(BurntAdditions.class);
		var starts = h.level.structureStarts();
		var clearing = h.level.registryAccess().registryOrThrow(Registries.STRUCTURE).getHolderOrThrow(ResourceKey.create(Registries.STRUCTURE, id));
		starts.add(Pair.of(new BlockPos(600, 64, 0), clearing));
		// With only the start at (600, 0) present, the first attempt finds nothing.
		assertEquals(1, find(0).attempts);
		starts.add(Pair.of(new BlockPos(300, 64, -200), clearing));
		assertFalse(find(599).found);
		s = find(1);
		// The second attempt at tick 600 finds the start added at (300, -200).
		assertTrue(s.found && s.tx == 300 && s.tz == -200);
		starts.set(1, Pair.of(new BlockPos(8, 64, 8), clearing));
		// Moving that start later does not change the target, since a clearing already found is
		// not searched for again.
		assertEquals(300, find(600).tx);
		h.saveAndReload();
		s = SoulClearingState.get(h.level);
		assertTrue(s.found && s.tx == 300 && s.tz == -200 && s.attempts == 1);
		CompoundTag partial = new CompoundTag();
		partial.putInt("tz", 7);
		h.level.getDataStorage().savedTags().put("burnt_additions_soul_clearing", partial);
		h.level.getDataStorage().unload();
		s = SoulClearingState.get(h.level);
		// A saved tag holding only tz loads with tz 7 and every other field at zero or false.
		assertTrue(!s.found && !s.gaveUp && s.tx == 0 && s.tz == 7 && s.attempts == 0 && s.nextLocate == 0);
	}
}
