/*
 * Drives the mod's toxic smoke and its client particles through a booted game host. A line of fire
 * blocks near players builds up the smoke-inhalation effect, which the gas mask, spectator and
 * creative mode and the config switches hold off. The client particle engine is inspected for each
 * particle type's class, drift, lifetime, fade, size and share of the smoke budget. Every test
 * starts with boot(), which also reloads the static cfg that all tests share, so any test that
 * turns a switch off puts it back in a finally block.
 */
package net.belvilia.burntadditions;

import static net.belvilia.burntadditions.init.BurntAdditionsParticles.*;
import static net.belvilia.burntadditions.procedures.SoulSmokeParticlesProcedure.soulWindMultiplier;
import static org.junit.jupiter.api.Assertions.*;
import static net.minecraft.world.level.GameType.*;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.particle.*;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.host.GameHost;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.*;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.*;
import org.junit.jupiter.api.Test;

import net.belvilia.burnt.util.BurntSmokeBudget;
import net.belvilia.burntadditions.config.BurntAdditionsConfig;
import net.belvilia.burntadditions.init.*;
import net.belvilia.burntadditions.particle.*;
import net.belvilia.burntadditions.procedures.*;
import net.belvilia.burntadditions.util.SoulDistantSmoke;

class SmokeAndParticlesTest {
	/**
	 * Shared config read by boot(); tests write its public flags directly, so a flag left false
	 * would carry into later tests.
	 */
	static BurntAdditionsConfig cfg;
	/**
	 * Red flare smoke, used beside soul smoke in the drift, budget and size checks.
	 */
	static final ParticleOptions RED = FLARE_SMOKE.get(DyeColor.RED);

	static GameHost boot() {
		GameHost h = GameHost.boot(BurntAdditions.class);
		h.stop(); // ends earlier worlds' smoke
		cfg = BurntAdditionsConfig.get();
		return h;
	}

	static void set(GameHost h, int x, int y, int z, Block b) {
		h.level.setBlockAndUpdate(new BlockPos(x, y, z), b.defaultBlockState());
	}

	/**
	 * Nine blocks from x -4 to 4 at y 64, z 1, just north of where join() puts extra players;
	 * passing AIR clears the fire line again.
	 */
	static void line(GameHost h, Block b) {
		for (int x = -4; x <= 4; x++)
			set(h, x, 64, 1, b);
	}

	/**
	 * Adds a named player at (0.5, 64, -0.5), registered both as a level entity and in the
	 * server's player list.
	 */
	static ServerPlayer join(GameHost h, String n) {
		var p = new ServerPlayer(h.server, h.level, n);
		p.setPos(0.5, 64, -0.5);
		h.level.addFreshEntity(p);
		h.server.getPlayerList().getPlayers().add(p);
		return p;
	}

	/**
	 * Uses -1 for no effect, so an effect at amplifier 0 still counts as smoky.
	 */
	static int amp(ServerPlayer p) {
		var e = p.getEffect(BurntAdditionsEffects.SMOKE_INHALATION);
		return e == null ? -1 : e.getAmplifier();
	}

	static boolean smoky(ServerPlayer p) {
		return amp(p) >= 0;
	}

	static boolean dizzy(ServerPlayer p) {
		return p.hasEffect(MobEffects.CONFUSION);
	}

	/**
	 * Ticks one at a time, stopping at the first client message or after 600 ticks, and returns
	 * the highest amplifier seen on the way; that message must be "Choking!".
	 */
	static int choke(GameHost h, ServerPlayer p) {
		int m = 0;
		for (int i = 0; i < 600 && p.lastClientMessage == null; i++) {
			h.tick(1);
			m = Math.max(m, amp(p));
		}
		assertEquals("Choking!", p.lastClientMessage.getString());
		return m;
	}

	static ParticleEngine pe() {
		return Minecraft.getInstance().particleEngine;
	}

	/**
	 * Live list from the engine, so counts taken from it change as particles spawn or expire.
	 */
	static List<Particle> ps() {
		return pe().getParticles();
	}

	/**
	 * Spawns with zero velocity; the cast gives access to getQuadSize and fails if a provider
	 * returns another kind of particle.
	 */
	static TextureSheetParticle spawn(ParticleOptions t, double x, double y, double z) {
		return (TextureSheetParticle) pe().createParticle(t, x, y, z, 0, 0, 0);
	}

	/**
	 * The unmasked default player climbs to amplifier 2 before choking, gets confusion and loses
	 * one health point, while M, masked in the same spot, gets no effect, keeps 20 health, and the
	 * mask takes over 10 damage.
	 */
	@Test
	void smokeChokesAndAMaskWears() {
		GameHost h = boot();
		var m = join(h, "M");
		var mask = new ItemStack(BurntAdditionsItems.GAS_MASK);
		m.setItemSlot(EquipmentSlot.HEAD, mask);
		line(h, Blocks.FIRE);
		var p = h.player;
		assertEquals(2, choke(h, p));
		assertTrue(dizzy(p));
		assertEquals(19, p.getHealth());
		assertFalse(smoky(m));
		assertEquals(20, m.getHealth());
		assertTrue(mask.getDamageValue() > 10);
	}

	/**
	 * After choking, p keeps losing health away from the fire, down to 17 within 60 ticks; a new
	 * player named Q, back beside the fire after the logout, has the effect without confusion, and
	 * so does p once returned to the fire.
	 */
	@Test
	void graceRecoveryAndLogout() {
		GameHost h = boot();
		var p = h.player;
		var q = join(h, "Q");
		line(h, Blocks.FIRE);
		choke(h, p);
		p.setPos(-40, 64, -40);
		h.tick(60);
		assertEquals(17, p.getHealth());
		choke(h, q);
		h.logOut(q);
		q = join(h, "Q");
		h.tick(40);
		assertTrue(smoky(q) && !dizzy(q));
		h.tick(150);
		p.setPos(0.5, 64, 0.5);
		h.tick(130);
		assertTrue(smoky(p) && !dizzy(p));
	}

	/**
	 * A fire at x -5 gives the default player nothing over 100 ticks, while flaming tar one column
	 * nearer at x -4 does within 20 ticks.
	 */
	@Test
	void onlyEmittersInTheEyeCubeSeed() {
		GameHost h = boot();
		set(h, -5, 64, 0, Blocks.FIRE);
		h.tick(100);
		assertFalse(smoky(h.player));
		set(h, -4, 64, 0, BurntAdditionsBlocks.FLAMING_TAR_FLUID);
		h.tick(20);
		assertTrue(smoky(h.player));
	}

	/**
	 * Spectator time leaves nothing, as 10 survival ticks afterwards give no effect; 300 creative
	 * ticks give none either, yet the 10 survival ticks after creative do.
	 */
	@Test
	void spectatorAndCreative() {
		GameHost h = boot();
		var p = h.player;
		line(h, Blocks.FIRE);
		p.setGameMode(SPECTATOR);
		h.tick(60);
		p.setGameMode(SURVIVAL);
		h.tick(10);
		assertFalse(smoky(p));
		p.setGameMode(CREATIVE);
		h.tick(300);
		assertFalse(smoky(p));
		p.setGameMode(SURVIVAL);
		h.tick(10);
		assertTrue(smoky(p));
	}

	/**
	 * The player stays creative while particles are checked; with toxicSmokeParticles off none
	 * exist after 40 ticks, and switching it back on brings flare smoke within 10.
	 */
	@Test
	void switchesAndServerStop() {
		GameHost h = boot();
		var p = h.player;
		p.setGameMode(CREATIVE);
		line(h, Blocks.FIRE);
		try {
			cfg.toxicSmokeParticles = false;
			h.tick(40);
			assertTrue(ps().isEmpty());
			cfg.toxicSmokeParticles = true;
			h.tick(10);
			assertTrue(ps().stream().anyMatch(q -> q instanceof FlareSmokeParticle));
			cfg.toxicSmoke = false;
			h.tick(1);
		} finally {
			// Both flags go back to true whatever they held before.
			cfg.toxicSmoke = cfg.toxicSmokeParticles = true;
		}
		line(h, Blocks.AIR);
		p.setGameMode(SURVIVAL);
		h.tick(9);
		assertFalse(smoky(p));
		// The effect returns within 40 ticks of the fire line coming back; once the fire is gone
		// and the host stops, it is gone 10 ticks later.
		line(h, Blocks.FIRE);
		h.tick(40);
		assertTrue(smoky(p));
		line(h, Blocks.AIR);
		h.stop();
		h.tick(10);
		assertFalse(smoky(p));
	}

	/**
	 * Each dye colour's flare smoke and each soul and ash type maps to its particle class;
	 * SOUL_EMBERS_SMALL yields SoulFlamesParticle and SOUL_PARTICLE yields SoulEmberParticle.
	 */
	@Test
	void providersAndTheDisplayTick() {
		GameHost h = boot();
		for (DyeColor c : DyeColor.values())
			assertInstanceOf(FlareSmokeParticle.class, spawn(FLARE_SMOKE.get(c), 0, 80, 0));
		assertEquals(List.of(SoulSmokeParticle.class, SoulEmberParticle.class, SoulFlamesParticle.class, SoulFlamesParticle.class, VolcanicAshParticle.class, SoulEmberParticle.class),
				List.of(SOUL_SMOKE, SOUL_EMBERS, SOUL_FLAMES, SOUL_EMBERS_SMALL, VOLCANIC_ASH, SOUL_PARTICLE).stream().map(t -> spawn(t, 0, 80, 0).getClass()).toList());
		// Cleared so that only particles given off by the leaves below are counted.
		pe().clearParticles();
		for (int i = 0; i < 400 && ps().stream().noneMatch(p -> p instanceof SoulFlamesParticle); i++) {
			// The leaves are put back whenever they turn to air, for up to 400 ticks, until a soul
			// flame particle appears.
			if (h.level.getBlockState(new BlockPos(1, 64, 0)).isAir())
				set(h, 1, 64, 0, BurntAdditionsBlocks.SOUL_OAK_LEAVES);
			h.tick(1);
		}
		assertTrue(ps().stream().anyMatch(p -> p instanceof SoulFlamesParticle));
	}

	/**
	 * Soul and red smoke spawned at x 0.5 pass x 0.6 within 20 ticks; with soulWind off soul smoke
	 * stays at exactly 0.5.
	 */
	@Test
	void smokeDriftsStopsAndHoldsOneSlot() {
		GameHost h = boot();
		for (ParticleOptions t : List.of(SOUL_SMOKE, RED)) {
			Particle p = spawn(t, 0.5, 80, 0.5);
			h.tick(20);
			assertTrue(p.getPos().x > 0.6);
		}
		cfg.soulWind = false;
		try {
			Particle p = spawn(SOUL_SMOKE, 0.5, 80, 0.5);
			h.tick(20);
			assertEquals(0.5, p.getPos().x);
		} finally {
			cfg.soulWind = true;
		}
		// Smoke spawned inside stone, glass or either pane dies after one tick.
		for (Block b : List.of(Blocks.STONE, Blocks.GLASS, Blocks.GLASS_PANE, Blocks.RED_STAINED_GLASS_PANE)) {
			set(h, 5, 70, 5, b);
			Particle p = spawn(SOUL_SMOKE, 5.5, 70.5, 5.5);
			h.tick(1);
			assertFalse(p.isAlive());
		}
		// Two spawns and then two removes of the first leave the count up by one, so each live
		// particle holds one slot and a repeated remove frees it only once.
		for (ParticleOptions t : List.of(SOUL_SMOKE, RED, SOUL_EMBERS, VOLCANIC_ASH)) {
			int n = BurntSmokeBudget.count();
			Particle p = spawn(t, 0, 80, 0);
			spawn(t, 0, 80, 0);
			p.remove();
			p.remove();
			assertEquals(n + 1, BurntSmokeBudget.count());
		}
	}

	@Test
	void ashFadesDrownsAndSizesByDistance() throws Exception {
		GameHost h = boot();
		// The protected alpha field is read by reflection.
		var alpha = Particle.class.getDeclaredField("alpha");
		alpha.setAccessible(true);
		Particle ash = spawn(VOLCANIC_ASH, 0.5, 100, 0.5);
		h.tick(3);
		assertEquals(0.425F, alpha.getFloat(ash), 1e-4);
		h.tick(10);
		assertEquals(0.85F, alpha.getFloat(ash), 1e-4);
		h.tick(ash.getLifetime() - 15);
		assertTrue(alpha.getFloat(ash) < 0.1F && ash.isAlive());
		set(h, 3, 70, 3, Blocks.WATER);
		// After 3 ticks ash is at 0.425, half the 0.85 it holds at tick 13; ticking lifetime minus
		// 15 more leaves it two ticks from its end, below 0.1 yet alive; ash spawned inside water
		// dies in one tick.
		ash = spawn(VOLCANIC_ASH, 3.5, 70.5, 3.5);
		h.tick(1);
		assertFalse(ash.isAlive());
		// An ember beside the player lives under 24 ticks at size at most 0.2; one 40 blocks east
		// lives at least 40 ticks and is drawn larger.
		var near = spawn(SOUL_EMBERS, 0.5, 70, 0.5);
		var far = spawn(SOUL_EMBERS, 40.5, 65.62, 0.5);
		assertTrue(near.getLifetime() < 24 && near.getQuadSize(0) <= 0.2F);
		assertTrue(far.getLifetime() >= 40 && far.getQuadSize(0) > 0.2F);
		var eye = h.player.getEyePosition();
		for (ParticleOptions t : List.of(SOUL_SMOKE, RED, SOUL_EMBERS)) {
			var p = spawn(t, eye.x, eye.y, eye.z);
			float q = p.getQuadSize(0);
			// Index d picks the player's x offset: 32 blocks keeps size q, 96 doubles it, 200
			// triples it; index 0 is unused.
			for (int d = 1; d <= 3; d++) {
				h.player.setPos(0.5 + new int[] { 0, 32, 96, 200 }[d], 64, 0.5);
				assertEquals(q * d, p.getQuadSize(0), 1e-4);
			}
			h.player.setPos(0.5, 64, 0.5);
		}
	}

	/**
	 * Runs both soul procedures 300 times at (0, 70, 0) and counts distinct classes among
	 * particles appended after the starting size.
	 */
	static long kinds(Level w) {
		int n = ps().size();
		for (int i = 0; i < 300; i++) {
			SoulSmokeParticlesProcedure.execute(w, 0, 70, 0);
			SoulWoodParticlesProcedure.execute(w, 0, 70, 0);
		}
		return ps().subList(n, ps().size()).stream().map(Object::getClass).distinct().count();
	}

	@Test
	void soulProceduresSpawnWithinTheBudget() {
		GameHost h = boot();
		// With room in the budget the two procedures give two particle kinds.
		assertEquals(2, kinds(h.client));
		// Takes slots until the count reaches CAP, after which neither procedure spawns anything.
		while (BurntSmokeBudget.count() < BurntSmokeBudget.CAP)
			BurntSmokeBudget.acquire(h.client);
		assertEquals(0, kinds(h.client));
		// 0.8 at y 80 under open sky, 0.5 at y 63.5, and 0 once stone sits above at y 90.
		assertEquals(0.8, soulWindMultiplier(h.client, 0.5, 80, 0.5));
		assertEquals(0.5, soulWindMultiplier(h.client, 0.5, 63.5, 0.5));
		set(h, 0, 90, 0, Blocks.STONE);
		assertEquals(0, soulWindMultiplier(h.client, 0.5, 80, 0.5));
	}

	static boolean emit(GameHost h, double x, double y) {
		return SoulDistantSmoke.emit(h.level, x, y, 0.5);
	}

	static long embers(GameHost h, int x) {
		set(h, x, 64, 0, BurntAdditionsBlocks.SOUL_OAK_LEAVES);
		// The leaves stand 20 ticks at column x, then go; the count covers every ember in the
		// engine, so totals carry across calls.
		h.tick(20);
		set(h, x, 64, 0, Blocks.AIR);
		return ps().stream().filter(p -> p instanceof SoulEmberParticle).count();
	}

	/**
	 * Leaves at x 20 give no embers and those at x 40 exactly one, as the total moves from 0 to 1.
	 */
	@Test
	void distantSoulSmoke() {
		GameHost h = boot();
		assertEquals(0, embers(h, 20));
		assertEquals(1, embers(h, 40));
		pe().clearParticles();
		h.tick(1);
		// Nothing is emitted at x 70.5 or at y 55; at (40.5, 60) the first four calls in a tick
		// succeed and the fifth fails.
		assertFalse(emit(h, 70.5, 64));
		assertFalse(emit(h, 40.5, 55));
		for (int i = 0; i < 5; i++)
			assertEquals(i < 4, emit(h, 40.5, 60));
		// The four emits added eight particles, four of them soul smoke, all above y 63 though
		// emitted at y 60.
		assertEquals(8, ps().size());
		assertTrue(ps().stream().allMatch(p -> p.getPos().y > 63));
		assertEquals(4, ps().stream().filter(p -> p instanceof SoulSmokeParticle).count());
		// One tick later the per-tick allowance is back.
		h.tick(1);
		assertTrue(emit(h, 40.5, 60));
	}
}
