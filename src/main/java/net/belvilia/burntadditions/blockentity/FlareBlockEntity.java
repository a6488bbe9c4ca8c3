package net.belvilia.burntadditions.blockentity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.belvilia.burntadditions.init.BurntAdditionsBlockEntities;

/**
 * A flare's burn state: the ticks burnt so far, the radius of the light dome placed around it
 * and whether a redstone signal lit it.
 */
public class FlareBlockEntity extends BlockEntity {
	private int burned;
	private int litRadius;
	private boolean redstoneLit;

	public FlareBlockEntity(BlockPos pos, BlockState state) {
		super(BurntAdditionsBlockEntities.FLARE, pos, state);
	}

	/** One tick of burning; true once {@code total} ticks are burnt. */
	public boolean advance(int total) {
		// The count keeps rising past total, and each call marks the entity dirty so the count is
		// saved.
		burned++;
		setChanged();
		return burned >= total;
	}

	public int getBurned() {
		return burned;
	}

	public void setBurned(int burned) {
		// Negative values are clamped to 0.
		this.burned = Math.max(0, burned);
		setChanged();
	}

	public int getLitRadius() {
		return litRadius;
	}

	public void setLitRadius(int litRadius) {
		// The radius is stored as given, with no clamping.
		this.litRadius = litRadius;
		setChanged();
	}

	public boolean isRedstoneLit() {
		return redstoneLit;
	}

	public void setRedstoneLit(boolean redstoneLit) {
		this.redstoneLit = redstoneLit;
		setChanged();
	}

	@Override
	protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
		super.saveAdditional(tag, registries);
		tag.putInt("burned", burned);
		tag.putInt("lit_radius", litRadius);
		tag.putBoolean("redstone_lit", redstoneLit);
	}

	@Override
	protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
		super.loadAdditional(tag, registries);
		// Missing keys read as 0 or false, so a tag without them loads as an unburnt flare, not
		// lit by redstone.
		burned = tag.getInt("burned");
		litRadius = tag.getInt("lit_radius");
		redstoneLit = tag.getBoolean("redstone_lit");
	}
}
