// Stand-in for Minecraft's BlockState: a block with values for its properties; forwards to the block's behaviour.
package net.minecraft.world.level.block.state;

import java.util.Collection;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.TagKey;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SupportType;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.minecraft.tags.TagLoader;
import net.minecraft.world.level.block.state.properties.Property;

public final class BlockState {
	private final StateDefinition<?, ?> definition;
	private final Comparable<?>[] values;

	BlockState(StateDefinition<?, ?> definition, Comparable<?>[] values) {
		this.definition = definition;
		this.values = values;
	}

	public Block getBlock() {
		return definition.owner;
	}

	public boolean is(Block block) {
		return getBlock() == block;
	}

	public boolean is(TagKey<Block> tag) {
		return TagLoader.contains(tag, BuiltInRegistries.BLOCK.getKey(getBlock()));
	}

	public Collection<Property<?>> getProperties() {
		return definition.properties;
	}

	public boolean hasProperty(Property<?> property) {
		return definition.properties.contains(property);
	}

	@SuppressWarnings("unchecked")
	public <T extends Comparable<T>> T getValue(Property<T> property) {
		int i = definition.properties.indexOf(property);
		if (i < 0)
			throw new IllegalArgumentException("Cannot get property " + property + " as it does not exist in " + getBlock());
		return (T) values[i];
	}

	public <T extends Comparable<T>, V extends T> BlockState setValue(Property<T> property, V value) {
		int i = definition.properties.indexOf(property);
		if (i < 0)
			throw new IllegalArgumentException("Cannot set property " + property + " as it does not exist in " + getBlock());
		if (!property.isValid(value))
			throw new IllegalArgumentException("Cannot set property " + property + " to " + value + " on " + getBlock());
		Comparable<?>[] copy = values.clone();
		copy[i] = value;
		return definition.state(copy);
	}

	public boolean isAir() {
		return getBlock().properties.isAir;
	}

	public boolean canBeReplaced() {
		return getBlock().properties.replaceable;
	}

	public boolean canBeReplaced(BlockPlaceContext ctx) {
		// The context is ignored; in Minecraft the block's check also refuses replacement while
		// the held item is that block's own item.
		return canBeReplaced();
	}

	public boolean canOcclude() {
		return getBlock().properties.canOcclude;
	}

	public FluidState getFluidState() {
		return getBlock().getFluidState(this);
	}

	public int getLightEmission() {
		return getBlock().properties.lightEmission.applyAsInt(this);
	}

	public boolean isRandomlyTicking() {
		return getBlock().isRandomlyTicking(this);
	}

	public VoxelShape getShape(BlockGetter level, BlockPos pos) {
		return getBlock().getShape(this, level, pos, CollisionContext.empty());
	}

	public VoxelShape getShape(BlockGetter level, BlockPos pos, CollisionContext ctx) {
		return getBlock().getShape(this, level, pos, ctx);
	}

	public VoxelShape getCollisionShape(BlockGetter level, BlockPos pos) {
		return getBlock().getCollisionShape(this, level, pos, CollisionContext.empty());
	}

	public VoxelShape getCollisionShape(BlockGetter level, BlockPos pos, CollisionContext ctx) {
		return getBlock().getCollisionShape(this, level, pos, ctx);
	}

	public boolean isCollisionShapeFullBlock(BlockGetter level, BlockPos pos) {
		return Block.isShapeFullBlock(getCollisionShape(level, pos));
	}

	public boolean isFaceSturdy(BlockGetter level, BlockPos pos, Direction face) {
		return isFaceSturdy(level, pos, face, SupportType.FULL);
	}

	public boolean isFaceSturdy(BlockGetter level, BlockPos pos, Direction face, SupportType type) {
		return type.isSupporting(getBlock().getBlockSupportShape(this, level, pos), face);
	}

	public boolean isRedstoneConductor(BlockGetter level, BlockPos pos) {
		return getBlock().properties.isRedstoneConductor.test(this, level, pos);
	}

	public boolean isSolidRender(BlockGetter level, BlockPos pos) {
		return canOcclude() && Block.isShapeFullBlock(getShape(level, pos));
	}

	public boolean canSurvive(LevelReader level, BlockPos pos) {
		return getBlock().canSurvive(this, level, pos);
	}

	public BlockState updateShape(Direction dir, BlockState neighbour, LevelAccessor level, BlockPos pos, BlockPos neighbourPos) {
		return getBlock().updateShape(this, dir, neighbour, level, pos, neighbourPos);
	}

	public void onPlace(Level level, BlockPos pos, BlockState old, boolean moved) {
		getBlock().onPlace(this, level, pos, old, moved);
	}

	public void onRemove(Level level, BlockPos pos, BlockState newState, boolean moved) {
		getBlock().onRemove(this, level, pos, newState, moved);
	}

	public void handleNeighborChanged(Level level, BlockPos pos, Block source, BlockPos sourcePos, boolean moved) {
		getBlock().neighborChanged(this, level, pos, source, sourcePos, moved);
	}

	public void tick(ServerLevel level, BlockPos pos, RandomSource random) {
		getBlock().tick(this, level, pos, random);
	}

	public void randomTick(ServerLevel level, BlockPos pos, RandomSource random) {
		getBlock().randomTick(this, level, pos, random);
	}

	public void entityInside(Level level, BlockPos pos, Entity entity) {
		getBlock().entityInside(this, level, pos, entity);
	}

	public ItemInteractionResult useItemOn(ItemStack stack, Level level, Player player, InteractionHand hand, BlockHitResult hit) {
		return getBlock().useItemOn(stack, this, level, hit.getBlockPos(), player, hand, hit);
	}

	public InteractionResult useWithoutItem(Level level, Player player, BlockHitResult hit) {
		return getBlock().useWithoutItem(this, level, hit.getBlockPos(), player, hit);
	}

	public void onProjectileHit(Level level, BlockState state, BlockHitResult hit, Projectile projectile) {
		getBlock().onProjectileHit(level, state, hit, projectile);
	}

	public boolean isSignalSource() {
		return getBlock().isSignalSource(this);
	}

	public int getSignal(BlockGetter level, BlockPos pos, Direction dir) {
		return getBlock().getSignal(this, level, pos, dir);
	}

	@SuppressWarnings({"unchecked", "rawtypes"})
	private static String name(Property property, Comparable value) {
		return property.getName(value);
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder("Block{").append(BuiltInRegistries.BLOCK.getKey(getBlock())).append('}');
		if (values.length > 0) {
			sb.append('[');
			for (int i = 0; i < values.length; i++)
				sb.append(i > 0 ? "," : "").append(definition.properties.get(i).getName()).append('=').append(name(definition.properties.get(i), values[i]));
			sb.append(']');
		}
		return sb.toString();
	}
}
