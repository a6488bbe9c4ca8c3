/*
 * Follows soul fire from ignition to burn-out. SoulIgniteProcedure turns burnable blocks into
 * smoldering or soul-tempered counterparts with their shape properties kept, places flames by
 * face, and refuses waterlogged, unburnable or claimed blocks. Other tests follow smoldering
 * stages, leaf burn-out, offset burns, spread gating and soul ice. JUnit makes a fresh instance
 * per test, so each gets its own host, and helpers act on p at (12, 66, 12); config fields and
 * claims changed in try blocks are restored in finally.
 */
package net.belvilia.burntadditions;

import static net.belvilia.burntadditions.init.BurntAdditionsBlocks.*;
import static net.minecraft.world.level.block.state.properties.BlockStateProperties.*;
import static net.minecraft.world.level.block.Blocks.*;
import static org.junit.jupiter.api.Assertions.*;

import net.belvilia.burnt.init.BurntBlocks;
import net.belvilia.burnt.util.BurntProtection;
import net.belvilia.burntadditions.block.*;
import net.belvilia.burntadditions.config.BurntAdditionsConfig;
import net.belvilia.burntadditions.entity.*;
import net.belvilia.burntadditions.init.*;
import net.belvilia.burntadditions.procedures.*;
import net.minecraft.core.*;
import net.minecraft.host.GameHost;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.projectile.*;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.*;
import net.minecraft.world.phys.AABB;
import java.util.*;
import org.junit.jupiter.api.Test;

class SoulFireTest {
	GameHost h = GameHost.boot(BurntAdditions.class);
	ServerLevel w = h.level;
	BurntAdditionsConfig cfg = BurntAdditionsConfig.get();
	BlockPos p = new BlockPos(12, 66, 12);

	BlockState at(BlockPos q) { return w.getBlockState(q); }
	Block b(BlockPos q) { return at(q).getBlock(); }
	void set(BlockPos q, BlockState s) { w.setBlockAndUpdate(q, s); }
	void set(BlockPos q, Block b) { set(q, b.defaultBlockState()); }
	/**
	 * Places s at p, asserts whether igniteBlock reports success, and returns what is left at p.
	 */
	BlockState ignite(BlockState s, boolean ok) {
		set(p, s);
		assertEquals(ok, SoulIgniteProcedure.igniteBlock(w, p));
		return at(p);
	}
	<T extends Comparable<T>> BlockState st(Block b, Property<T> k, T v) { return b.defaultBlockState().setValue(k, v); }
	<T extends Comparable<T>> void conv(Block from, Property<T> k, T v, Block to) {
		// Checks from with k set to v became to with v kept, e.g. an X-axis oak log becomes an
		// X-axis smoldering soul log.
		BlockState s = ignite(st(from, k, v), true);
		assertSame(to, s.getBlock());
		assertEquals(v, s.getValue(k));
	}
	boolean face(Direction d) { return SoulIgniteProcedure.igniteFace(w, p, d); }
	/**
	 * Claims the single block at q; each test that claims clears all claims in finally.
	 */
	void claim(BlockPos q) { BurntProtection.claim(new AABB(q)); }
	BlockState leaves(int stage) { return st(SOUL_OAK_LEAVES, SoulLeavesBlock.STAGE, stage); }

	/**
	 * Leaves at p are re-lit whenever p is air, each lighting giving stage-1 soul oak leaves;
	 * within 500 rounds of 20 ticks the fire must reach the oak leaves at q and both must burn to
	 * air.
	 */
	@Test
	void soulFireCatchesLeavesThatSpreadAndBurnOut() {
		BlockPos q = p.east();
		set(q, OAK_LEAVES);
		for (int i = 0; i < 500 && !(at(p).isAir() && at(q).isAir()); i++) {
			if (at(p).isAir())
				assertEquals(leaves(1), ignite(OAK_LEAVES.defaultBlockState(), true));
			h.tick(20);
		}
		assertTrue(at(p).isAir() && at(q).isAir());
	}

	@Test
	void smoulderingLogBurnsIntoSoulTemperedLogAndSpreadsToPlanks() {
		BlockPos q = p.east();
		Set<Integer> stages = new HashSet<>();
		set(q, OAK_PLANKS);
		// Each round lights a fresh X-axis log at p and ticks in steps of 5, recording stages,
		// until it stops smoldering and must be an X-axis soul-tempered log; rounds end once the
		// planks at q change.
		for (int i = 0; i < 40 && b(q) == OAK_PLANKS; i++) {
			conv(OAK_LOG, AXIS, Direction.Axis.X, SMOLDERING_SOUL_LOG);
			for (int t = 0; t < 2000 && b(p) == SMOLDERING_SOUL_LOG; t++) {
				stages.add(at(p).getValue(SmolderingSoulLogBlock.STAGE));
				h.tick(5);
			}
			assertEquals(st(SOUL_TEMPERED_LOG, AXIS, Direction.Axis.X), at(p));
		}
		// Stages 1 to 3 were all seen, and q is smoldering or already tempered.
		assertEquals(Set.of(1, 2, 3), stages);
		assertTrue(b(q) == SMOLDERING_SOUL_PLANKS || b(q) == SOUL_TEMPERED_PLANKS);
	}

	@Test
	void igniteBlockConvertsKeepingShape() {
		conv(OAK_LOG, AXIS, Direction.Axis.X, SMOLDERING_SOUL_LOG);
		assertEquals(1, at(p).getValue(SmolderingSoulLogBlock.STAGE));
		conv(CRIMSON_STEM, AXIS, Direction.Axis.Z, SMOLDERING_SOUL_CRIMSON_STEM);
		conv(OAK_SLAB, SLAB_TYPE, SlabType.TOP, SMOLDERING_SOUL_SLAB);
		conv(OAK_STAIRS, HALF, Half.TOP, SMOLDERING_SOUL_STAIRS);
		conv(OAK_FENCE_GATE, OPEN, true, SMOLDERING_SOUL_FENCE_GATE);
		conv(OAK_FENCE, EAST, true, SMOLDERING_SOUL_FENCE);
		conv(OAK_PRESSURE_PLATE, POWERED, true, SOUL_TEMPERED_PRESSURE_PLATE);
		conv(OAK_BUTTON, ATTACH_FACE, AttachFace.FLOOR, SOUL_TEMPERED_BUTTON);
		// Source and result pairs, read two at a time; both azalea leaf kinds become soul azalea
		// leaves.
		Block[] m = {OAK_PLANKS, SMOLDERING_SOUL_PLANKS, NETHER_WART_BLOCK, SMOLDERING_SOUL_WART,
			WARPED_WART_BLOCK, SMOLDERING_SOUL_WARPED_WART, WARPED_STEM, SMOLDERING_SOUL_WARPED_STEM, DARK_OAK_LEAVES, SOUL_OAK_LEAVES,
			AZALEA_LEAVES, SOUL_AZALEA_LEAVES, FLOWERING_AZALEA_LEAVES, SOUL_AZALEA_LEAVES};
		for (int i = 0; i < m.length; i += 2)
			assertSame(m[i + 1], ignite(m[i].defaultBlockState(), true).getBlock());
		// A vine on its west and south faces burns into a burnt vine facing south.
		assertEquals(Direction.SOUTH, ignite(st(VINE, WEST, true).setValue(SOUTH, true), true).getValue(HORIZONTAL_FACING));
		assertSame(BurntBlocks.BURNT_VINE, b(p));
	}

	@Test
	void grassBurnsWithTallPlantOthersRefused() {
		// Igniting the block at g under tall grass makes it burnt grass, the grass's lower half
		// ground soul flames and its upper half air.
		BlockPos g = new BlockPos(14, 63, 14);
		set(g.above(), TALL_GRASS);
		set(g.above(2), st(TALL_GRASS, DOUBLE_BLOCK_HALF, DoubleBlockHalf.UPPER));
		assertTrue(SoulIgniteProcedure.igniteBlock(w, g));
		assertSame(BurntBlocks.BURNT_GRASS, b(g));
		assertSame(SOUL_FLAMES_GROUND, b(g.above()));
		assertTrue(at(g.above(2)).isAir());
		// Waterlogged leaves and stone are refused unchanged, and so is an oak log inside a claim.
		BlockState wet = st(OAK_LEAVES, WATERLOGGED, true);
		assertEquals(wet, ignite(wet, false));
		ignite(STONE.defaultBlockState(), false);
		claim(p);
		try {
			assertSame(OAK_LOG, ignite(OAK_LOG.defaultBlockState(), false).getBlock());
		} finally {
			BurntProtection.clearClaims();
		}
	}

	@Test
	void igniteFacePlacesFlamesByFace() {
		set(p, STONE);
		set(p.east(), STONE);
		// With stone at p and east of it, UP puts ground flames on top and WEST a SOUL_FIRE_1
		// facing west, while DOWN leaves air below and EAST leaves the stone.
		assertTrue(face(Direction.UP) && face(Direction.WEST) && !face(Direction.DOWN) && !face(Direction.EAST));
		assertSame(SOUL_FLAMES_GROUND, b(p.above()));
		assertEquals(st(SOUL_FIRE_1, HORIZONTAL_FACING, Direction.WEST), at(p.west()));
		assertTrue(at(p.below()).isAir());
		assertSame(STONE, b(p.east()));
	}

	/**
	 * Across 100 cells 3 blocks apart, the claimed north side and stone south side are never used,
	 * and each east or west side is air or soul fire facing that way; 200 free sides yielding 61
	 * to 139 flames means about half fill.
	 */
	@Test
	void flamesPlacementHalfOfFreeSidesNoClaims() {
		int hits = 0;
		try {
			for (int i = 0; i < 100; i++) {
				BlockPos c = new BlockPos(-60 + 3 * (i % 10), 64, 24 + 3 * (i / 10));
				set(c, STONE);
				set(c.south(), STONE);
				claim(c.north());
				SoulFlamesPlacementProcedure.execute(w, c);
				assertTrue(at(c.north()).isAir() && b(c.south()) == STONE);
				for (Direction d : new Direction[] {Direction.EAST, Direction.WEST}) {
					BlockState f = at(c.relative(d));
					hits += f.isAir() ? 0 : 1;
					assertTrue(f.isAir() || f.is(BurntAdditionsTags.SOUL_FIRE) && (!f.hasProperty(HORIZONTAL_FACING) || f.getValue(HORIZONTAL_FACING) == d));
				}
			}
		} finally {
			BurntProtection.clearClaims();
		}
		assertTrue(hits > 60 && hits < 140, "hits " + hits);
	}

	/**
	 * Burns from p's centre toward x plus dx, e.g. 12.5 + 1.7 = 14.2, which floors to t at x 14.
	 */
	void off(double chance, double dx) {
		TryStartSoulBurnOffsetProcedure.execute(w, chance, p.getX() + .5, p.getY() + .5, p.getZ() + .5, dx, 0, 0);
	}

	@Test
	void burnOffsetHitsFlooredTargetWhenAllowed() {
		// A negative chance, or a claim on the source or on the target, leaves the planks as they
		// are.
		BlockPos t = p.offset(2, 0, 0);
		set(t, OAK_PLANKS);
		set(p.west(), STONE);
		off(-0.5, 1.7);
		for (BlockPos q : new BlockPos[] {p, t}) {
			claim(q);
			try {
				off(1, 1.7);
			} finally {
				BurntProtection.clearClaims();
			}
		}
		assertSame(OAK_PLANKS, b(t));
		// An offset of -1 lands on the stone at x 11, which stays; a downward burn at x 500 does
		// not load that chunk.
		off(1, -1);
		assertSame(STONE, b(p.west()));
		TryStartSoulBurnOffsetProcedure.execute(w, 1, 500, 64, 0, 0, -1, 0);
		assertFalse(w.hasChunkAt(new BlockPos(500, 63, 0)));
		// With chance 1 and no claims the planks smolder.
		off(1, 1.7);
		assertSame(SMOLDERING_SOUL_PLANKS, b(t));
	}

	/**
	 * Each k turns one condition off: 0 the fire-tick rule, 1 soulBurn, 2 soulBurnSpreading; only
	 * k 3, with all on, lets 40 calls smolder the planks below p.
	 */
	@Test
	void spreadNeedsFireTickAndSwitches() {
		set(p.below(), OAK_PLANKS);
		GameRules.BooleanValue rule = w.getGameRules().getRule(GameRules.RULE_DOFIRETICK);
		boolean on = cfg.soulBurn, spreading = cfg.soulBurnSpreading;
		try {
			for (int k = 0; k < 4; k++) {
				rule.set(k != 0, h.server);
				cfg.soulBurn = k != 1;
				cfg.soulBurnSpreading = k != 2;
				for (int i = 0; i < 40; i++)
					WillitSoulProcedure.execute(w, p.getX(), p.getY(), p.getZ());
				assertSame(k < 3 ? OAK_PLANKS : SMOLDERING_SOUL_PLANKS, b(p.below()));
			}
		} finally {
			cfg.soulBurn = on;
			cfg.soulBurnSpreading = spreading;
		}
	}

	/**
	 * Lays five smoldering blocks two apart along x in row dz, under water when dz is 0, and after
	 * the given ticks checks each became its burnt or tempered form with its shape property kept;
	 * leaves are checked by block only.
	 */
	void out(int dz, int ticks, Block leaf) {
		BlockState[] s = {leaves(1), st(SMOLDERING_SOUL_SLAB, SLAB_TYPE, SlabType.TOP),
			st(SMOLDERING_SOUL_STAIRS, HALF, Half.TOP), st(SMOLDERING_SOUL_FENCE, EAST, true),
			st(SMOLDERING_SOUL_FENCE_GATE, OPEN, true)};
		Block[] to = {leaf, SOUL_TEMPERED_PLANKS_SLAB, SOUL_TEMPERED_PLANKS_STAIRS, SOUL_TEMPERED_FENCE, SOUL_TEMPERED_FENCE_GATE};
		Property<?>[] k = {SoulLeavesBlock.STAGE, SLAB_TYPE, HALF, EAST, OPEN};
		for (int i = 0; i < 5; i++) {
			set(p.offset(2 * i, 0, dz), s[i]);
			if (dz == 0)
				set(p.offset(2 * i, 1, dz), WATER);
		}
		h.tick(ticks - 1);
		// With 20 ticks the leaves are still unchanged at tick 19, so the change comes on the
		// 20th.
		if (ticks == 20)
			assertEquals(s[0], at(p.offset(0, 0, dz)));
		h.tick(1);
		for (int i = 0; i < 5; i++) {
			BlockState r = at(p.offset(2 * i, 0, dz));
			assertSame(to[i], r.getBlock());
			assertTrue(i == 0 || r.getValue(k[i]) == s[i].getValue(k[i]));
		}
	}

	/**
	 * With soulBurnTime 250, the row under water, the row with soulBurn off and the row in rain
	 * end in 20 ticks as burnt soul leaves, while the plain row takes 2000 ticks and its leaves
	 * burn to air.
	 */
	@Test
	void leavesAndShapesEndByRulesAndBurnMobs() {
		int t = cfg.soulBurnTime;
		boolean on = cfg.soulBurn;
		cfg.soulBurnTime = 250;
		try {
			out(0, 20, BURNT_SOUL_LEAVES);
			cfg.soulBurn = false;
			out(3, 20, BURNT_SOUL_LEAVES);
			cfg.soulBurn = on;
			out(6, 2000, AIR);
			w.setRaining(true);
			out(9, 20, BURNT_SOUL_LEAVES);
			w.setRaining(false);
			Set<Block> seen = new HashSet<>();
			// Stage-3 leaves on an oak log must end as air in some tries and burnt soul leaves in
			// others within 40, while the same leaves with nothing below are always air after 20
			// ticks.
			for (int i = 0; i < 40 && seen.size() < 2; i++) {
				BlockPos q = new BlockPos(-40 + 2 * i, 70, -20), u = q.offset(0, 0, 2);
				set(q.below(), OAK_LOG);
				set(q, leaves(3));
				set(u, leaves(3));
				h.tick(20);
				seen.add(b(q));
				assertTrue(at(u).isAir());
			}
			assertEquals(Set.of(AIR, BURNT_SOUL_LEAVES), seen);
			// Burning leaves in the devil's block set the player on fire in one tick but not the
			// fire devil.
			Entity devil = new FireDevilEntity(BurntAdditionsEntities.FIRE_DEVIL, w);
			devil.setPos(0.5, 64, 0.5);
			w.addFreshEntity(devil);
			set(new BlockPos(0, 64, 0), leaves(1));
			h.tick(1);
			assertTrue(h.player.getRemainingFireTicks() > 0);
			assertEquals(0, devil.getRemainingFireTicks());
		} finally {
			cfg.soulBurnTime = t;
			cfg.soulBurn = on;
		}
	}

	@Test
	void soulIceWakesBySoulHeatOrFireball() {
		// An unlit soul campfire beside soul ice leaves it; a lit one, adjacent soul fire or
		// igniteFace on it make it active.
		BlockPos a = new BlockPos(-10, 64, -10), c = a.offset(0, 0, 3), d = a.offset(0, 0, -10);
		set(a.east(), st(SOUL_CAMPFIRE, LIT, false));
		set(a, SOUL_ICE);
		assertSame(SOUL_ICE, b(a));
		set(a.east(), SOUL_CAMPFIRE);
		assertSame(SOUL_ICE_ACTIVE, b(a));
		set(c.west(), SOUL_FIRE);
		set(c, SOUL_ICE);
		assertSame(SOUL_ICE_ACTIVE, b(c));
		set(c.above(2), SOUL_ICE);
		SoulIgniteProcedure.igniteFace(w, c.above(2), Direction.NORTH);
		assertSame(SOUL_ICE_ACTIVE, b(c.above(2)));
		set(d, SOUL_ICE);
		// Both projectiles fly from z -18 toward the ice at z -20 and are gone within 5 ticks; a
		// snowball leaves the ice inactive and a soul fireball activates it.
		for (Projectile x : new Projectile[] {new Snowball(EntityType.SNOWBALL, w), new SoulFireballEntity(BurntAdditionsEntities.SOUL_FIREBALL, w)}) {
			x.setPos(-9.5, 64.5, -18);
			x.shoot(0, 0, -1, 1, 0);
			w.addFreshEntity(x);
			h.tick(5);
			assertTrue(x.isRemoved());
			assertSame(x instanceof Snowball ? SOUL_ICE : SOUL_ICE_ACTIVE, b(d));
		}
	}
}
