/*
 * Checks hand flares from item to burnout: placement rules and waterlogging, lighting by flint and
 * steel, fire charge or redstone, the light blocks a lit flare spreads and how they fade, burn
 * time carried over when broken, thrown flares that plant or drop, and mobs drawn to lit flares.
 * The config object from BurntAdditionsConfig.get() is changed in place by several tests, so the
 * after-each hook puts back the burn time and the attraction switch. Helpers place a flare by
 * clicking with it in the main hand and read the state that results.
 */
package net.belvilia.burntadditions;

import static net.belvilia.burntadditions.block.FlareBlock.*;
import static net.minecraft.core.Direction.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.host.GameHost;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LightBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import net.belvilia.burntadditions.block.FlarePlacement;
import net.belvilia.burntadditions.blockentity.FlareBlockEntity;
import net.belvilia.burntadditions.config.BurntAdditionsConfig;
import net.belvilia.burntadditions.entity.FireDevilEntity;
import net.belvilia.burntadditions.entity.FlareProjectileEntity;
import net.belvilia.burntadditions.entity.ai.FlareAttractionGoal;
import net.belvilia.burntadditions.init.*;
import net.belvilia.burntadditions.item.FlareItem;
import net.belvilia.burntadditions.particle.FlareSmokeParticle;
import net.belvilia.burntadditions.util.FlareBeacons;

class FlareTest {
	final GameHost h = GameHost.boot(BurntAdditions.class);
	final ServerLevel w = h.level;
	final BurntAdditionsConfig cfg = BurntAdditionsConfig.get();
	/**
	 * Captures the burn time before any test changes it, for the after-each hook.
	 */
	final int secs = cfg.flareBurnSeconds;

	@AfterEach
	void restore() {
		cfg.flareBurnSeconds = secs;
		cfg.flaresAttractMobs = true;
	}

	ItemStack hold(ItemStack s) {
		h.player.setItemInHand(InteractionHand.MAIN_HAND, s);
		return s;
	}

	InteractionResult click(BlockPos p, Direction face) {
		return h.useItemOn(h.player, InteractionHand.MAIN_HAND, p, face);
	}

	/**
	 * The burned count is stored on the stack; tests pass 1200 for a flare that is already spent,
	 * which neither lights nor drops.
	 */
	ItemStack flare(DyeColor c, int burned) {
		ItemStack s = new ItemStack(BurntAdditionsItems.HAND_FLARES.get(c));
		FlareItem.setBurned(s, burned);
		return s;
	}

	/**
	 * Returns the state on the clicked side of the block; air there means the placement was
	 * refused.
	 */
	BlockState put(DyeColor c, int burned, BlockPos on, Direction face) {
		hold(flare(c, burned));
		click(on, face);
		return at(on.relative(face));
	}

	/**
	 * Places a red flare on top of the given block and lights it, leaving the flint and steel in
	 * the player's hand.
	 */
	BlockPos lit(BlockPos on) {
		put(DyeColor.RED, 0, on, UP);
		hold(new ItemStack(Items.FLINT_AND_STEEL));
		click(on.above(), UP);
		return on.above();
	}

	BlockState at(BlockPos p) {
		return w.getBlockState(p);
	}

	boolean isLit(BlockPos p) {
		return at(p).getValue(LIT);
	}

	void set(BlockPos p, Block b) {
		w.setBlockAndUpdate(p, b.defaultBlockState());
	}

	int light(BlockPos p) {
		return at(p).is(Blocks.LIGHT) ? at(p).getValue(LightBlock.LEVEL) : 0;
	}

	/**
	 * betweenClosed is inclusive, so this counts the light blocks in a 13 by 7 by 13 box running
	 * from the flare's level up to six blocks above it.
	 */
	int lights(BlockPos f) {
		int n = 0;
		for (BlockPos p : BlockPos.betweenClosed(f.offset(-6, 0, -6), f.offset(6, 6, 6)))
			n += light(p) > 0 ? 1 : 0;
		return n;
	}

	FlareBlockEntity be(BlockPos p) {
		return (FlareBlockEntity) w.getBlockEntity(p);
	}

	List<ItemEntity> drops(BlockPos p) {
		return w.getEntitiesOfClass(ItemEntity.class, new AABB(p).inflate(2));
	}

	@Test
	void aLitFlareLightsTheAreaPuffsSmokeAndBurnsOut() {
		// Ten seconds is 200 ticks: after 8 ticks the flare burns at full light, at 158 its light
		// is fading, and at 200 it is gone.
		cfg.flareBurnSeconds = 10;
		BlockPos wet = new BlockPos(7, 64, 5);
		set(wet, Blocks.WATER);
		BlockPos f = lit(new BlockPos(5, 63, 5));
		h.tick(8);
		assertTrue(isLit(f));
		// Two blocks east, the water becomes a waterlogged light block of level 11, the flare's
		// own neighbour gets no light block, and six blocks above gets level 4.
		assertEquals(11, light(wet));
		assertTrue(at(wet).getValue(WATERLOGGED));
		assertEquals(4, light(f.above(6)));
		assertEquals(0, light(f.east()));
		// The lit flare is found as the nearest beacon within radius 1 of its own centre; after it
		// burns out nothing is found within 30.
		assertEquals(f, FlareBeacons.nearest(w, Vec3.atCenterOf(f), 1));
		assertTrue(Minecraft.getInstance().particleEngine.getParticles().stream().anyMatch(p -> p instanceof FlareSmokeParticle));
		int full = lights(f);
		h.tick(150);
		assertEquals(0, light(f.above(6)));
		// By 158 ticks the top light is gone and fewer than a quarter of the first light blocks
		// remain.
		assertTrue(lights(f) > 0 && lights(f) < full / 4);
		h.tick(42);
		assertTrue(at(f).isAir());
		assertEquals(0, lights(f));
		// Once the light blocks are removed, the cell is plain water again.
		assertTrue(at(wet).is(Blocks.WATER));
		assertNull(FlareBeacons.nearest(w, Vec3.atCenterOf(f), 30));
	}

	@Test
	void aHandFlarePlacesOnTopsAndWallsOnlyWhereSupported() {
		for (DyeColor c : DyeColor.values()) {
			// One flare per dye colour on a row spaced two apart (x = ordinal*2 - 16); each must
			// stand upright on its block's top.
			BlockState s = put(c, 0, new BlockPos(c.ordinal() * 2 - 16, 63, 6), UP);
			assertSame(BurntAdditionsBlocks.HAND_FLARES.get(c), s.getBlock());
			assertEquals(FlarePlacement.STANDING, s.getValue(PLACEMENT));
		}
		BlockPos wall = new BlockPos(3, 64, 3), slab = wall.offset(-6, 0, 0), leaves = slab.north(), wet = wall.offset(0, -1, -6);
		set(wall, Blocks.STONE);
		// Clicking the east face of stone gives a wall flare whose FACING is WEST.
		BlockState s = put(DyeColor.RED, 0, wall, EAST);
		assertEquals(FlarePlacement.WALL, s.getValue(PLACEMENT));
		assertEquals(WEST, s.getValue(FACING));
		set(wall.above(2), Blocks.STONE);
		// Placement is refused under a ceiling and on a slab's top or side, accepted on top of
		// leaves, and marked waterlogged when the cell holds water.
		assertTrue(put(DyeColor.RED, 0, wall.above(2), DOWN).isAir());
		set(slab, Blocks.OAK_SLAB);
		assertTrue(put(DyeColor.RED, 0, slab, UP).isAir());
		assertTrue(put(DyeColor.RED, 0, slab, SOUTH).isAir());
		set(leaves, Blocks.OAK_LEAVES);
		assertEquals(FlarePlacement.STANDING, put(DyeColor.RED, 0, leaves, UP).getValue(PLACEMENT));
		set(wet.above(), Blocks.WATER);
		assertTrue(put(DyeColor.RED, 0, wet, UP).getValue(WATERLOGGED));
	}

	@Test
	void flintAndSteelOrAFireChargeLightsItAndIsUsedUnlessCreative() {
		BlockPos f = lit(new BlockPos(5, 63, 5)), g = f.offset(2, 0, 0), k = f.offset(-2, 0, 0);
		ItemStack flint = h.player.getItemInHand(InteractionHand.MAIN_HAND);
		assertTrue(isLit(f));
		// Lighting costs the flint and steel one point of durability; clicking the lit flare again
		// still consumes the action but costs no more.
		assertEquals(1, flint.getDamageValue());
		assertTrue(click(f, UP).consumesAction());
		assertEquals(1, flint.getDamageValue());
		put(DyeColor.RED, 0, g.below(), UP);
		ItemStack charge = hold(new ItemStack(Items.FIRE_CHARGE));
		click(g, UP);
		// A fire charge is used up in survival and left untouched in creative.
		assertTrue(isLit(g) && charge.isEmpty());
		h.player.setGameMode(GameType.CREATIVE);
		put(DyeColor.RED, 0, k.below(), UP);
		charge = hold(new ItemStack(Items.FIRE_CHARGE));
		click(k, UP);
		assertTrue(isLit(k) && charge.getCount() == 1);
	}

	@Test
	void redstoneLightsAndPutsOutOnlyWhatItLit() {
		BlockPos on = new BlockPos(5, 63, 5), f = on.above(), rs = f.east();
		put(DyeColor.RED, 0, on, UP);
		set(rs, Blocks.REDSTONE_BLOCK);
		// A redstone block beside a placed flare lights it and marks it redstone lit; taking the
		// block away puts it out and removes its light blocks.
		assertTrue(isLit(f) && be(f).isRedstoneLit());
		h.tick(3);
		assertTrue(lights(f) > 0);
		set(rs, Blocks.AIR);
		assertFalse(isLit(f));
		assertEquals(0, lights(f));
		// A flare lit by flint and steel stays lit after a redstone pulse, and a spent flare
		// ignores redstone.
		BlockPos g = lit(on.offset(0, 0, -8));
		set(g.east(), Blocks.REDSTONE_BLOCK);
		set(g.east(), Blocks.AIR);
		assertTrue(isLit(g));
		BlockPos spent = on.offset(0, 1, 8);
		put(DyeColor.RED, 1200, spent.below(), UP);
		set(spent.east(), Blocks.REDSTONE_BLOCK);
		assertFalse(isLit(spent));
		// This new flare lands beside the redstone block still standing next to the spent one, so
		// it is lit as it is placed.
		assertTrue(put(DyeColor.RED, 0, on.offset(2, 0, 8), UP).getValue(LIT));
	}

	@Test
	void breakingKeepsTheBurnTimeAndLosingSupportRemovesIt() {
		BlockPos f = lit(new BlockPos(5, 63, 5));
		h.tick(30);
		// Breaking after 30 ticks drops an item that carries the burned count, and placing that
		// item back restores the count on the block entity.
		int burned = be(f).getBurned();
		h.breakBlock(h.player, f);
		assertEquals(0, lights(f));
		ItemStack drop = drops(f).get(0).getItem();
		assertEquals(burned, FlareItem.getBurned(drop));
		hold(drop);
		click(f.below(), UP);
		assertEquals(burned, be(f).getBurned());
		BlockPos s = new BlockPos(-5, 64, 5);
		// A spent flare drops nothing when broken.
		put(DyeColor.RED, 1200, s.below(), UP);
		h.breakBlock(h.player, s);
		assertTrue(drops(s).isEmpty());
		BlockPos g = lit(new BlockPos(5, 63, -6));
		h.tick(3);
		set(g.below(), Blocks.AIR);
		assertTrue(at(g).isAir());
		assertEquals(0, lights(g));
		// Two flares four blocks apart: breaking one leaves level 11 in the cell between them, so
		// one flare's removal does not strip the other's light.
		BlockPos k = lit(new BlockPos(-9, 63, -20)), m = lit(new BlockPos(-5, 63, -20));
		h.tick(3);
		h.breakBlock(h.player, m);
		assertEquals(11, light(k.offset(2, 0, 0)));
	}

	/**
	 * Sets the player's yaw, throws a blue flare and returns the first flare projectile within
	 * three blocks of the player.
	 */
	FlareProjectileEntity thrown(float yaw, int burned) {
		h.player.setYRot(yaw);
		hold(flare(DyeColor.BLUE, burned));
		h.useItem(h.player, InteractionHand.MAIN_HAND);
		return w.getEntitiesOfClass(FlareProjectileEntity.class, new AABB(h.player.blockPosition()).inflate(3)).get(0);
	}

	@Test
	void aThrownFlarePlantsLitFacingItsFlightOrDropsTheItem() {
		// Yaw -90 throws east; the flare plants lit on the ground, facing east, with a burned
		// count above the 40 it was thrown with.
		FlareProjectileEntity p = thrown(-90, 40);
		h.tick(40);
		BlockPos f = p.blockPosition();
		BlockState s = at(f);
		assertTrue(p.isRemoved());
		assertSame(BurntAdditionsBlocks.HAND_FLARES.get(DyeColor.BLUE), s.getBlock());
		assertEquals(FlarePlacement.GROUND, s.getValue(PLACEMENT));
		assertEquals(EAST, s.getValue(FACING));
		assertTrue(s.getValue(LIT) && be(f).getBurned() > 40);
		// A three-high stone wall at z 4 stops a southward throw (yaw 0), and the flare ends lit
		// just in front of it at z 3.
		for (int y = 0; y < 3; y++)
			set(new BlockPos(0, 64 + y, 4), Blocks.STONE);
		thrown(0, 0);
		h.tick(40);
		assertTrue(isLit(new BlockPos(0, 64, 3)));
		// A northward throw (yaw 180) over a row of slabs cannot plant and drops exactly one item;
		// a westward throw forced to tickCount 600 is removed on the next tick and also drops one.
		for (int z = 2; z < 16; z++)
			set(new BlockPos(0, 64, -z), Blocks.OAK_SLAB);
		p = thrown(180, 0);
		h.tick(40);
		assertTrue(p.isRemoved() && drops(p.blockPosition()).size() == 1);
		p = thrown(90, 0);
		p.tickCount = 600;
		h.tick(1);
		assertTrue(p.isRemoved() && drops(p.blockPosition()).size() == 1);
	}

	/**
	 * Keeps only the flare attraction goal among the movement goals, so moving toward the flare is
	 * the only thing the devil does on its own; the target goals stay.
	 */
	FireDevilEntity devil(int x, int z) {
		FireDevilEntity d = new FireDevilEntity(BurntAdditionsEntities.FIRE_DEVIL, w);
		d.setPos(x + .5, 64, z + .5);
		w.addFreshEntity(d);
		d.goalSelector.getAvailableGoals().removeIf(g -> !(g.getGoal() instanceof FlareAttractionGoal));
		return d;
	}

	@Test
	void monstersAreDrawnToLitFlaresAndOffFarPlayersWhenSwitchedOn() {
		// The flare is at (12, 64, 12), so devil d starts 20 blocks away. With the switch off it
		// is still more than 20 away after 200 ticks and the far devil t keeps the player; with it
		// on, d comes within 2.5 blocks, t loses its target and n, close to the player, keeps it.
		Vec3 f = Vec3.atCenterOf(lit(new BlockPos(12, 63, 12)));
		FireDevilEntity d = devil(12, -8), t = devil(30, 12), n = devil(2, 3);
		t.setTarget(h.player);
		n.setTarget(h.player);
		cfg.flaresAttractMobs = false;
		h.tick(200);
		assertTrue(d.distanceToSqr(f) > 400);
		assertSame(h.player, t.getTarget());
		cfg.flaresAttractMobs = true;
		h.tick(400);
		assertTrue(d.distanceToSqr(f) <= 6.25);
		assertNull(t.getTarget());
		assertSame(h.player, n.getTarget());
	}
}
