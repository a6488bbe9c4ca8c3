/*
 * Checks the fire devil's behaviour: when it may spawn, which damage reaches it, how water and
 * rain hurt it on a tick count, how it burns grass and the blocks around its path, how its touch
 * ignites players, what its death may leave and which animations its controllers pick. JUnit makes
 * a new instance for each test, so the field initialiser gives every test its own freshly booted
 * host and level. Most devils come from a helper that strips their goals so they stay where they
 * are put.
 */
package net.belvilia.burntadditions;

import static org.junit.jupiter.api.Assertions.*;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.host.GameHost;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnPlacements;
import net.minecraft.world.entity.projectile.Snowball;
import net.minecraft.world.entity.projectile.ThrownPotion;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import org.junit.jupiter.api.Test;
import software.bernie.geckolib.animation.AnimationController;
import software.bernie.geckolib.animation.RawAnimation;

import net.belvilia.burnt.init.BurntBlocks;
import net.belvilia.burntadditions.config.BurntAdditionsConfig;
import net.belvilia.burntadditions.entity.FireDevilEntity;
import net.belvilia.burntadditions.init.BurntAdditionsBlocks;
import net.belvilia.burntadditions.init.BurntAdditionsEntities;

class FireDevilTest {
	GameHost h = GameHost.boot(BurntAdditions.class);

	/**
	 * The goals present before joining are cleared so the devil does not wander off its cell; any
	 * goal attached when it joins the level is kept.
	 */
	FireDevilEntity devil(double x, double y, double z) {
		FireDevilEntity d = new FireDevilEntity(BurntAdditionsEntities.FIRE_DEVIL, h.level);
		d.setPos(x, y, z);
		d.goalSelector.getAvailableGoals().clear();
		h.level.addFreshEntity(d);
		return d;
	}

	void set(int x, int y, int z, Block b) {
		h.level.setBlockAndUpdate(new BlockPos(x, y, z), b.defaultBlockState());
	}

	Block at(int x, int y, int z) {
		return h.level.getBlockState(new BlockPos(x, y, z)).getBlock();
	}

	/**
	 * Always checks a NATURAL spawn at the fixed block (9, 64, 9).
	 */
	boolean spawns() {
		return SpawnPlacements.checkSpawnRules(BurntAdditionsEntities.FIRE_DEVIL, h.level, MobSpawnType.NATURAL, new BlockPos(9, 64, 9), h.level.getRandom());
	}

	/**
	 * Finds a named GeckoLib controller through the devil's animatable cache, keyed by its entity
	 * id.
	 */
	AnimationController<?> anim(FireDevilEntity d, String name) {
		return d.getAnimatableInstanceCache().getManagerForId(d.getId()).getAnimationControllers().get(name);
	}

	/**
	 * A drown-type damage source whose direct entity is the given snowball and whose causing
	 * entity is the player, unlike the plain drown source that carries no entity.
	 */
	DamageSource drown(Snowball by) {
		return new DamageSource(h.level.registryAccess().registryOrThrow(Registries.DAMAGE_TYPE).getHolderOrThrow(DamageTypes.DROWN), by, h.player);
	}

	@Test
	void aSpawnedDevilBurnsItsPathAndSnowballsHurtIt() {
		assertTrue(spawns());
		// Made directly rather than through the helper, so this devil keeps its goals.
		FireDevilEntity d = new FireDevilEntity(BurntAdditionsEntities.FIRE_DEVIL, h.level);
		d.setPos(9.5, 64, 9.5);
		h.level.addFreshEntity(d);
		// One tick is enough for the devil to put devil flames in its own cell and burn the grass
		// under it.
		h.tick(1);
		BlockPos feet = d.blockPosition();
		assertSame(BurntAdditionsBlocks.DEVIL_FLAMES, h.level.getBlockState(feet).getBlock());
		assertSame(BurntBlocks.BURNT_GRASS, h.level.getBlockState(feet.below()).getBlock());
		// A snowball hit with amount 0 still lands and costs 3 health (10 to 7), so the loss does
		// not come from the thrown amount.
		assertTrue(h.hurt(d, h.level.damageSources().thrown(new Snowball(h.level, h.player), h.player), 0));
		assertEquals(7, d.getHealth());
	}

	@Test
	void itsFlamesStayWhileItStandsInThemAndGoOutBehindIt() {
		// Sequence: the devil's flames stay in its cell through 60 ticks; after it moves five
		// blocks east onto tall grass, its old flames are gone within 20 ticks and the grass has
		// become devil grass fire, which in turn goes out 20 ticks after it moves on.
		FireDevilEntity d = devil(-30.5, 64, -20.5);
		set(-26, 64, -21, Blocks.TALL_GRASS);
		h.tick(60);
		assertSame(BurntAdditionsBlocks.DEVIL_FLAMES, at(-31, 64, -21));
		d.setPos(-25.5, 64, -20.5);
		h.tick(20);
		assertSame(Blocks.AIR, at(-31, 64, -21));
		assertSame(BurntAdditionsBlocks.DEVIL_GRASS_FIRE, at(-26, 64, -21));
		d.setPos(-20.5, 64, -20.5);
		h.tick(20);
		assertSame(Blocks.AIR, at(-26, 64, -21));
	}

	@Test
	void spawnsOnlyWithTheGateOpenByDayWithoutRain() {
		// The config object is changed in place, so the finally block switches spawning back on
		// for the checks that follow.
		BurntAdditionsConfig c = BurntAdditionsConfig.get();
		c.fireDevilSpawning = false;
		try {
			assertFalse(spawns());
		} finally {
			c.fireDevilSpawning = true;
		}
		// Day time 13000 is night; spawning is refused there, and again by day once it rains.
		h.level.setDayTime(13000);
		assertFalse(spawns());
		h.level.setDayTime(1000);
		h.level.setRaining(true);
		assertFalse(spawns());
	}

	@Test
	void onlyBypassDrowningSnowballAndPotionHurt() {
		FireDevilEntity d = devil(-9.5, 64, 9.5);
		var ds = h.level.damageSources();
		// Generic and fire damage are refused with no knockback; a player attack is refused too
		// but still pushes the devil (negative x, positive z), and health stays at 10.
		assertFalse(h.hurt(d, ds.generic(), 5));
		assertFalse(h.hurt(d, ds.onFire(), 5));
		assertEquals(0, d.getDeltaMovement().x);
		assertFalse(h.hurt(d, ds.playerAttack(h.player), 5));
		assertTrue(d.getDeltaMovement().x < 0 && d.getDeltaMovement().z > 0);
		assertEquals(10, d.getHealth());
		// Out-of-world damage gets through the filter.
		assertTrue(h.hurt(d, ds.fellOutOfWorld(), 2));
		// Ten ticks pass between hits so each one is taken as a new hit.
		h.tick(10);
		assertTrue(h.hurt(d, ds.indirectMagic(new ThrownPotion(h.level, h.player), h.player), 0));
		h.tick(10);
		assertTrue(h.hurt(d, ds.thrown(new Snowball(h.level, h.player), h.player), 4));
		// After the potion and the snowball hits health stands at 3, whatever amounts were passed.
		assertEquals(3, d.getHealth());
		h.tick(10);
		h.hurt(d, ds.drown(), 1);
		h.tick(1);
		// A plain drown hit, with no snowball behind it, must not trigger the spray_hit animation;
		// the snowball-carried drown hit below does, and leaves health at 1.
		assertNull(anim(d, "spray_hit").getCurrentRawAnimation());
		h.tick(10);
		h.hurt(d, drown(new Snowball(h.level, h.player)), 1);
		assertEquals(1, d.getHealth());
		h.tick(1);
		assertTrue(anim(d, "spray_hit").isPlayingTriggeredAnimation());
	}

	@Test
	void waterHurtsEveryFiveTicksRainEveryTwentyAndDryRestartsTheCount() {
		// The devil stands in block (-10, 64, -10). Four ticks in water, one dry tick, then four
		// more in water do no damage, because the dry tick restarts the count; the fifth wet tick
		// costs 1 health, and the water itself stays.
		FireDevilEntity w = devil(-9.5, 64, -9.5);
		set(-10, 64, -10, Blocks.WATER);
		h.tick(4);
		set(-10, 64, -10, Blocks.AIR);
		h.tick(1);
		set(-10, 64, -10, Blocks.WATER);
		h.tick(4);
		assertEquals(10, w.getHealth());
		h.tick(1);
		assertEquals(9, w.getHealth());
		assertSame(Blocks.WATER, at(-10, 64, -10));
		h.level.setRaining(true);
		// The desert biome at x 16 gets no rain, so the dry devil is not hurt; the roofed devil
		// has stone two blocks above its feet. Only the exposed devil loses 1 health, and only on
		// the twentieth tick.
		h.level.setBiome(new BlockPos(16, 64, -10), Biome.DESERT);
		FireDevilEntity r = devil(12.5, 64, -9.5), roofed = devil(-14.5, 64, 14.5), dry = devil(16.5, 64, -9.5);
		set(-15, 66, 14, Blocks.STONE);
		h.tick(19);
		assertEquals(10, r.getHealth());
		h.tick(1);
		assertEquals(9, r.getHealth());
		assertEquals(10, roofed.getHealth());
		assertEquals(10, dry.getHealth());
	}

	@Test
	void grassAtOrAboveTheFeetTurnsToDevilGrassFireAndRealBurnIsASwitch() {
		set(20, 64, 20, Blocks.TALL_GRASS);
		devil(20.5, 64, 20.5);
		set(23, 64, 20, Blocks.GRASS_BLOCK);
		set(23, 65, 20, Blocks.SHORT_GRASS);
		devil(23.5, 64, 20.5);
		set(26, 64, 21, Blocks.OAK_PLANKS);
		devil(26.5, 64, 20.5);
		h.tick(8);
		assertSame(BurntAdditionsBlocks.DEVIL_GRASS_FIRE, at(20, 64, 20));
		assertSame(BurntBlocks.BURNT_GRASS, at(20, 63, 20));
		assertSame(BurntAdditionsBlocks.DEVIL_GRASS_FIRE, at(23, 65, 20));
		assertSame(BurntBlocks.BURNT_GRASS, at(23, 64, 20));
		assertSame(BurntBlocks.BURNT_GRASS, at(23, 63, 20));
		assertSame(Blocks.AIR, at(26, 65, 21));
		// With real burning switched on, vanilla fire appears above the planks on the fourth tick
		// and not before; finally switches it back off.
		BurntAdditionsConfig.get().fireDevilRealBurn = true;
		try {
			h.tick(3);
			assertSame(Blocks.AIR, at(26, 65, 21));
			h.tick(1);
		} finally {
			BurntAdditionsConfig.get().fireDevilRealBurn = false;
		}
		assertSame(Blocks.FIRE, at(26, 65, 21));
	}

	@Test
	void touchIgnitesPlayersItNeverBurnsAndDeathMayLeaveABlast() {
		FireDevilEntity d = devil(1.5, 64, 0.5);
		d.igniteForSeconds(5);
		h.tick(1);
		// The devil stands next to the player at the origin; a touch leaves the player with 60
		// fire ticks, while the devil itself does not burn even after igniteForSeconds.
		assertEquals(60, h.player.getRemainingFireTicks());
		assertFalse(d.isOnFire());
		int hits = 0, misses = 0;
		// The blast is random, so up to 500 devils are killed at (30, 64, 0) until both outcomes,
		// a fire barrel blast block one above or plain air, have been seen; the cell is cleared
		// after every kill.
		for (int i = 0; i < 500 && (hits == 0 || misses == 0); i++) {
			h.hurt(devil(30.5, 64, 0.5), h.level.damageSources().fellOutOfWorld(), 20);
			if (at(30, 65, 0) == Blocks.AIR) misses++;
			else if (at(30, 65, 0) == BurntBlocks.FIRE_BARREL_BLAST_BLOCK) hits++;
			set(30, 65, 0, Blocks.AIR);
		}
		assertTrue(hits > 0 && misses > 0);
	}

	@Test
	void movementAndDeathControllersFollowTheDevil() {
		FireDevilEntity d = devil(-20.5, 64, 0.5);
		h.tick(1);
		// Standing still plays loop "0"; with 0.3 x movement it switches to loop "2"; death plays
		// "4" once on the death controller.
		assertEquals(RawAnimation.begin().thenLoop("0"), anim(d, "movement").getCurrentRawAnimation());
		assertNull(anim(d, "death").getCurrentRawAnimation());
		d.setDeltaMovement(0.3, 0, 0);
		h.tick(1);
		assertEquals(RawAnimation.begin().thenLoop("2"), anim(d, "movement").getCurrentRawAnimation());
		h.hurt(d, h.level.damageSources().fellOutOfWorld(), 20);
		h.tick(1);
		assertEquals(RawAnimation.begin().thenPlay("4"), anim(d, "death").getCurrentRawAnimation());
	}
}
