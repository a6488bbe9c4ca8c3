package net.belvilia.burntadditions.entity;

import java.util.EnumSet;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.RandomStrollGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Snowball;
import net.minecraft.world.entity.projectile.ThrownPotion;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.belvilia.burnt.procedures.WillitburnProcedure;
import net.belvilia.burnt.procedures.WoodParticlesProcedure;
import net.belvilia.burntadditions.init.BurntAdditionsBlocks;
import net.belvilia.burntadditions.util.GenerationGates;
import net.belvilia.burntadditions.util.SoulBurnUtil;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.animation.AnimatableManager;
import software.bernie.geckolib.animation.AnimationController;
import software.bernie.geckolib.animation.PlayState;
import software.bernie.geckolib.animation.RawAnimation;
import software.bernie.geckolib.util.GeckoLibUtil;

/**
 * Fire Devil — a fire entity that spawns during clear days, wanders around
 * setting grass and the air at its feet on fire, and is hurt by water and rain.
 * Snowballs and thrown potions deal a minimum amount of damage; player hits
 * only knock it back.
 */
public class FireDevilEntity extends Monster implements GeoEntity {

	/**
	 * Scorched replacement for grass blocks under the devil; if no block is registered under this
	 * id, plain dirt is used instead.
	 */
	private static final ResourceLocation BURNT_GRASS_ID = ResourceLocation.fromNamespaceAndPath("burnt", "burnt_grass");
	// Drowning damage taken periodically while in water or standing in the rain.
	private static final int WATER_DAMAGE_INTERVAL = 5;
	/**
	 * Rain hurts a quarter as often as submersion: every 20 ticks against every 5, with the same 1
	 * damage each time.
	 */
	private static final int RAIN_DAMAGE_INTERVAL = 20;
	private static final float WATER_DAMAGE = 1f;

	// Minimum damage dealt by thrown snowballs and potions.
	private static final float SNOWBALL_DAMAGE = 3f;
	private static final float WATER_BOTTLE_DAMAGE = 1f;

	/**
	 * Counts consecutive wet ticks and resets to 0 as soon as the devil is dry, so brief splashes
	 * never add up to damage.
	 */
	private int douseTicks = 0;
	// --- GeckoLib animation ---
	private static final RawAnimation IDLE = RawAnimation.begin().thenLoop("0");
	private static final RawAnimation WALK = RawAnimation.begin().thenLoop("2");
	private static final RawAnimation SPRAY_HIT = RawAnimation.begin().thenPlay("3");
	private static final RawAnimation DEATH = RawAnimation.begin().thenPlay("4");

	private final AnimatableInstanceCache animCache = GeckoLibUtil.createInstanceCache(this);

	public FireDevilEntity(EntityType<? extends Monster> type, Level world) {
		super(type, world);
	}

	public static AttributeSupplier.Builder createAttributes() {
		return Monster.createMonsterAttributes()
				.add(Attributes.MAX_HEALTH, 10.0D)
				.add(Attributes.MOVEMENT_SPEED, 0.8D)
				.add(Attributes.FOLLOW_RANGE, 16.0D)
				.add(Attributes.ATTACK_DAMAGE, 3.0D)
				.add(Attributes.KNOCKBACK_RESISTANCE, 0.0D);
	}

	@Override
	protected void registerGoals() {
		// Random short pauses take priority over wandering.
		goalSelector.addGoal(1, new DevilIdleGoal(this));
		goalSelector.addGoal(2, new WaterAvoidingRandomStrollGoal(this, 0.5D));
		goalSelector.addGoal(3, new RandomStrollGoal(this, 0.5D, 30));
		goalSelector.addGoal(4, new LookAtPlayerGoal(this, Player.class, 6.0f));
	}


	/** Pauses the devil's movement briefly on a random chance, then clears
	 *  itself so the default movement goals resume. */
	private static final class DevilIdleGoal extends Goal {
		private final FireDevilEntity entity;
		private int idleTicksLeft = 0;

		private DevilIdleGoal(FireDevilEntity entity) {
			this.entity = entity;
			// Claiming MOVE blocks the lower-priority stroll goals while the pause runs.
			setFlags(EnumSet.of(Flag.MOVE));
		}

		@Override
		public boolean canUse() {
			// Roughly a 1 in 100 chance per check, so pauses are occasional rather than constant.
			return entity.getRandom().nextInt(100) == 0;
		}

		@Override
		public void start() {
			// A pause lasts 20 to 100 ticks, since nextInt(81) yields 0 to 80.
			idleTicksLeft = 20 + entity.getRandom().nextInt(81);
			entity.getNavigation().stop();
		}

		@Override
		public boolean canContinueToUse() {
			return idleTicksLeft > 0;
		}

		@Override
		public void tick() {
			idleTicksLeft--;
		}
	}

	@Override
	public boolean hurt(DamageSource source, float amount) {
		// Damage that bypasses invulnerability, such as the void or kill commands, is always
		// applied in full, ahead of every other rule.
		if (source.is(DamageTypeTags.BYPASSES_INVULNERABILITY)) {
			return super.hurt(source, amount);
		}
		if (source.is(DamageTypeTags.IS_DROWNING)) {
			// A drowning source with a direct entity came from something thrown at it
			// (drowning from submersion has none), so play the spray-hit flinch.
			if (source.getDirectEntity() != null) {
				// The controller and animation names must match those registered in
				// registerControllers.
				triggerAnim("spray_hit", "3");
			}
			return super.hurt(source, amount);
		}
		// Snowballs and thrown potions deal at least their minimum damage.
		if (source.getDirectEntity() instanceof Snowball) {
			return super.hurt(source, Math.max(amount, SNOWBALL_DAMAGE));
		}
		if (source.getDirectEntity() instanceof ThrownPotion) {
			return super.hurt(source, Math.max(amount, WATER_BOTTLE_DAMAGE));
		}
		// Every other source deals no damage; a player attacker only knocks the devil back.
		if (source.getEntity() instanceof Player player) {
			double dx = this.getX() - player.getX();
			double dz = this.getZ() - player.getZ();
			// Push the devil away from the attacker.
			this.knockback(0.4D, -dx, -dz);
		}
		// Returning false reports that no damage was taken, so no hurt effects follow.
		return false;
	}

	@Override
	public boolean shouldDespawnInPeaceful() {
		return false;
	}

	@Override
	public void playerTouch(Player player) {
		// Sets the player on fire on contact.
		if (!level().isClientSide) {
			player.igniteForSeconds(3f);
		}
	}

	@Override
	public void tick() {
		super.tick();
		// Runs on both sides before the server-only return below, so every side sees the
		// particles.
		WoodParticlesProcedure.execute(level(), this.getX(), this.getY() + 1, this.getZ());
		// The rest only runs server-side.
		if (level().isClientSide) {
			return;
		}
		boolean inWater = isInWater();
		boolean wet = inWater
				|| level().isRainingAt(blockPosition());
		if (wet) {
			int interval = inWater ? WATER_DAMAGE_INTERVAL : RAIN_DAMAGE_INTERVAL;
			// The counter is incremented before the modulo check, so the first hit lands on tick 5
			// in water or tick 20 in rain, not immediately.
			if (++douseTicks % interval == 0) {
				// This routes through hurt, so rain and water damage takes the drowning branch and
				// gets no spray-hit flinch, because it has no direct entity.
				hurt(damageSources().drown(), WATER_DAMAGE);
			}
		} else {
			douseTicks = 0;
		}
		// Grass at (or just above) the devil's feet turns into Devil Grass Fire;
		// otherwise empty space at its feet gets Devil Flames.
		BlockPos feetPos = blockPosition();
		BlockState feetState = level().getBlockState(feetPos);
		BlockPos grassPos = null;
		if (isGrassPlant(feetState)) {
			grassPos = feetPos;
		} else {
			BlockState above = level().getBlockState(feetPos.above());
			if (isGrassPlant(above)) grassPos = feetPos.above();
		}
		if (grassPos != null) {
			// UPDATE_ALL updates neighbours and clients, so the fire block reacts to its surroundings.
			level().setBlock(grassPos, BurntAdditionsBlocks.DEVIL_GRASS_FIRE.defaultBlockState(), Block.UPDATE_ALL);
			if (!grassPos.equals(feetPos)) {
				// When the grass was one block above the feet, the block under it is scorched as
				// well. The feet-level case is covered by the unconditional scorch below.
				scorchGrass(level(), grassPos.below());
			}
		} else if (feetState.isAir()
				|| feetState.is(BurntAdditionsBlocks.DEVIL_FLAMES)) {
			// Existing devil flames are placed again so the flame keeps following the devil;
			// UPDATE_CLIENTS only notifies clients.
			level().setBlock(feetPos, BurntAdditionsBlocks.DEVIL_FLAMES.defaultBlockState(), Block.UPDATE_CLIENTS);
		}
		scorchGrass(level(), feetPos.below());
		// Optional real-fire burn around the devil, gated by config.
		if (SoulBurnUtil.cfg().fireDevilRealBurn && tickCount % 4 == 0) {
			WillitburnProcedure.execute(level(), this.getX(), this.getY(), this.getZ());
			WillitburnProcedure.execute(level(), this.getX(), this.getY() - 1, this.getZ());
		}
	}

	private void scorchGrass(Level world, BlockPos pos) {
		if (world.getBlockState(pos).is(Blocks.GRASS_BLOCK)) {
			Block burntGrass = BuiltInRegistries.BLOCK
					.getOptional(BURNT_GRASS_ID).orElse(Blocks.DIRT);
			world.setBlock(pos, burntGrass.defaultBlockState(), Block.UPDATE_ALL);
		}
	}

	private static boolean isGrassPlant(BlockState state) {
		return state.is(Blocks.SHORT_GRASS) || state.is(Blocks.TALL_GRASS);
	}

	// 10 % chance on death to place a Fire Barrel Blast block just above the devil's position.
	private static final ResourceLocation FIRE_BARREL_BLAST_ID = ResourceLocation.fromNamespaceAndPath("burnt", "fire_barrel_blast_block");

	@Override
	public void die(DamageSource source) {
		super.die(source);
		// A 10 % chance, on the server only; nothing is placed if the barrel block is not
		// registered.
		if (!level().isClientSide && getRandom().nextFloat() < 0.1f) {
			BlockPos pos = blockPosition().above();
			BuiltInRegistries.BLOCK.getOptional(FIRE_BARREL_BLAST_ID)
					.ifPresent(b -> level().setBlock(pos, b.defaultBlockState(), Block.UPDATE_ALL));
		}
	}

	public static boolean canSpawn(EntityType<FireDevilEntity> type, ServerLevelAccessor world, MobSpawnType reason, BlockPos pos, RandomSource random) {
		if (!GenerationGates.open("fireDevilSpawning")) return false;
		if (world instanceof ServerLevel serverWorld) {
			// Spawning needs a server level during daytime without rain. Any other accessor type
			// refuses the spawn.
			return serverWorld.isDay() && !serverWorld.isRaining();
		}
		return false;
	}

	// Fire sounds — crackling idle, a puff of extinguishing on hit.
	@Override
	protected SoundEvent getAmbientSound() {
		return SoundEvents.FIRE_AMBIENT;
	}

	@Override
	protected SoundEvent getHurtSound(DamageSource source) {
		return SoundEvents.GENERIC_EXTINGUISH_FIRE;
	}

	@Override
	protected SoundEvent getDeathSound() {
		return SoundEvents.BREEZE_WIND_CHARGE_BURST.value();
	}

	@Override
	public boolean fireImmune() {
		return true;
	}

	public boolean isSensitiveToWater() {
		return true;
	}

	// ---- Animations --------------------------------------------------------

	@Override
	public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
		controllers.add(new AnimationController(this, "movement", 3, state -> {
			if (state.isMoving()) {
				return state.setAndContinue(WALK);
			}
			return state.setAndContinue(IDLE);
		}));
		controllers.add(new AnimationController(this, "death", 0, state -> {
			// Plays only during the death window, while health is at or below 0 and before the
			// entity is removed.
			if (this.getHealth() <= 0 && !this.isRemoved()) {
				return state.setAndContinue(DEATH);
			}
			return PlayState.STOP;
		}));
		// This controller never loops on its own; it only plays "3" when hurt triggers it.
		controllers.add(new AnimationController(this, "spray_hit", 0, state -> PlayState.STOP)
				.triggerableAnim("3", SPRAY_HIT));
	}

	@Override
	public AnimatableInstanceCache getAnimatableInstanceCache() {
		return animCache;
	}
}
