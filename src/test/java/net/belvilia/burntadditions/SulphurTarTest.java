/*
 * Covers sulphur trails and tar. Sulphur used from the hand forms trail blocks whose shape and
 * facing follow their neighbours; they are lit by flint, nearby fire, redstone or a fire charge,
 * burn on one block per 20 ticks here, go out, and can set fire past a loose end. Further tests
 * heat tar barrels with a burning entity until they burst into flaming tar, throw the lit molotov,
 * and fire flint from a dispenser. use() clicks the top face, so using on y 63 puts a trail at y
 * 64.
 */
package net.belvilia.burntadditions;

import static net.belvilia.burntadditions.block.SulphurTrailBlock.*;
import static org.junit.jupiter.api.Assertions.*;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.host.GameHost;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.*;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.entity.DispenserBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;

import net.belvilia.burntadditions.entity.*;
import net.belvilia.burntadditions.init.*;
import static net.belvilia.burntadditions.block.TarBarrelBlock.*;

class SulphurTarTest {
	GameHost h = GameHost.boot(BurntAdditions.class);
	ServerLevel L = h.level;

	BlockPos p(int x, int y, int z) { return new BlockPos(x, y, z); }
	BlockState at(int x, int y, int z) { return at(p(x, y, z)); }
	BlockState at(BlockPos q) { return L.getBlockState(q); }
	void set(int x, int y, int z, Block b) { L.setBlockAndUpdate(p(x, y, z), b.defaultBlockState()); }
	int stage(int x, int y, int z) { return at(x, y, z).getValue(STAGE); }
	int shape(int x, int y, int z) { return at(x, y, z).getValue(SHAPE_STATE); }
	Direction facing(int x, int y, int z) { return at(x, y, z).getValue(FACING); }
	void hand(ItemStack s) { h.player.setItemInHand(InteractionHand.MAIN_HAND, s); }
	void use(int x, int y, int z) { h.useItemOn(h.player, InteractionHand.MAIN_HAND, p(x, y, z), Direction.UP); }
	/**
	 * Counts vanilla fire blocks in the 17 by 3 by 17 box from (-8, 64, -8) to (8, 66, 8).
	 */
	int fires() {
		int n = 0;
		for (BlockPos q : BlockPos.betweenClosed(p(-8, 64, -8), p(8, 66, 8)))
			n += at(q).is(Blocks.FIRE) ? 1 : 0;
		return n;
	}

	@Test
	void aTrailLitWithFlintBurnsAlongAndGoesOut() {
		// Three sulphur in a row; the middle piece has shape 1.
		hand(new ItemStack(BurntAdditionsItems.SULPHUR, 3));
		for (int x = 2; x <= 4; x++)
			use(x, 63, 3);
		assertEquals(1, shape(3, 64, 3));
		ItemStack flint = new ItemStack(Items.FLINT_AND_STEEL);
		// Lighting costs the flint one durability point, sets stage 1 and gives a signal of 1 to
		// the block beside it.
		hand(flint);
		use(2, 64, 3);
		assertEquals(1, flint.getDamageValue());
		assertEquals(1, stage(2, 64, 3));
		assertEquals(1, L.getBestNeighborSignal(p(2, 64, 2)));
		// The next piece stays unlit through tick 19; at tick 20 the first is at stage 3 and the
		// second at stage 1.
		h.tick(19);
		assertEquals(0, stage(3, 64, 3));
		h.tick(1);
		assertEquals(3, stage(2, 64, 3));
		assertEquals(1, stage(3, 64, 3));
		h.tick(50);
		// Random ticks are raised to 500 so the spent pieces go out within 300 ticks.
		L.getGameRules().getRule(GameRules.RULE_RANDOMTICKING).set(500, h.server);
		for (int i = 0; i < 300 && !(at(2, 64, 3).isAir() && at(3, 64, 3).isAir() && at(4, 64, 3).isAir()); i++)
			h.tick(1);
		assertTrue(at(2, 64, 3).isAir() && at(3, 64, 3).isAir() && at(4, 64, 3).isAir());
	}

	@Test
	void placingShapesAndSupport() {
		hand(new ItemStack(BurntAdditionsItems.SULPHUR, 9));
		set(0, 64, 8, Blocks.OAK_SLAB);
		// Using the slab's top places no trail above it.
		use(0, 64, 8);
		assertTrue(at(0, 65, 8).isAir());
		use(3, 63, 8);
		assertEquals(0, shape(3, 64, 8));
		// A plus of five pieces; the centre gets shape 4 and the east arm faces west.
		for (int[] c : new int[][] { { 10, 10 }, { 10, 9 }, { 10, 11 }, { 11, 10 }, { 9, 10 } })
			use(c[0], 63, c[1]);
		assertEquals(4, shape(10, 64, 10));
		assertEquals(Direction.WEST, facing(11, 64, 10));
		// Breaking the north and then the east arm drops the centre to shape 3 and then 2, facing
		// east; redstone wire to the north turns it south.
		h.breakBlock(h.player, p(10, 64, 9));
		assertEquals(3, shape(10, 64, 10));
		assertEquals(Direction.EAST, facing(10, 64, 10));
		h.breakBlock(h.player, p(11, 64, 10));
		assertEquals(2, shape(10, 64, 10));
		assertEquals(Direction.EAST, facing(10, 64, 10));
		set(10, 64, 9, Blocks.REDSTONE_WIRE);
		assertEquals(Direction.SOUTH, facing(10, 64, 10));
		// Removing the stone under a trail takes the trail with it, and picking a trail gives
		// sulphur.
		L.removeBlock(p(3, 63, 8), false);
		assertTrue(at(3, 64, 8).isAir());
		assertSame(BurntAdditionsItems.SULPHUR, at(9, 64, 10).getBlock().getCloneItemStack(L, p(9, 64, 10), at(9, 64, 10)).getItem());
	}

	@Test
	void heatAndSignalsLightATrail() {
		hand(new ItemStack(BurntAdditionsItems.SULPHUR, 9));
		set(26, 64, 1, Blocks.SOUL_FIRE);
		// Five separate trails 3 apart; the one beside soul fire lights on placement, while stone
		// beside the one at 20 does not light it.
		for (int x = 20; x <= 32; x += 3)
			use(x, 63, 0);
		assertEquals(1, stage(26, 64, 0));
		set(20, 64, 1, Blocks.STONE);
		assertEquals(0, stage(20, 64, 0));
		set(20, 64, -1, Blocks.REDSTONE_BLOCK);
		set(23, 64, 1, Blocks.FIRE);
		// A redstone block lights 20, fire lights 23 and one consumed fire charge lights 29; 32
		// stays unlit.
		ItemStack charges = new ItemStack(Items.FIRE_CHARGE, 2);
		hand(charges);
		use(29, 64, 0);
		assertEquals(1, charges.getCount());
		for (int x = 20; x <= 29; x += 3)
			assertEquals(1, stage(x, 64, 0));
		assertEquals(0, stage(32, 64, 0));
	}

	@Test
	void fireClimbsStepsAndBurnsAtLooseEnds() {
		hand(new ItemStack(BurntAdditionsItems.SULPHUR, 9));
		set(-29, 64, 10, Blocks.STONE);
		// Trails at y 64 either side of stone carrying a trail at y 65 connect up the step through
		// UP_EAST and UP_WEST.
		use(-30, 63, 10);
		use(-29, 64, 10);
		use(-28, 63, 10);
		assertTrue(at(-30, 64, 10).getValue(UP_EAST) && at(-28, 64, 10).getValue(UP_WEST));
		set(-31, 64, 10, Blocks.REDSTONE_BLOCK);
		set(-25, 64, 0, Blocks.OAK_LOG);
		use(-26, 63, 0);
		set(-27, 64, 0, Blocks.REDSTONE_BLOCK);
		// The redstone-lit trail ending against the log puts fire above the log on tick 10, not 9;
		// after 40 ticks in all the fire has climbed the step from -30 to -28.
		h.tick(9);
		assertTrue(at(-25, 65, 0).isAir());
		h.tick(1);
		assertTrue(at(-25, 65, 0).is(Blocks.FIRE));
		h.tick(30);
		assertEquals(1, stage(-28, 64, 10));
	}

	@Test
	void aBurningEntityHeatsABarrelThatBursts() {
		// The second barrel stands near the first and the third starts two blocks up.
		BlockPos b = p(-10, 64, -10);
		L.setBlockAndUpdate(b, BurntAdditionsBlocks.TAR_BARREL.defaultBlockState());
		L.setBlockAndUpdate(b.north(), Blocks.STONE.defaultBlockState());
		set(-12, 64, -9, BurntAdditionsBlocks.TAR_BARREL);
		set(-16, 66, -16, BurntAdditionsBlocks.TAR_BARREL);
		// A flint item resting on the barrel heats it only once it is on fire.
		ItemEntity e = new ItemEntity(L, -9.5, 64.2, -9.5, new ItemStack(Items.FLINT_AND_STEEL));
		L.addFreshEntity(e);
		h.tick(1);
		assertFalse(at(b).getValue(HOT));
		e.setRemainingFireTicks(1000);
		h.tick(1);
		e.discard();
		assertTrue(at(b).getValue(HOT));
		// After 60 ticks heat is 3, fire sits on top, and the raised barrel has fallen to y 64.
		h.tick(60);
		assertEquals(3, at(b).getValue(HEAT));
		assertTrue(at(-16, 66, -16).isAir() && at(-16, 64, -16).is(BurntAdditionsBlocks.TAR_BARREL));
		assertTrue(at(b.above()).is(Blocks.FIRE));
		// Once the barrel is gone, flaming tar fills its cell and three open sides, the stone to
		// the north stays, and the barrel nearby is hot.
		for (int i = 0; i < 2000 && at(b).is(BurntAdditionsBlocks.TAR_BARREL); i++)
			h.tick(1);
		for (BlockPos q : new BlockPos[] { b, b.south(), b.east(), b.west() })
			assertTrue(at(q).is(BurntAdditionsBlocks.FLAMING_TAR_FLUID));
		assertTrue(at(b.north()).is(Blocks.STONE));
		assertTrue(at(-12, 64, -9).getValue(HOT));
		h.tick(50);
		assertTrue(L.sounds.contains(SoundEvents.CAMPFIRE_CRACKLE));
	}

	@Test
	void aMolotovSplatsOnBlocksButNotOnEntities() {
		// A molotov flying into the player hits the entity and starts no fire; one thrown by the
		// player, facing north and pitched down, lands within 20 ticks and does.
		h.player.setPos(0.5, 64, 4.5);
		LitMolotovProjectileEntity m = new LitMolotovProjectileEntity(BurntAdditionsEntities.LIT_MOLOTOV, L);
		m.setPos(0.5, 64.8, 1.5);
		m.setDeltaMovement(new Vec3(0, 0, 1));
		L.addFreshEntity(m);
		h.tick(5);
		assertTrue(m.isRemoved());
		assertEquals(0, fires());
		hand(new ItemStack(BurntAdditionsItems.LIT_MOLOTOV, 2));
		h.player.setXRot(60);
		h.player.setYRot(180);
		h.useItem(h.player, InteractionHand.MAIN_HAND);
		h.tick(20);
		assertTrue(L.getEntitiesOfClass(LitMolotovProjectileEntity.class, h.player.getBoundingBox().inflate(30)).isEmpty());
		assertTrue(fires() > 0);
	}

	/**
	 * Places a dispenser at (-20, 64, z) facing east with s in slot 0, powers it from a redstone
	 * block to its west, ticks 5 and returns what is left in the slot; a null front places nothing
	 * east of it.
	 */
	ItemStack dispense(int z, Block front, ItemStack s) {
		BlockPos d = p(-20, 64, z);
		if (front != null)
			set(-19, 64, z, front);
		L.setBlockAndUpdate(d, Blocks.DISPENSER.defaultBlockState().setValue(DispenserBlock.FACING, Direction.EAST));
		((DispenserBlockEntity) L.getBlockEntity(d)).setItem(0, s);
		L.setBlockAndUpdate(d.west(), Blocks.REDSTONE_BLOCK.defaultBlockState());
		h.tick(5);
		return ((DispenserBlockEntity) L.getBlockEntity(d)).getItem(0);
	}

	/**
	 * At a barrel the flint wears one point and heats it; one at damage 63 is used up lighting
	 * tar; at a trail it lights it; facing nothing it places fire.
	 */
	@Test
	void aDispenserStrikesFlintAtTarAndSulphur() {
		assertEquals(1, dispense(0, BurntAdditionsBlocks.TAR_BARREL, new ItemStack(Items.FLINT_AND_STEEL)).getDamageValue());
		assertTrue(at(-19, 64, 0).getValue(HOT));
		set(-18, 64, 3, BurntAdditionsBlocks.TAR_FLUID);
		ItemStack worn = new ItemStack(Items.FLINT_AND_STEEL);
		worn.setDamageValue(63);
		assertTrue(dispense(3, BurntAdditionsBlocks.TAR_FLUID, worn).isEmpty());
		assertTrue(at(-18, 64, 3).is(BurntAdditionsBlocks.FLAMING_TAR_FLUID));
		dispense(6, BurntAdditionsBlocks.SULPHUR_TRAIL, new ItemStack(Items.FLINT_AND_STEEL));
		assertEquals(1, stage(-19, 64, 6));
		assertEquals(1, dispense(9, null, new ItemStack(Items.FLINT_AND_STEEL)).getDamageValue());
		assertTrue(at(-19, 64, 9).is(Blocks.FIRE));
	}
}
