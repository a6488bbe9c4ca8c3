package net.belvilia.burntadditions.block;

import java.util.HashSet;
import java.util.Set;

import me.shedaniel.autoconfig.AutoConfig;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.TagKey;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.SupportType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.belvilia.burnt.procedures.WillitburnProcedure;
import net.belvilia.burntadditions.config.BurntAdditionsConfig;
import net.belvilia.burntadditions.init.BurntAdditionsItems;

public class SulphurTrailBlock extends Block {
	public static final IntegerProperty SHAPE_STATE = IntegerProperty.create("shape_state", 0, 14);
	public static final DirectionProperty FACING = BlockStateProperties.HORIZONTAL_FACING;
	public static final BooleanProperty UP_NORTH = BooleanProperty.create("up_north");
	public static final BooleanProperty UP_EAST = BooleanProperty.create("up_east");
	public static final BooleanProperty UP_SOUTH = BooleanProperty.create("up_south");
	public static final BooleanProperty UP_WEST = BooleanProperty.create("up_west");
	public static final IntegerProperty STAGE = IntegerProperty.create("stage", 0, 4);
	private static final TagKey<Block> ON_FIRE_TAG = TagKey.create(Registries.BLOCK,
			ResourceLocation.fromNamespaceAndPath("burnt", "on_fire"));

	/** spread-and-burn cadence, game ticks (20 tps). Lower = faster. */
	private static int burnTicks() {
		return AutoConfig.getConfigHolder(BurntAdditionsConfig.class).getConfig().getSulphurTrailBurnTicks();
	}
	private static final VoxelShape OUTLINE = Block.box(1, 0, 1, 15, 1, 15);

	public SulphurTrailBlock(BlockBehaviour.Properties settings) {
		super(settings);
		this.registerDefaultState(this.stateDefinition.any().setValue(SHAPE_STATE, 0).setValue(FACING, Direction.NORTH)
				.setValue(STAGE, 0).setValue(UP_NORTH, false).setValue(UP_EAST, false).setValue(UP_SOUTH, false)
				.setValue(UP_WEST, false));
	}

	@Override
	protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
		builder.add(SHAPE_STATE, FACING, STAGE, UP_NORTH, UP_EAST, UP_SOUTH, UP_WEST);
	}

	@Override
	public VoxelShape getShape(BlockState state, BlockGetter world, BlockPos pos, CollisionContext context) {
		return OUTLINE;
	}

	@Override
	public VoxelShape getCollisionShape(BlockState state, BlockGetter world, BlockPos pos, CollisionContext context) {
		return Shapes.empty();
	}

	@Override
	public boolean canSurvive(BlockState state, LevelReader world, BlockPos pos) {
		BlockPos below = pos.below();
		return world.getBlockState(below).isFaceSturdy(world, below, Direction.UP, SupportType.CENTER);
	}

	@Override
	protected BlockState updateShape(BlockState state, Direction direction, BlockState neighborState,
			LevelAccessor world, BlockPos pos, BlockPos neighborPos) {
		return !canSurvive(state, world, pos) ? Blocks.AIR.defaultBlockState() : state;
	}

	@Override
	public void onPlace(BlockState state, Level world, BlockPos pos, BlockState oldState, boolean notify) {
		super.onPlace(state, world, pos, oldState, notify);
		if (world.isClientSide)
			return;
		// Only unlit segments check for fire; a lit trail placed again would otherwise be lit
		// twice and get two scheduled ticks.
		if (state.getValue(STAGE) == 0) {
			// a freshly placed (unlit) trail dropped on fire ignites on contact too
			for (Direction dir : Direction.values()) {
				BlockState nb = world.getBlockState(pos.relative(dir));
				if (nb.is(ON_FIRE_TAG) || nb.getBlock() == Blocks.FIRE || nb.getBlock() == Blocks.SOUL_FIRE) {
					ignite(state, world, pos);
					// ignite's setBlock triggers onPlace again with a lit state, and that call
					// does the connection update, so returning here loses nothing.
					return;
				}
			}
		}
		applyConnectionUpdate(state, world, pos);
		refreshSteps(world, pos);
	}

	// When one of our segments is removed, re-orient the trails on the steps
	// above and below around it.
	@Override
	public void onRemove(BlockState state, Level world, BlockPos pos, BlockState newState, boolean moved) {
		super.onRemove(state, world, pos, newState, moved);
		// newState.is(this) covers the trail replacing itself with a new state, as in ignite or a
		// stage change. That is not a removal, so neighbours are not refreshed.
		if (world.isClientSide || newState.is(this))
			return;
		refreshSteps(world, pos);
	}

	private void refreshSteps(Level world, BlockPos pos) {
		for (Direction dir : Direction.Plane.HORIZONTAL) {
			// Segments one block up or down on each side get refreshed, because their step
			// connections depend on this block; plain neighbour updates do not reach diagonal
			// positions.
			for (BlockPos p : new BlockPos[] { pos.relative(dir).above(), pos.relative(dir).below() }) {
				BlockState st = world.getBlockState(p);
				if (st.getBlock() instanceof SulphurTrailBlock trail)
					trail.applyConnectionUpdate(st, world, p);
			}
		}
	}

	@Override
	public boolean isRandomlyTicking(BlockState state) {
		// Random ticks are turned on only for the burnt-out stage, where they clear the block
		// after a random delay.
		return state.getValue(STAGE) == 4;
	}

	@Override
	public void randomTick(BlockState state, ServerLevel world, BlockPos pos, RandomSource random) {
		if (state.getValue(STAGE) == 4) {
			// Level event 2001 plays the break sound and particles for this state before the block
			// is removed.
			world.levelEvent(2001, pos, Block.getId(state));
			world.removeBlock(pos, false);
		}
	}

	// flint & steel / fire charge light an unlit trail segment
	@Override
	protected ItemInteractionResult useItemOn(ItemStack stack, BlockState state, Level world, BlockPos pos, Player player,
			InteractionHand hand, BlockHitResult hitResult) {
		boolean flint = stack.is(Items.FLINT_AND_STEEL);
		boolean charge = stack.is(Items.FIRE_CHARGE);
		if (!(flint || charge))
			return super.useItemOn(stack, state, world, pos, player, hand, hitResult);
		if (state.getValue(STAGE) == 0 && !world.isClientSide) {
			ignite(state, world, pos);
			world.playSound(null, pos, charge ? SoundEvents.FIRECHARGE_USE : SoundEvents.FLINTANDSTEEL_USE,
					SoundSource.BLOCKS, 1f, world.getRandom().nextFloat() * 0.4f + 0.8f);
			if (flint)
				stack.hurtAndBreak(1, player, player.getEquipmentSlotForItem(stack));
			else if (!player.isCreative())
				stack.shrink(1);
		}
		// sidedSuccess is returned even when the segment was already lit, so the item use is taken
		// up without effect.
		return ItemInteractionResult.sidedSuccess(world.isClientSide);
	}

	// ignited by a redstone signal from a non-trail neighbour, or by anything
	// burning against it (fire, soul fire or any on_fire block)
	// (a lit trail spreads to its neighbours via tick(); that's not an external ignition)
	@Override
	public void neighborChanged(BlockState state, Level world, BlockPos pos, Block sourceBlock, BlockPos sourcePos,
			boolean notify) {
		super.neighborChanged(state, world, pos, sourceBlock, sourcePos, notify);
		if (world.isClientSide)
			return;
		if (state.getValue(STAGE) == 0) {
			// Trail neighbours are skipped, as a change and as a signal, because a lit trail is
			// itself a signal source of 1; without this check a burning segment would light the
			// next one through its signal instead of through spreadTo.
			boolean powered = false;
			for (Direction d : Direction.values())
				powered |= !trailAt(world, pos.relative(d)) && world.getSignal(pos.relative(d), d) > 0;
			if (!(sourceBlock instanceof SulphurTrailBlock) && powered) {
				ignite(state, world, pos);
				return;
			}
			Block src = world.getBlockState(sourcePos).getBlock();
			if (src == Blocks.FIRE || src == Blocks.SOUL_FIRE) {
				ignite(state, world, pos);
				return;
			}
			if (world.getBlockState(sourcePos).is(ON_FIRE_TAG)) {
				ignite(state, world, pos);
				return;
			}
		}
		applyConnectionUpdate(state, world, pos);
	}

	// a lit trail advances one stage every burnTicks(); at stage 3 it lights
	// the neighbouring segments in every open direction
	@Override
	public void tick(BlockState state, ServerLevel world, BlockPos pos, RandomSource random) {
		int stage = state.getValue(STAGE);
		if (stage == 0)
			return;
		if (stage < 4) {
			int nextStage = stage + 1;
			// SHAPE_STATE packs two values: shape index 0-4 plus a visual offset of 0 (unlit), 5
			// (lit) or 10 (last burning stage). For example 13 means shape 3 at offset 10, and 13
			// % 5 gives back the 3.
			int shapeIndex = state.getValue(SHAPE_STATE) % 5;
			// Stages 2 and 3 keep the +5 look and only stage 4 switches to +10, so the highest
			// value ever stored is 4 + 10 = 14, the top of SHAPE_STATE's range.
			int visualOffset = nextStage == 4 ? 10 : 5;
			world.setBlockAndUpdate(pos,
					state.setValue(STAGE, nextStage).setValue(SHAPE_STATE, shapeIndex + visualOffset));
			// Rescheduled even on the step into stage 4; that tick then does nothing, and stage 4
			// is cleared by random ticks instead.
			world.scheduleTick(pos, this, burnTicks());
			if (nextStage == 2)
				callWillItBurnAtEndpoints(state, world, pos);
			// Spreading happens once, at stage 3, so each segment lights its neighbours only after
			// two full burnTicks() delays, which sets the pace of the fuse.
			if (nextStage == 3) {
				for (Direction dir : Direction.Plane.HORIZONTAL) {
					spreadTo(world, pos.relative(dir));
					if (climbsUp(world, pos, dir))
						spreadTo(world, pos.relative(dir).above());
					if (descends(world, pos, dir))
						spreadTo(world, pos.relative(dir).below());
				}
			}
		}
	}

	@Override
	public void animateTick(BlockState state, Level world, BlockPos pos, RandomSource random) {
		super.animateTick(state, world, pos, random);

		int stage = state.getValue(STAGE);
		if (stage != 1 && stage != 2)
			return;

		double x = pos.getX();
		double y = pos.getY();
		double z = pos.getZ();
		if (random.nextFloat() <= 0.3f) {
			int count = random.nextIntBetweenInclusive(1, 4);
			for (int i = 0; i < count; i++) {
				double ox = (random.nextDouble() * 2.0 - 1.0) * 0.2;
				double oz = (random.nextDouble() * 2.0 - 1.0) * 0.2;
				double vy = random.nextDouble() * 0.01;
				world.addParticle(ParticleTypes.SOUL_FIRE_FLAME, x + 0.5 + ox, y, z + 0.5 + oz, 0.0, vy, 0.0);
				world.addParticle(ParticleTypes.SMALL_FLAME, x + 0.5 + ox, y, z + 0.5 + oz, 0.0, vy, 0.0);
			}
		}
		if (random.nextFloat() <= 0.6f) {
			world.playLocalSound(x + 0.5, y, z + 0.5, SoundEvents.CAMPFIRE_CRACKLE, SoundSource.BLOCKS, 2, 5, false);
		}
	}

	// a lit trail gives off a redstone signal of 1
	@Override
	public boolean isSignalSource(BlockState state) {
		return true;
	}

	@Override
	public int getSignal(BlockState state, BlockGetter world, BlockPos pos, Direction direction) {
		return state.getValue(STAGE) > 0 ? 1 : 0;
	}

	@Override
	public ItemStack getCloneItemStack(LevelReader world, BlockPos pos, BlockState state) {
		return new ItemStack(BurntAdditionsItems.SULPHUR);
	}

	// re-derive shape/orientation from current neighbours so ends & bends render correctly.
	// The visual offset (0 unlit, +5 lit A, +10 lit B) is carried over unchanged.
	private void applyConnectionUpdate(BlockState state, Level world, BlockPos pos) {
		// Stage 4 segments are just waiting to be removed; reshaping them would reset SHAPE_STATE
		// for a block that is about to disappear.
		if (state.getValue(STAGE) == 4)
			return;
		boolean n = connectsTo(world, pos, Direction.NORTH);
		boolean s = connectsTo(world, pos, Direction.SOUTH);
		boolean e = connectsTo(world, pos, Direction.EAST);
		boolean w = connectsTo(world, pos, Direction.WEST);
		int shapeIndex = deriveShapeIndex(n, s, e, w);
		Direction facing = deriveFacing(n, s, e, w);
		// Integer division keeps only the offset. For example 12 / 5 * 5 = 10, so a lit segment
		// keeps its lit look when its shape changes.
		int currentVisualOffset = (state.getValue(SHAPE_STATE) / 5) * 5;
		int newShapeState = shapeIndex + currentVisualOffset;
		BlockState newState = state.setValue(SHAPE_STATE, newShapeState).setValue(FACING, facing)
				.setValue(UP_NORTH, climbsUp(world, pos, Direction.NORTH))
				.setValue(UP_EAST, climbsUp(world, pos, Direction.EAST))
				.setValue(UP_SOUTH, climbsUp(world, pos, Direction.SOUTH))
				.setValue(UP_WEST, climbsUp(world, pos, Direction.WEST));
		// Writes only on a real change. Each setBlock with UPDATE_ALL notifies neighbours, whose
		// neighborChanged calls this method again, so an unconditional write could loop.
		if (!newState.equals(state))
			world.setBlock(pos, newState, Block.UPDATE_ALL);
	}

	// ignite an unlit trail segment by external heat; true if it was lit
	public static boolean igniteAt(Level world, BlockPos pos) {
		BlockState state = world.getBlockState(pos);
		if (state.getBlock() instanceof SulphurTrailBlock trail) {
			// Returns false for a trail that is already lit so callers can tell that nothing new
			// was lit.
			if (state.getValue(STAGE) != 0)
				return false;
			trail.ignite(state, world, pos);
			return true;
		}
		return false;
	}

	private void ignite(BlockState state, Level world, BlockPos pos) {
		int shapeIndex = state.getValue(SHAPE_STATE) % 5;
		world.setBlock(pos, state.setValue(STAGE, 1).setValue(SHAPE_STATE, shapeIndex + 5), Block.UPDATE_ALL);
		world.scheduleTick(pos, this, burnTicks());
	}

	// whether the given face of the block at p is a full sturdy face
	private static boolean solidFace(BlockGetter world, BlockPos p, Direction face) {
		return world.getBlockState(p).isFaceSturdy(world, p, face, SupportType.FULL);
	}

	private static boolean trailAt(BlockGetter world, BlockPos p) {
		return world.getBlockState(p).getBlock() instanceof SulphurTrailBlock;
	}

	// trail climbing a step toward `dir`: the side block has a solid top, nothing
	// solid hangs above this block, and a trail sits on top of the side block
	private boolean climbsUp(BlockGetter world, BlockPos pos, Direction dir) {
		BlockPos side = pos.relative(dir);
		// Nothing solid may hang above this block, otherwise the rising part of the trail would
		// pass through it.
		return solidFace(world, side, Direction.UP) && !solidFace(world, pos.above(), Direction.DOWN)
				&& trailAt(world, side.above());
	}

	// trail running down the DIRECTED face only (this block descends toward `dir`)
	private boolean descends(BlockGetter world, BlockPos pos, Direction dir) {
		BlockPos side = pos.relative(dir);
		// Only the face of the side block that points back toward this block must be open, letting
		// the trail drop down past it.
		return !solidFace(world, side, dir.getOpposite()) && trailAt(world, side.below());
	}

	// connects to a neighbouring trail or redstone wire, or over a step up or down
	private boolean connectsTo(BlockGetter world, BlockPos pos, Direction dir) {
		Block neighbour = world.getBlockState(pos.relative(dir)).getBlock();
		if (neighbour instanceof SulphurTrailBlock || neighbour == Blocks.REDSTONE_WIRE)
			return true;
		return climbsUp(world, pos, dir) || descends(world, pos, dir);
	}

	// at each loose end of the trail's axis that is blocked by a non-air,
	// non-trail block, run WillItBurn at this segment
	private void callWillItBurnAtEndpoints(BlockState state, ServerLevel world, BlockPos pos) {
		boolean n = connectsTo(world, pos, Direction.NORTH);
		boolean s = connectsTo(world, pos, Direction.SOUTH);
		boolean e = connectsTo(world, pos, Direction.EAST);
		boolean w = connectsTo(world, pos, Direction.WEST);
		int count = (n ? 1 : 0) + (s ? 1 : 0) + (e ? 1 : 0) + (w ? 1 : 0);

		Set<Direction> axis = new HashSet<>();
		// With no connections all four sides count as ends; with one connection the segment is
		// treated as a straight piece along that axis.
		if (count == 0) {
			axis.add(Direction.NORTH);
			axis.add(Direction.SOUTH);
			axis.add(Direction.EAST);
			axis.add(Direction.WEST);
		} else if (count == 1) {
			if (n || s) {
				axis.add(Direction.NORTH);
				axis.add(Direction.SOUTH);
			} else {
				axis.add(Direction.EAST);
				axis.add(Direction.WEST);
			}
		} else {
			if (n) axis.add(Direction.NORTH);
			if (s) axis.add(Direction.SOUTH);
			if (e) axis.add(Direction.EAST);
			if (w) axis.add(Direction.WEST);
		}

		for (Direction dir : axis) {
			// Connected directions in the count >= 2 case are skipped here, so at junctions the
			// loop never calls WillItBurn.
			if (connectsTo(world, pos, dir))
				continue;
			BlockPos endPos = pos.relative(dir);
			BlockState endState = world.getBlockState(endPos);
			if (endState.isAir())
				continue;
			if (!(endState.getBlock() instanceof SulphurTrailBlock)) {
				WillitburnProcedure.execute(world, pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5);
			}
		}
	}

	// Derive shape index 0-4 from the connected directions
	//   0 = isolated (no connections)
	//   1 = end piece or straight (1 connection, or N+S / E+W)
	//   2 = elbow corner  (two perpendicular connections)
	//   3 = T-junction    (exactly 3 connections)
	//   4 = four-way      (all 4 connections)
	private static int deriveShapeIndex(boolean n, boolean s, boolean e, boolean w) {
		int count = (n ? 1 : 0) + (s ? 1 : 0) + (e ? 1 : 0) + (w ? 1 : 0);
		return switch (count) {
			case 1 -> 1;
			case 2 -> (n && s) || (e && w) ? 1 : 2;
			case 3 -> 3;
			case 4 -> 4;
			default -> 0;
		};
	}

	// Derive which way the block faces from which connections exist.
	private static Direction deriveFacing(boolean n, boolean s, boolean e, boolean w) {
		int count = (n ? 1 : 0) + (s ? 1 : 0) + (e ? 1 : 0) + (w ? 1 : 0);
		return switch (count) {
			// A single connection faces toward its one neighbour.
			case 1 -> n ? Direction.NORTH : e ? Direction.EAST : s ? Direction.SOUTH : Direction.WEST;
			case 2 -> {
				if (n && e) yield Direction.WEST;    // N+E corner
				if (e && s) yield Direction.NORTH;   // S+E corner
				if (s && w) yield Direction.EAST;    // S+W corner
				if (w && n) yield Direction.SOUTH;   // N+W corner
				if (n && s) yield Direction.NORTH;
				yield Direction.EAST;                                             // E+W
			}
			// A T-junction faces based on its missing side: no north gives EAST, no east gives
			// SOUTH, no south gives WEST, no west gives NORTH.
			case 3 -> !n ? Direction.EAST : !e ? Direction.SOUTH : !s ? Direction.WEST : Direction.NORTH;
			default -> Direction.NORTH;
		};
	}

	private void spreadTo(Level world, BlockPos p) {
		BlockState st = world.getBlockState(p);
		// Only unlit segments are lit, so spreading never restarts a segment that is already
		// burning.
		if (st.getBlock() instanceof SulphurTrailBlock && st.getValue(STAGE) == 0)
			ignite(st, world, p);
	}
}
