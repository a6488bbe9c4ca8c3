package net.belvilia.burntadditions.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.ThrowableItemProjectile;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.belvilia.burntadditions.block.FlareBlock;
import net.belvilia.burntadditions.block.FlarePlacement;
import net.belvilia.burntadditions.blockentity.FlareBlockEntity;
import net.belvilia.burntadditions.init.BurntAdditionsBlocks;
import net.belvilia.burntadditions.init.BurntAdditionsEntities;
import net.belvilia.burntadditions.init.BurntAdditionsItems;
import net.belvilia.burntadditions.item.FlareItem;

/**
 * A thrown flare. It leaves a small trail of flame particles along its flight and,
 * on landing on top of a block, plants a lit flare block of the same colour there;
 * if it can't be planted, the flare item drops instead.
 *
 * After {@value #MAX_AGE} ticks without landing, a flare item drops at the
 * entity's current position and the projectile is removed.
 */
public class FlareProjectileEntity extends ThrowableItemProjectile {
	/**
	 * Counted with tickCount, so at 20 ticks per second this is 30 s.
	 */
	private static final int MAX_AGE = 600; // 30 s
	/**
	 * Set once the flare has landed or timed out; onHit discards the entity only when this is
	 * true.
	 */
	private boolean finished;

	public FlareProjectileEntity(EntityType<? extends FlareProjectileEntity> type, Level world) {
		super(type, world);
	}

	public FlareProjectileEntity(Level world, LivingEntity thrower) {
		super(BurntAdditionsEntities.FLARE_PROJECTILE, thrower, world);
	}

	@Override
	protected Item getDefaultItem() {
		return BurntAdditionsItems.HAND_FLARES.get(DyeColor.RED);
	}

	private DyeColor colour() {
		// Falls back to red when the carried stack is not a FlareItem, matching the default item.
		return this.getItem().getItem() instanceof FlareItem f ? f.getColour() : DyeColor.RED;
	}

	@Override
	public void tick() {
		super.tick();
		// Particles, the timeout and item drops happen only on the server.
		if (!(level() instanceof ServerLevel sw)) return;
		// A few faint embers along the flight path.
		if (tickCount % 2 == 0) {
			sw.sendParticles(ParticleTypes.SMALL_FLAME, getX(), getY() + 0.1, getZ(),
					1, 0.03, 0.03, 0.03, 0);
		}
		// Safety net: drop a fresh flare item if it's been flying too long without landing.
		if (!finished && tickCount > MAX_AGE) {
			spawnAtLocation(this.getItem().copyWithCount(1));
			finished = true;
			discard();
		}
	}

	@Override
	protected void onHitBlock(BlockHitResult hit) {
		super.onHitBlock(hit);
		if (!(level() instanceof ServerLevel world)) return;
		Direction side = hit.getDirection();
		ItemStack stack = this.getItem();
		int burned = FlareItem.getBurned(stack);
		if (side == Direction.UP) {
			// The flare goes into the block space above the top face that was hit. If it can't be
			// placed there, one item drops so the flare is not lost.
			if (!plant(world, hit.getBlockPos().above(), burned)) {
				spawnAtLocation(stack.copyWithCount(1));
			}
			finished = true;
		} else {
			// Sideways contact: push the flare slightly off the face so it stops
			// clipping into the block, drop its horizontal motion and make it fall
			// at least slowly.
			Vec3 clear = Vec3.atLowerCornerOf(side.getNormal()).scale(0.1);
			Vec3 at = hit.getLocation().add(clear);
			setPos(at.x, at.y, at.z);
			// min keeps a downward speed of at least 0.05, so the flare cannot stall or bounce
			// upward against a wall.
			setDeltaMovement(0, Math.min(getDeltaMovement().y, -0.05), 0);
		}
	}

	private boolean plant(ServerLevel world, BlockPos pos, int burned) {
		// The target must be replaceable, such as air, water or grass. Otherwise planting fails
		// and the caller drops the item.
		if (!world.getBlockState(pos).canBeReplaced()) return false;
		FlareBlock block = (FlareBlock) BurntAdditionsBlocks.HAND_FLARES.get(colour());
		// Waterlogging follows the fluid at the target, so a flare planted underwater stays
		// waterlogged.
		boolean water = world.getFluidState(pos).getType() == Fluids.WATER;
		BlockState state = block.defaultBlockState()
				.setValue(FlareBlock.LIT, true)
				.setValue(FlareBlock.PLACEMENT, FlarePlacement.GROUND)
				.setValue(FlareBlock.FACING,
						Direction.fromYRot(-this.getYRot()))
				.setValue(FlareBlock.WATERLOGGED, water);
		// The survival check runs on the final state, with placement and waterlogging already set,
		// before anything is written.
		if (!state.canSurvive(world, pos)) return false;
		world.setBlock(pos, state, Block.UPDATE_ALL);
		// Carry the thrown flare's burn progress into the placed block entity.
		if (world.getBlockEntity(pos) instanceof FlareBlockEntity be) {
			// The stack's burn progress is applied only after setBlock has created the block
			// entity.
			be.setBurned(burned);
		}
		world.playSound(null, pos, SoundEvents.FIRE_EXTINGUISH, 
				SoundSource.BLOCKS, 0.8f, 0.5f + world.getRandom().nextFloat() * 0.2f);
		return true;
	}

	@Override
	protected void onHit(HitResult hit) {
		super.onHit(hit);
		// Only remove the entity once it has landed on top of a block;
		// a sideways block hit or an entity hit keeps it flying.
		if (!level().isClientSide() && finished) {
			discard();
		}
	}
}
