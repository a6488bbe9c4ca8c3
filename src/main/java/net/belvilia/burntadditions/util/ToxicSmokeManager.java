package net.belvilia.burntadditions.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.TagKey;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.server.ServerStoppedEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;
import net.belvilia.burnt.procedures.WindAngleXProcedure;
import net.belvilia.burnt.procedures.WindAngleZProcedure;
import net.belvilia.burntadditions.compat.CreateDivingCompat;
import net.belvilia.burntadditions.compat.CuriosBreathingCompat;
import net.belvilia.burntadditions.init.BurntAdditionsEffects;
import net.belvilia.burntadditions.init.BurntAdditionsParticles;

/**
 * The toxic smoke system: burning blocks near players seed drifting
 * {@link SmokeCloud}s per server level, each just a position, a radius and a
 * fading density. Clouds rise, drift with the wind and decay each cadence.
 *
 * A player inside a cloud without breathing equipment gets the smoke
 * inhalation effect (amplifier by density). While in smoke (or within
 * {@link #GRACE_CADENCES} after leaving it) exposure builds and drains the
 * player's air; once the air is gone and exposure reaches
 * {@link #CHOKE_EXPOSURE}, an unsealed player gets confusion and periodic
 * choking damage. A worn mask ({@link #BREATHING_EQUIPMENT}, head slot or
 * Curios) loses durability instead, and a Create diving backtank spends air
 * instead. Out of smoke, air regenerates and exposure recovers.
 */
public final class ToxicSmokeManager {
	private ToxicSmokeManager() {}

	/** Damage type used for the choking damage. */
	public static final ResourceKey<DamageType> SMOKE_INHALATION_DAMAGE = ResourceKey.create(
			Registries.DAMAGE_TYPE,
			ResourceLocation.fromNamespaceAndPath("burnt_additions", "smoke_inhalation"));

	/** Burning blocks that emit smoke (campfires excluded, see {@link #emitsSmoke}). */
	private static final TagKey<Block> BURNT_ON_FIRE = TagKey.create(Registries.BLOCK,
			ResourceLocation.fromNamespaceAndPath("burnt", "on_fire"));
	/** Further blocks that emit toxic smoke. */
	private static final TagKey<Block> EMITS_TOXIC_SMOKE = TagKey.create(Registries.BLOCK,
			ResourceLocation.fromNamespaceAndPath("burnt_additions", "emits_toxic_smoke"));

	/** True for blocks in either smoke tag whose registry path doesn't
	 *  contain "campfire". */
	private static boolean emitsSmoke(BlockState state) {
		if (!state.is(BURNT_ON_FIRE) && !state.is(EMITS_TOXIC_SMOKE)) return false;
		return !BuiltInRegistries.BLOCK.getKey(state.getBlock()).getPath().contains("campfire");
	}
	/** Items that protect against the smoke when worn in the head slot or a
	 *  Curios slot. */
	private static final TagKey<Item> BREATHING_EQUIPMENT = TagKey.create(Registries.ITEM,
			ResourceLocation.fromNamespaceAndPath("burnt_additions", "breathing_equipment"));
	/** Ticks between smoke/body updates. */
	private static final int INTERVAL = 10;
	/** Try to seed a cloud out of world emitters every this many ticks (a 9³ scan per player). */
	private static final int SEED_INTERVAL = 20;
	/**
	 * 4 blocks each way gives the 9×9×9 cube around the eyes.
	 */
	private static final int SEED_RADIUS = 4;
	private static final double MAX_DENSITY = 3.0;
	/**
	 * A new cloud starts at FEED density, and each emitter scan adds FEED, capped at MAX_DENSITY.
	 */
	private static final double FEED = 1.0;
	/**
	 * At 0.2 per cadence, a full 3.0 cloud left unfed lasts about 15 cadences, or 150 ticks.
	 */
	private static final double DECAY = 0.2;
	private static final double MIN_DENSITY = 0.05;
	/** Billows rise: smoke climbs per cadence. */
	private static final double CLOUD_RISE = 0.12;
	/** A block this close (5 blocks, squared) to an existing cloud feeds it instead of starting another. */
	private static final double MERGE_DIST_SQ = 25.0;
	/**
	 * Radius runs from 2.8 + 0.9 × density, so about 5.5 at full density.
	 */
	private static final double BASE_RADIUS = 2.8;
	private static final double RADIUS_PER_DENSITY = 0.9;
	private static final int MAX_CLOUDS_PER_WORLD = 64;

	private static final class SmokeCloud {
		double x, y, z;
		double density;
		SmokeCloud(double x, double y, double z, double density) { this.x = x; this.y = y; this.z = z; this.density = density; }
		double radius() { return BASE_RADIUS + density * RADIUS_PER_DENSITY; }
	}

	/**
	 * Clouds are keyed by level, and the map is only cleared when toxic smoke is off or the server
	 * stops.
	 */
	private static final Map<ServerLevel, List<SmokeCloud>> CLOUDS = new HashMap<>();

	/** Per-player breathing state. */
	private static final Map<UUID, SmokeState> STATES = new HashMap<>();
	/** Air capacity. */
	private static final double AIR_MAX = 120.0;
	/** Air regained per cadence outside the smoke. */
	private static final double AIR_REGEN = 30.0;
	/** Exposure cap. */
	private static final double EXPOSURE_MAX = 120.0;
	/** Exposure recovered per cadence out of the smoke. */
	private static final double EXPOSURE_RECOVER = 8.0;
	/** Exposure at which choking begins once the air is gone. */
	private static final double CHOKE_EXPOSURE = 90.0;
	/** Cadences a player still counts as in smoke after leaving every cloud. */
	private static final int GRACE_CADENCES = 4;
	/** Cadences in smoke between points of mask wear. */
	private static final int MASK_WEAR_CADENCES = 1;
	/** Cadences in smoke between backtank air spends. */
	private static final int AIR_SPEND_CADENCES = 2;

	/**
	 * A fresh state starts at AIR_MAX with no exposure.
	 */
	private static final class SmokeState {
		double air = AIR_MAX;
		double exposure = 0.0;
		/** Cadences since the last mask wear, tank air spend or choking damage. */
		int damageTimer = 0;
		/** Remaining grace cadences after leaving the smoke. */
		int graceCadences = 0;
	}

	public static void register() {
		// Work is done on Post, after the world has ticked.
		NeoForge.EVENT_BUS.addListener((ServerTickEvent.Post event) -> serverTick(event.getServer()));
		// Breathing state is dropped on logout, so exposure does not carry over a relog.
		NeoForge.EVENT_BUS.addListener((PlayerEvent.PlayerLoggedOutEvent event) -> STATES.remove(event.getEntity().getUUID()));
		NeoForge.EVENT_BUS.addListener((ServerStoppedEvent event) -> {
			CLOUDS.clear();
			STATES.clear();
		});
	}

	private static void serverTick(MinecraftServer server) {
		if (!SoulBurnUtil.cfg().toxicSmoke) {
			// Turning the option off drops all clouds at once. Player states are kept.
			if (!CLOUDS.isEmpty()) CLOUDS.clear();
			return;
		}
		int t = server.getTickCount();
		// The tick counter is shared by both tasks, so on every 20th tick seeding runs before
		// ageing and the freshly fed density is seen the same tick.
		if (t % SEED_INTERVAL == 0) {
			for (ServerPlayer player : server.getPlayerList().getPlayers()) {
				if (player.isSpectator()) continue;
				seedFromBlocks(player.serverLevel(), player);
			}
		}
		if (t % INTERVAL == 0) {
			// Clouds emptied by ageing stay as empty lists in the map.
			for (Map.Entry<ServerLevel, List<SmokeCloud>> e : CLOUDS.entrySet()) ageAndRender(e.getKey(), e.getValue());
			for (ServerPlayer player : server.getPlayerList().getPlayers()) tickPlayer(player);
		}
	}

	/** Scans the cube around the player's eyes for smoke-emitting blocks,
	 *  each feeding the nearest cloud or starting a new one. */
	private static void seedFromBlocks(ServerLevel world, ServerPlayer player) {
		List<SmokeCloud> clouds = CLOUDS.computeIfAbsent(world, w -> new ArrayList<>());
		BlockPos eye = BlockPos.containing(player.getX(), player.getEyeY(), player.getZ());
		for (BlockPos pos : BlockPos.betweenClosed(eye.offset(-SEED_RADIUS, -SEED_RADIUS, -SEED_RADIUS), eye.offset(SEED_RADIUS, SEED_RADIUS, SEED_RADIUS))) {
			if (!emitsSmoke(world.getBlockState(pos))) continue;
			feedOrCreate(clouds, pos.getX() + 0.5, pos.getY() + 0.9, pos.getZ() + 0.5);
		}
	}

	/** Feed the nearest cloud within merge range, else start a new one. */
	private static void feedOrCreate(List<SmokeCloud> clouds, double x, double y, double z) {
		SmokeCloud nearest = null;
		// Only a cloud closer than the merge distance counts. Ties keep the first cloud found.
		double bestSq = MERGE_DIST_SQ;
		for (SmokeCloud c : clouds) {
			double dsq = sq(c.x - x) + sq(c.y - y) + sq(c.z - z);
			if (dsq < bestSq) { bestSq = dsq; nearest = c; }
		}
		if (nearest != null) nearest.density = Math.min(MAX_DENSITY, nearest.density + FEED);
		else if (clouds.size() < MAX_CLOUDS_PER_WORLD) clouds.add(new SmokeCloud(x, y, z, FEED));
	}

	/** Render each cloud as toxic-smoke particles and fade it; drop dissipated ones. */
	private static void ageAndRender(ServerLevel world, List<SmokeCloud> clouds) {
		// Wind drift per cadence; if the wind can't be read, clouds don't drift.
		double driftX = 0.0, driftZ = 0.0;
		try {
			// Wind values are divided by 25 and scaled by 10 to give blocks per cadence. Any
			// failure, even an Error, leaves the drift at zero.
			driftX = WindAngleXProcedure.execute(world) / 25.0 * 10.0;
			driftZ = WindAngleZProcedure.execute(world) / 25.0 * 10.0;
		} catch (Throwable ignored) {}
		Iterator<SmokeCloud> it = clouds.iterator();
		while (it.hasNext()) {
			SmokeCloud c = it.next();
			c.x += driftX;
			c.z += driftZ;
			c.y += CLOUD_RISE;
			c.density -= DECAY;
			// Decay is applied before rendering, so a dying cloud never shows at density 0.05 or
			// below.
			if (c.density <= MIN_DENSITY) { it.remove(); continue; }
			if (SoulBurnUtil.cfg().toxicSmokeParticles) {
				// A full 3.0 cloud sends 4 particles; a cloud at 0.8 sends 1.
				int count = 1 + (int) c.density;
				double spread = c.radius() * 0.6;
				world.sendParticles(BurntAdditionsParticles.TOXIC_SMOKE, c.x, c.y, c.z, count, spread, 0.4, spread, 0.0);
			}
		}
	}

	/** Applies the inhalation effect, exposure, air, equipment wear and choking. */
	private static void tickPlayer(ServerPlayer player) {
		// Creative and spectator players lose their state, so leaving creative starts them fresh.
		if (player.isCreative() || player.isSpectator()) { STATES.remove(player.getUUID()); return; }
		ServerLevel world = player.serverLevel();
		// Breathing equipment: head slot first, then Curios; a Create backtank
		// is only used when no mask is worn.
		ItemStack filter = player.getItemBySlot(EquipmentSlot.HEAD);
		if (!filter.is(BREATHING_EQUIPMENT)) {
			filter = CuriosBreathingCompat.findEquipped(player,
					s -> s.is(BREATHING_EQUIPMENT));
		}
		boolean masked = !filter.isEmpty();
		// The backtank is looked up only when no mask was found, so a worn mask always takes
		// precedence.
		Object backtank = masked ? null : CreateDivingCompat.sealedBy(player);
		boolean sealed = masked || backtank != null;
		double density = densityAt(world, player);
		if (density > 0 && !sealed) {
			// Density from 2.5 up gives amplifier 2, from 1.5 up gives 1, and anything lower gives
			// 0.
			int amp = density >= 2.5 ? 2 : density >= 1.5 ? 1 : 0;
			player.addEffect(new MobEffectInstance(BurntAdditionsEffects.SMOKE_INHALATION, 40, amp, false, false, false));
		}
		SmokeState s = STATES.computeIfAbsent(player.getUUID(), k -> new SmokeState());
		// In a cloud, or still within the grace window after leaving one.
		boolean inSmoke;
		// Each cadence in a cloud refills the grace to 4, so leaving keeps the player in smoke for
		// 4 more cadences, or 40 ticks.
		if (density > 0) { s.graceCadences = GRACE_CADENCES; inSmoke = true; }
		else if (s.graceCadences > 0) { s.graceCadences--; inSmoke = true; }
		else inSmoke = false;
		if (inSmoke) {
			// During grace the density is 0, so amp is 0 and exposure still climbs by 8.
			int amp = density >= 2.5 ? 2 : density >= 1.5 ? 1 : 0;
			// Exposure gains 8, 12 or 16 per cadence. From zero at amp 0, it reaches 40 after 5
			// cadences, when the air starts to drain.
			s.exposure = Math.min(EXPOSURE_MAX, s.exposure + (8 + 4 * amp));
			// Air drains faster as exposure climbs.
			double drain = s.exposure < 40.0 ? 0.0 : s.exposure < 80.0 ? 5.0 : 10.0;
			// Air and exposure build even while sealed, but choking is only checked on the
			// unsealed branch.
			s.air = Math.max(0.0, s.air - drain);
			if (sealed) {
				// Sealed: no choking; the mask or backtank wears instead.
				s.damageTimer++;
				// A backtank spends air every 2 cadences, while a mask wears by 1 every cadence.
				if (backtank != null) {
					if (s.damageTimer >= AIR_SPEND_CADENCES) {
						CreateDivingCompat.spendAir(player, backtank);
						s.damageTimer = 0;
					}
				} else if (s.damageTimer >= MASK_WEAR_CADENCES) {
					filter.hurtAndBreak(1, player, EquipmentSlot.HEAD);
					s.damageTimer = 0;
				}
			} else if (s.exposure >= CHOKE_EXPOSURE && s.air == 0.0) {
				// Out of air at high exposure: confusion and periodic choking damage.
				player.addEffect(new MobEffectInstance(MobEffects.CONFUSION, 40, 0, false, false, false));
				s.damageTimer++;
				// Choking reuses the 2-cadence spacing, which gives 1 damage every 20 ticks.
				if (s.damageTimer >= AIR_SPEND_CADENCES) {
					player.hurt(smokeDamage(world), 1.0f);
					player.displayClientMessage(Component.literal("Choking!"), true);
					s.damageTimer = 0;
				}
			} else {
				// Below the choke threshold the timer restarts, so choking always begins a full
				// spacing later.
				s.damageTimer = 0;
			}
		} else {
			player.removeEffect(BurntAdditionsEffects.SMOKE_INHALATION);
			s.air = Math.min(AIR_MAX, s.air + AIR_REGEN);
			s.exposure = Math.max(0.0, s.exposure - EXPOSURE_RECOVER);
			s.damageTimer = 0;
			// State is removed once fully recovered, which keeps STATES limited to players with a
			// history in the smoke.
			if (s.air >= AIR_MAX && s.exposure <= 0.0) STATES.remove(player.getUUID());
		}
	}

	/** Density of the densest cloud containing the player's mid-body or eyes —
	 *  0 outside every cloud. */
	private static double densityAt(ServerLevel world, ServerPlayer player) {
		List<SmokeCloud> clouds = CLOUDS.get(world);
		if (clouds == null || clouds.isEmpty()) return 0.0;
		double px = player.getX(), pz = player.getZ();
		// Testing a mid-body point and the eyes catches clouds that hang above the feet.
		double pyFeet = player.getY() + 0.9; // mid-body (getY() is the feet)
		double pyHead = player.getEyeY();
		double max = 0.0;
		for (SmokeCloud c : clouds) {
			double r = c.radius();
			double rsq = r * r;
			double dxz = sq(c.x - px) + sq(c.z - pz);
			// Only the densest enclosing cloud counts; overlapping clouds do not add up.
			if ((dxz + sq(c.y - pyFeet) < rsq || dxz + sq(c.y - pyHead) < rsq) && c.density > max) {
				max = c.density;
			}
		}
		return max;
	}

	private static double sq(double v) { return v * v; }

	/** Damage source of the smoke inhalation damage type. */
	private static DamageSource smokeDamage(ServerLevel world) {
		// The lookup throws if the damage type is not registered.
		Holder<DamageType> type = world.registryAccess().registryOrThrow(Registries.DAMAGE_TYPE)
				.getHolderOrThrow(SMOKE_INHALATION_DAMAGE);
		return new DamageSource(type);
	}
}
