/*
 * Tests sulphur vents: a fluid cell on a catalyst over magma, walled with stone on four sides. A
 * server right-click nearby turns sealed lava over sulphur ore into an eruption and water into a
 * geyser, while unsealed cells, client clicks and unloaded chunks are left alone. The spawn
 * procedure makes gentle eruptions and geysers the same way. The vent feature places a saved
 * template at the surface, on a fill or under a Nether ceiling, and refuses closed gates, wrong
 * ground, missing templates and water.
 */
package net.belvilia.burntadditions;

import static net.belvilia.burntadditions.init.BurntAdditionsBlocks.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Vec3i;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.host.GameHost;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.dimension.DimensionType;
import net.minecraft.world.level.levelgen.feature.FeaturePlaceContext;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import org.junit.jupiter.api.Test;

import net.belvilia.burntadditions.block.EruptionBlock;
import net.belvilia.burntadditions.config.BurntAdditionsConfig;
import net.belvilia.burntadditions.feature.VentFeature;
import net.belvilia.burntadditions.feature.VentFeatureConfig;
import net.belvilia.burntadditions.procedures.SulphurSpawnStructureProcedure;

class VentTest {
	GameHost h = GameHost.boot(BurntAdditions.class);
	ServerLevel L = h.level;

	static ResourceLocation id(String p) { return ResourceLocation.fromNamespaceAndPath("burnt_additions", p); }
	BlockState at(int x, int y, int z) { return L.getBlockState(new BlockPos(x, y, z)); }
	void set(BlockPos q, Block b) { L.setBlockAndUpdate(q, b.defaultBlockState()); }

	/** A catalyst on magma under a fluid whose four sides are stone. */
	BlockPos vent(int x, int z, Block catalyst, Block fluid) {
		// The fluid cell at y 64 is returned, over the catalyst at 63 and magma at 62.
		BlockPos c = new BlockPos(x, 63, z);
		set(c.below(), Blocks.MAGMA_BLOCK);
		for (Direction d : Direction.Plane.HORIZONTAL)
			set(c.above().relative(d), Blocks.STONE);
		set(c.above(), fluid);
		set(c, catalyst);
		return c.above();
	}

	@Test
	void aRightClickSetsOffSealedVentsAround() {
		BlockPos lava = vent(30, 30, SULPHUR_ORE, Blocks.LAVA), water = vent(32, 30, SULPHUR_ORE, Blocks.WATER);
		BlockPos open = vent(30, 32, SULPHUR_ORE, Blocks.LAVA), late = vent(32, 32, Blocks.STONE, Blocks.LAVA);
		set(open.west(), Blocks.OAK_SLAB);
		// Clicking the ground amid four vents: after one tick the lava cell is unchanged, after
		// two it is an eruption that is not gentle.
		h.useItemOn(h.player, InteractionHand.MAIN_HAND, new BlockPos(31, 64, 31), Direction.UP);
		h.tick(1);
		assertTrue(L.getBlockState(lava).is(Blocks.LAVA));
		h.tick(1);
		assertFalse(L.getBlockState(lava).getValue(EruptionBlock.GENTLE));
		// Water becomes geyser water, the vent opened by a slab stays lava, and an extinguish
		// sound plays.
		assertTrue(L.getBlockState(water).is(GEYSER_WATER));
		assertTrue(L.getBlockState(open).is(Blocks.LAVA));
		assertTrue(L.sounds.contains(SoundEvents.FIRE_EXTINGUISH));
		set(late.below(), SULPHUR_ORE);
		// Sulphur ore put under the stone-catalyst vent after the click still makes it erupt
		// within 8 ticks.
		h.tick(8);
		assertTrue(L.getBlockState(late).is(ERUPTION_BLOCK));
	}

	@Test
	void clientClicksAndUnloadedColumnsAreLeftAlone() {
		BlockPos v = vent(30, 30, SULPHUR_ORE, Blocks.LAVA);
		// A client-side player whose spectator and creative checks return false; its click, posted
		// straight to the event bus, leaves the vent as it was.
		Player c = new Player(h.client, "C") {
			public boolean isSpectator() { return false; }
			public boolean isCreative() { return false; }
		};
		NeoForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickBlock(c, InteractionHand.MAIN_HAND, v.above(), new BlockHitResult(Vec3.atCenterOf(v), Direction.UP, v.above(), false)));
		// A click at x 63, the last column of chunk 3, does not load chunk 4.
		h.useItemOn(h.player, InteractionHand.MAIN_HAND, new BlockPos(63, 63, 0), Direction.UP);
		h.tick(30);
		assertTrue(L.getBlockState(v).is(Blocks.LAVA));
		assertFalse(L.hasChunk(4, 0));
	}

	@Test
	void sulphurMakesGentleEruptionsAndGeysersInSealedCells() {
		// Liquid magma and lava over sulphur erupt gently and water becomes a geyser, but lava
		// over stone instead of magma, or with its east wall gone, stays lava.
		BlockPos[] v = { vent(10, 10, SULPHUR_ORE, LIQUID_MAGMA), vent(13, 10, SULPHUR_ORE, Blocks.LAVA), vent(16, 10, SULPHUR_ORE, Blocks.WATER),
				vent(19, 10, SULPHUR_ORE, Blocks.LAVA), vent(22, 10, SULPHUR_ORE, Blocks.LAVA) };
		set(v[3].below(2), Blocks.STONE);
		set(v[4].east(), Blocks.AIR);
		for (BlockPos q : v)
			SulphurSpawnStructureProcedure.execute(L, q.getX(), q.getY() - 1, q.getZ());
		assertTrue(L.getBlockState(v[0]).getValue(EruptionBlock.GENTLE) && L.getBlockState(v[1]).getValue(EruptionBlock.GENTLE));
		assertTrue(L.getBlockState(v[2]).is(GEYSER_WATER));
		assertTrue(L.getBlockState(v[3]).is(Blocks.LAVA) && L.getBlockState(v[4]).is(Blocks.LAVA));
	}

	/**
	 * Builds a 2 by 2 by 2 sample at (20, 70, 20), stone at its corner with red wool above, sand
	 * east and glass south, and saves it as template t without entities.
	 */
	void template() {
		BlockPos c = new BlockPos(20, 70, 20);
		set(c, Blocks.STONE);
		set(c.above(), Blocks.RED_WOOL);
		set(c.east(), Blocks.SAND);
		set(c.south(), Blocks.GLASS);
		L.getStructureManager().getOrCreate(id("t")).fillFromWorld(L, c, new Vec3i(2, 2, 2), false, null);
	}

	/**
	 * Runs the vent feature in column x at z -20 with template t, offset y, and optional fill
	 * block, gate name and ground block; fill and ground names take the default namespace.
	 */
	boolean place(int x, String t, int y, String fill, String gate, String ground) {
		Optional<ResourceLocation> f = Optional.ofNullable(fill).map(ResourceLocation::withDefaultNamespace);
		VentFeatureConfig cfg = new VentFeatureConfig(id(t), y, f, Optional.ofNullable(gate), Optional.ofNullable(ground).map(ResourceLocation::withDefaultNamespace));
		return ((VentFeature) BuiltInRegistries.FEATURE.get(id("vent"))).place(new FeaturePlaceContext<>(Optional.empty(), L, L.getChunkSource().getGenerator(), L.getRandom(), new BlockPos(x, 0, -20), cfg));
	}

	@Test
	void theFeaturePlacesItsTemplateAtTheSurface() {
		template();
		// With offset 1 the stone lands at 63 and the wool's cell is air; the sand's cell holds
		// the grass ground and the glass stays.
		assertTrue(place(-20, "t", 1, null, null, "grass_block"));
		assertTrue(at(-20, 63, -20).is(Blocks.STONE) && at(-20, 64, -20).isAir());
		assertTrue(at(-19, 63, -20).is(Blocks.GRASS_BLOCK) && at(-20, 63, -19).is(Blocks.GLASS));
		// The stone lands at 64 minus the offset, so -3 puts it at 67, with dirt under it at 64
		// and 66.
		assertTrue(place(-10, "t", -3, "dirt", null, null));
		assertTrue(at(-10, 67, -20).is(Blocks.STONE) && at(-10, 64, -20).is(Blocks.DIRT) && at(-10, 66, -20).is(Blocks.DIRT));
	}

	@Test
	void theFeatureRefusesClosedGatesOtherGroundMissingTemplatesAndWater() {
		template();
		BurntAdditionsConfig c = BurntAdditionsConfig.get();
		boolean was = c.toxicSmoke;
		// A gate naming toxicSmoke refuses while that switch is off.
		c.toxicSmoke = false;
		try {
			assertFalse(place(-20, "t", 0, null, "toxicSmoke", null));
		} finally {
			c.toxicSmoke = was;
		}
		// Stone ground, a missing template or water at the surface each refuse, and nothing is
		// placed.
		assertFalse(place(-20, "t", 0, null, null, "stone"));
		assertFalse(place(-20, "none", 0, null, null, null));
		set(new BlockPos(-10, 64, -20), Blocks.WATER);
		assertFalse(place(-10, "t", 0, null, null, null));
		assertTrue(at(-20, 64, -20).isAir() && at(-10, 65, -20).isAir());
	}

	@Test
	void underACeilingItStandsOnTheFirstFloorBelow120() {
		// In the Nether, with stone at 121, 119 and 100, the template stands on the floor at 100
		// with its stone at 101, while 120 and 122 stay air.
		h = GameHost.boot(BurntAdditions.class, DimensionType.NETHER);
		L = h.level;
		template();
		for (int y : new int[] { 121, 119, 100 })
			set(new BlockPos(-20, y, -20), Blocks.STONE);
		assertTrue(place(-20, "t", 0, null, null, null));
		assertTrue(at(-20, 101, -20).is(Blocks.STONE) && at(-20, 120, -20).isAir() && at(-20, 122, -20).isAir());
	}
}
