package net.belvilia.burntadditions.block;

import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.function.BiConsumer;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LightBlock;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.SimpleWaterloggedBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.belvilia.burntadditions.blockentity.FlareBlockEntity;
import net.belvilia.burntadditions.config.BurntAdditionsConfig;
import net.belvilia.burntadditions.init.BurntAdditionsBlockEntities;
import net.belvilia.burntadditions.init.BurntAdditionsItems;
import net.belvilia.burntadditions.item.FlareItem;
import net.belvilia.burntadditions.util.FlareBeacons;
import net.belvilia.burntadditions.util.FlareSmoke;

/**
 * A flare placed in the world. {@link #PLACEMENT} tells how it is attached:
 * standing on top of a block ({@link FlarePlacement#STANDING}), lying on the
 * ground ({@link FlarePlacement#GROUND}) or fixed to a wall
 * ({@link FlarePlacement#WALL}), with {@link #FACING} pointing at the wall.
 *
 * <p>A lit flare burns for {@link #burnTicks()} ticks and then disappears.
 * While burning it fills air and water-source cells around it with
 * {@code minecraft:light} blocks ({@link #applyDome}); the dome shrinks during
 * the last {@link #SHRINK_TICKS} ticks of the burn. It also emits coloured
 * smoke through {@link FlareSmoke} and keeps itself registered in
 * {@link FlareBeacons}.
 *
 * <p>Flint and steel or a fire charge lights it, and a redstone signal lights
 * it and puts it out again when the signal goes away.
 */
public class FlareBlock extends BaseEntityBlock implements SimpleWaterloggedBlock {

    /** How the flare is attached to its support. */
    public static final EnumProperty<FlarePlacement> PLACEMENT = EnumProperty.create("placement", FlarePlacement.class);
    /**
     * Horizontal facing; for wall flares it points from the flare towards the supporting block, so
     * the support sits at pos.relative(FACING).
     */
    public static final DirectionProperty FACING = BlockStateProperties.HORIZONTAL_FACING;
    /** Whether the flare is burning; only lit flares tick on the server. */
    public static final BooleanProperty LIT = BlockStateProperties.LIT;
    public static final BooleanProperty WATERLOGGED = BlockStateProperties.WATERLOGGED;

    /** Serialises the dye colour together with the block properties. */
    public static final MapCodec<FlareBlock> CODEC =
            RecordCodecBuilder.mapCodec(i -> i.group(
                    DyeColor.CODEC.fieldOf("colour").forGetter(b -> b.colour),
                    propertiesCodec()
            ).apply(i, (colour, settings) -> new FlareBlock(settings, colour)));

    private final DyeColor colour;

    /** How far (in blocks) the light dome reaches from the flare at its widest. */
    public static final int MAX_LIGHT_RADIUS = 6;
    /**
     * Remaining burn ticks below which the light dome starts shrinking,
     * reaching nothing at burn-out.
     */
    private static final int SHRINK_TICKS = 100;
    /**
     * Step between light cells on each axis, so only every second cell of the
     * dome gets a light block.
     */
    private static final int LIGHT_SPACING = 2;

    /** Total burn time in ticks, taken from the configured seconds. */
    public static int burnTicks() {
        // Minecraft runs 20 ticks per second, so a configured 60 seconds gives 1200 ticks.
        return BurntAdditionsConfig.get().flareBurnSeconds * 20;
    }

    public FlareBlock(BlockBehaviour.Properties properties, DyeColor colour) {
        super(properties);
        this.colour = colour;
        registerDefaultState(stateDefinition.any()
                .setValue(PLACEMENT, FlarePlacement.STANDING)
                .setValue(FACING, Direction.NORTH)
                .setValue(LIT, false)
                .setValue(WATERLOGGED, false));
    }

    /** Which dye variant this flare is. */
    public DyeColor getColour() {
        return colour;
    }

    @Override
    protected MapCodec<? extends BaseEntityBlock> codec() {
        return CODEC;
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(PLACEMENT, FACING, LIT, WATERLOGGED);
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new FlareBlockEntity(pos, state);
    }

    @Override
    public RenderShape getRenderShape(BlockState state) {
        return RenderShape.MODEL;
    }

    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level world, BlockState state, BlockEntityType<T> type) {
        // Unlit flares and the client get no ticker, so lighting a flare only starts the burn once
        // the state change re-queries this ticker.
        if (world.isClientSide() || !state.getValue(LIT)) {
            return null;
        }
        return createTickerHelper(type, BurntAdditionsBlockEntities.FLARE,
                (lvl, pos, st, be) -> tickLit((ServerLevel) lvl, pos, st, be));
    }

    // --- burning -------------------------------------------------------------

    /**
     * One server tick of a burning flare: age the BE, burn out when spent, and
     * keep the dome, beacon and smoke in step.
     */
    private static void tickLit(ServerLevel world, BlockPos pos, BlockState state, FlareBlockEntity be) {
        // The burnt count is compared against the current config value on every tick, so a shorter
        // configured burn time takes effect on flares already burning.
        if (be.advance(burnTicks())) {
            burnOut(world, pos, state);
            return;
        }
        // The dome is only rebuilt when the wanted radius differs from the
        // placed one, so most ticks this does nothing.
        applyDome(world, pos, be, domeRadius(be.getBurned()));
        // Refreshed every tick while the flare burns.
        FlareBeacons.refresh(world, pos);
        // A smoke puff from the tip every fourth tick.
        if (world.getGameTime() % 4L == 0L && state.getBlock() instanceof FlareBlock flare) {
            // The instanceof check guards the case where the state's block is not a FlareBlock;
            // the colour is then unavailable and the puff is skipped.
            Vec3 tip = flare.tip(state, pos);
            FlareSmoke.emit(world, tip.x, tip.y, tip.z, flare.colour);
        }
    }

    /** Burn-out: drop the beacon, show break particles, fizz, and remove the block. */
    private static void burnOut(ServerLevel world, BlockPos pos, BlockState state) {
        FlareBeacons.remove(world, pos);
        // 2001: block-break particles and sound
        world.levelEvent(2001, pos, Block.getId(state));
        world.playSound(null, pos, SoundEvents.FIRE_EXTINGUISH, SoundSource.BLOCKS, 0.6f,
                1.2f + world.getRandom().nextFloat() * 0.2f);
        // Replacing the block with air runs onRemove, which clears the light dome; burnOut itself
        // never touches the dome.
        world.setBlock(pos, Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
    }

    /**
     * World position of the flare's burning tip, where the smoke is emitted
     * and the particles are anchored.
     */
    public Vec3 tip(BlockState state, BlockPos pos) {
        double x = pos.getX() + .5;
        double y = pos.getY();
        double z = pos.getZ() + .5;
        switch (state.getValue(PLACEMENT)) {
            case STANDING -> y += 0.68;
            case GROUND -> y += 0.22;
            case WALL -> {
                Direction d = state.getValue(FACING);
                // The tip is pushed 0.38 blocks towards the wall along FACING, the side where the
                // wall shapes put the model's box.
                x += d.getStepX() * 0.38;
                z += d.getStepZ() * 0.38;
                y += 0.80;
            }
        }
        return new Vec3(x, y, z);
    }

    /**
     * Radius of the light dome at a given burn progress: a full
     * {@link #MAX_LIGHT_RADIUS} while at least {@link #SHRINK_TICKS} ticks are
     * left, then tapering linearly down to nothing at burn-out.
     */
    private static int domeRadius(int burned) {
        // The burnt count can exceed the total when the config value drops, so remaining may be
        // zero or negative.
        int remaining = burnTicks() - burned;
        if (remaining <= 0) {
            return 0;
        }
        if (remaining >= SHRINK_TICKS) {
            return MAX_LIGHT_RADIUS;
        }
        // Rounded up so the dome only disappears once nothing is left.
        return Math.max(0, (int) Math.ceil(MAX_LIGHT_RADIUS * ((double) remaining / SHRINK_TICKS)));
    }

    /**
     * Bring the placed light dome in line with the {@code desired} radius and
     * record the new radius on the block entity.
     */
    private static void applyDome(ServerLevel world, BlockPos pos, FlareBlockEntity be, int desired) {
        int current = be.getLitRadius();
        // Most ticks return here, since the radius stays at 6 until the last 100 ticks and then
        // only steps down six times.
        if (desired == current) {
            return;
        }
        // Full clear of what's placed, then a fresh build at the new size —
        // works the same for growing and shrinking.
        clearDome(world, pos, current);
        if (desired > 0) {
            placeDome(world, pos, desired);
        }
        be.setLitRadius(desired);
    }

    /**
     * Turns the light blocks in the dome back into air, or into a water
     * source where the light block was waterlogged, then gives the other lit
     * flares nearby back the cells that their domes share with it. Used when
     * the dome changes size, on extinguishing and on removal of the flare.
     */
    private static void clearDome(ServerLevel world, BlockPos pos, int radius) {
        if (radius <= 0) {
            return;
        }
        forEachDomeCell(pos, radius, (p, level) -> {
            BlockState at = world.getBlockState(p);
            // Only light blocks are reverted; a cell that was solid when placing, or has since
            // been replaced, is left alone.
            if (!at.is(Blocks.LIGHT)) {
                return;
            }
            BlockState restored = at.getValue(BlockStateProperties.WATERLOGGED)
                    ? Fluids.WATER.getSource(false).createLegacyBlock()
                    : Blocks.AIR.defaultBlockState();
            // UPDATE_CLIENTS without neighbour updates, so reverting dozens of cells does not
            // trigger neighbour reactions.
            world.setBlock(p, restored, Block.UPDATE_CLIENTS);
        });
        // Any lit flare whose dome can reach the cleared cells fills its own cells again.
        int reach = radius + MAX_LIGHT_RADIUS;
        for (BlockPos q : BlockPos.betweenClosed(pos.offset(-reach, -MAX_LIGHT_RADIUS, -reach), pos.offset(reach, radius, reach))) {
            if (!q.equals(pos) && world.getBlockEntity(q) instanceof FlareBlockEntity other && other.getLitRadius() > 0) {
                placeDome(world, q.immutable(), other.getLitRadius());
            }
        }
    }

    /** Fills air and water-source cells of the dome with {@code LIGHT} blocks. */
    private static void placeDome(ServerLevel world, BlockPos pos, int radius) {
        forEachDomeCell(pos, radius, (p, level) -> {
            BlockState at = world.getBlockState(p);
            boolean water = at.getFluidState().getType() == Fluids.WATER && at.getFluidState().isSource();
            // Only plain air or a water source block is filled; waterlogged blocks, flowing water
            // and anything solid are skipped.
            if (!at.isAir() && (!water || !at.is(Blocks.WATER))) {
                return;
            }
            // The light block takes the waterlogged flag, so clearDome can give the water source
            // back later.
            world.setBlock(p, Blocks.LIGHT.defaultBlockState()
                    .setValue(LightBlock.LEVEL, level)
                    .setValue(BlockStateProperties.WATERLOGGED, water),
                    Block.UPDATE_CLIENTS);
        });
    }

    /**
     * Walks every dome cell (the upper half of a sphere of the given radius,
     * sampled every {@link #LIGHT_SPACING} blocks, without the flare's own
     * cell) and hands its position and light level to {@code action}. Placing
     * and clearing both go through here, so they always cover the same cells.
     */
    private static void forEachDomeCell(BlockPos pos, int radius, BiConsumer<BlockPos, Integer> action) {
        BlockPos.MutableBlockPos p = new BlockPos.MutableBlockPos();
        // Upper hemisphere only (y from 0 up to radius).
        for (int dy = 0; dy <= radius; dy += LIGHT_SPACING) {
            for (int dx = -radius; dx <= radius; dx += LIGHT_SPACING) {
                for (int dz = -radius; dz <= radius; dz += LIGHT_SPACING) {
                    // The flare's own cell is skipped so the flare is never overwritten by a light
                    // block.
                    if (dx == 0 && dy == 0 && dz == 0) {
                        continue;
                    }
                    double dist = Math.sqrt(dx * dx + dy * dy + dz * dz);
                    if (dist > radius) {
                        continue;
                    }
                    // Brightest near the flare, fading to a floor of 4 at the rim.
                    int level = Math.max(4, 15 - (int) Math.round(11 * dist / radius));
                    // immutable() gives each callback its own position; the mutable cursor is
                    // reused for the next cell.
                    action.accept(p.set(pos.getX() + dx, pos.getY() + dy, pos.getZ() + dz).immutable(), level);
                }
            }
        }
    }

    // --- shape & placement ---------------------------------------------------

    /** Upright stick, in sixteenths of a block. */
    private static final VoxelShape STANDING_SHAPE = Block.box(4, 0, 4, 12, 8, 12);

    /** Ground variant: a flat, wide box a quarter block high. */
    private static final VoxelShape GROUND_SHAPE = Block.box(2, 0, 2, 14, 4, 14);

    /** Wall variant for each facing. */
    private static final VoxelShape WALL_EAST = Block.box(13, 3, 6, 16, 13, 10);
    private static final VoxelShape WALL_WEST = Block.box(0, 3, 6, 3, 13, 10);
    private static final VoxelShape WALL_SOUTH = Block.box(6, 3, 13, 10, 13, 16);
    /**
     * North and any non-horizontal facing fall back to the north wall shape.
     */
    private static final VoxelShape WALL_NORTH = Block.box(6, 3, 0, 10, 13, 3);

    @Override
    public VoxelShape getShape(BlockState state, BlockGetter world, BlockPos pos, CollisionContext ctx) {
        return switch (state.getValue(PLACEMENT)) {
            case STANDING -> STANDING_SHAPE;
            case GROUND -> GROUND_SHAPE;
            case WALL -> switch (state.getValue(FACING)) {
                case EAST -> WALL_EAST;
                case WEST -> WALL_WEST;
                case SOUTH -> WALL_SOUTH;
                default -> WALL_NORTH;
            };
        };
    }

    @Override
    public FluidState getFluidState(BlockState state) {
        // A waterlogged flare reports a still water source, which keeps the water in place around
        // it.
        return state.getValue(WATERLOGGED) ? Fluids.WATER.getSource(false) : super.getFluidState(state);
    }

    @Override
    public BlockState getStateForPlacement(BlockPlaceContext ctx) {
        Direction side = ctx.getClickedFace();
        // Flares cannot hang from a ceiling; clicking the underside of a block places nothing.
        if (side == Direction.DOWN) {
            return null;
        }
        Level world = ctx.getLevel();
        BlockPos pos = ctx.getClickedPos();
        // Any water fluid waterlogs, including flowing water, not only sources.
        boolean inWater = world.getFluidState(pos).getType() == Fluids.WATER;
        if (side == Direction.UP) {
            // Placed on top of a block: stands upright.
            BlockState st = defaultBlockState()
                    .setValue(PLACEMENT, FlarePlacement.STANDING)
                    .setValue(FACING, ctx.getHorizontalDirection().getOpposite())
                    .setValue(WATERLOGGED, inWater);
            // Returning null cancels placement when there is no support below.
            return st.canSurvive(world, pos) ? st : null;
        }
        BlockState st = defaultBlockState()
                .setValue(PLACEMENT, FlarePlacement.WALL)
                .setValue(FACING, side.getOpposite())
                .setValue(WATERLOGGED, inWater);
        return st.canSurvive(world, pos) ? st : null;
    }

    @Override
    public boolean canSurvive(BlockState state, LevelReader world, BlockPos pos) {
        // Standing and ground flares need centre support or leaves below; wall flares a sturdy wall face.
        return switch (state.getValue(PLACEMENT)) {
            case STANDING, GROUND -> {
                BlockPos below = pos.below();
                // Leaves count as support below even though they lack a sturdy centre face.
                yield canSupportCenter(world, below, Direction.UP)
                        || world.getBlockState(below).is(BlockTags.LEAVES);
            }
            case WALL -> {
                Direction toWall = state.getValue(FACING);
                BlockPos support = pos.relative(toWall);
                yield world.getBlockState(support).isFaceSturdy(world, support, toWall.getOpposite());
            }
        };
    }

    @Override
    public BlockState updateShape(BlockState state, Direction dir, BlockState neighbour, LevelAccessor world, BlockPos pos, BlockPos neighbourPos) {
        if (state.getValue(WATERLOGGED)) {
            // Without this tick the water inside a waterlogged flare would not flow out to
            // neighbours.
            world.scheduleTick(pos, Fluids.WATER, Fluids.WATER.getTickDelay(world));
        }
        // A flare losing its support turns to air here, which drops no hand flare and clears the
        // dome through onRemove.
        return state.canSurvive(world, pos) ? state : Blocks.AIR.defaultBlockState();
    }

    // --- ignition & snuffing -------------------------------------------------

    @Override
    protected ItemInteractionResult useItemOn(ItemStack stack, BlockState state, Level world, BlockPos pos,
                                              Player player, InteractionHand hand, BlockHitResult hit) {
        boolean flint = stack.is(Items.FLINT_AND_STEEL);
        boolean charge = stack.is(Items.FIRE_CHARGE);
        if (!flint && !charge) {
            return super.useItemOn(stack, state, world, pos, player, hand, hit);
        }
        if (state.getValue(LIT)) {
            // Lighting an already lit flare still counts as success, so the item does not fall
            // through to other uses and is not consumed.
            return ItemInteractionResult.sidedSuccess(world.isClientSide());
        }
        if (!world.isClientSide()) {
            // This light call does not set the redstone flag, so removing a signal never puts out
            // a flare lit by hand.
            light(world, pos, state);
            world.playSound(null, pos,
                    charge ? SoundEvents.FIRECHARGE_USE : SoundEvents.FLINTANDSTEEL_USE,
                    SoundSource.BLOCKS, 1.0f, world.getRandom().nextFloat() * 0.4f + 0.8f);
            // A low fizz as the flare catches.
            world.playSound(null, pos, SoundEvents.FIRE_EXTINGUISH, SoundSource.BLOCKS,
                    0.9f, 0.5f + world.getRandom().nextFloat() * 0.2f);
            if (!player.isCreative()) {
                if (flint) {
                    // Flint and steel loses durability in the hand actually used; a fire charge is
                    // used up.
                    stack.hurtAndBreak(1, player, hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND);
                } else {
                    stack.shrink(1);
                }
            }
        }
        return ItemInteractionResult.sidedSuccess(world.isClientSide());
    }

    /** Sets the flare lit; the server ticker then runs the burn. */
    public static void light(Level world, BlockPos pos, BlockState state) {
        world.setBlock(pos, state.setValue(LIT, true), Block.UPDATE_ALL);
    }

    /**
     * Drops the hand flare carrying the stored burn time, unless the flare is
     * completely burnt or broken in creative mode.
     */
    @Override
    public BlockState playerWillDestroy(Level world, BlockPos pos, BlockState state, Player player) {
        if (!world.isClientSide() && !player.isCreative()) {
            // Without a block entity the flare counts as unburnt and drops with full burn time.
            int burned = world.getBlockEntity(pos) instanceof FlareBlockEntity be ? be.getBurned() : 0;
            if (burned < burnTicks()) {
                ItemStack drop = new ItemStack(BurntAdditionsItems.HAND_FLARES.get(colour));
                FlareItem.setBurned(drop, burned);
                popResource(world, pos, drop);
            }
        }
        return super.playerWillDestroy(world, pos, state, player);
    }

    /** Clears the light dome and the beacon whenever the flare block is replaced by another block. */
    @Override
    public void onRemove(BlockState state, Level world, BlockPos pos, BlockState newState, boolean moved) {
        // A change to the same block, such as lighting or extinguishing, keeps the dome; only real
        // replacement clears it.
        if (!state.is(newState.getBlock()) && world instanceof ServerLevel sw
                && world.getBlockEntity(pos) instanceof FlareBlockEntity be) {
            clearDome(sw, pos, be.getLitRadius());
            FlareBeacons.remove(sw, pos);
        }
        super.onRemove(state, world, pos, newState, moved);
    }

    /**
     * Puts the flare out: clears the light dome, removes the beacon and sets
     * the block unlit.
     */
    public static void extinguish(Level world, BlockPos pos, BlockState state) {
        if (world instanceof ServerLevel sw && world.getBlockEntity(pos) instanceof FlareBlockEntity be) {
            clearDome(sw, pos, be.getLitRadius());
            // The radius is reset so a later relight builds a full dome instead of skipping it as
            // unchanged.
            be.setLitRadius(0);
            FlareBeacons.remove(sw, pos);
        }
        world.setBlock(pos, state.setValue(LIT, false), Block.UPDATE_ALL);
    }

    /**
     * A redstone signal lights a flare that still has burn time left; when the
     * signal goes away, a flare that was lit by redstone goes out again.
     */
    @Override
    public void neighborChanged(BlockState state, Level world, BlockPos pos,
                                Block sourceBlock, BlockPos sourcePos, boolean notify) {
        super.neighborChanged(state, world, pos, sourceBlock, sourcePos, notify);
        if (world.isClientSide()) {
            return;
        }
        if (world.getBlockEntity(pos) instanceof FlareBlockEntity be) {
            boolean powered = world.hasNeighborSignal(pos);
            boolean lit = state.getValue(LIT);
            if (powered && !lit) {
                // A spent flare is never relit by redstone.
                if (be.getBurned() >= burnTicks()) {
                    return;
                }
                be.setRedstoneLit(true);
                light(world, pos, state);
            } else if (!powered && lit && be.isRedstoneLit()) {
                be.setRedstoneLit(false);
                extinguish(world, pos, state);
            }
        }
    }

    @Override
    public void onPlace(BlockState state, Level world, BlockPos pos, BlockState oldState, boolean notify) {
        super.onPlace(state, world, pos, oldState, notify);
        // Already lit states also come through here when light() sets LIT, so they return early
        // and do not loop.
        if (world.isClientSide() || state.getValue(LIT)) {
            return;
        }
        // A flare placed next to an active signal lights at once, the same as if the signal had
        // just arrived.
        if (world.hasNeighborSignal(pos)
                && world.getBlockEntity(pos) instanceof FlareBlockEntity be
                && be.getBurned() < burnTicks()) {
            be.setRedstoneLit(true);
            light(world, pos, state);
        }
    }

    // --- client visuals ------------------------------------------------------

    /**
     * Burning-tip particles and sound.
     */
    @Override
    public void animateTick(BlockState state, Level world, BlockPos pos, RandomSource random) {
        if (!state.getValue(LIT)) {
            return;
        }
        Vec3 tip = tip(state, pos);
        // A chance of a small flame at the tip
        if (random.nextFloat() < 0.35f) {
            world.addParticle(ParticleTypes.SMALL_FLAME,
                    tip.x + (random.nextDouble() - .5) * 0.12,
                    tip.y + random.nextDouble() * 0.06,
                    tip.z + (random.nextDouble() - .5) * 0.12,
                    0, 0, 0);
        }
        // Up to three firework sparks rising from the tip
        for (int i = 0; i < 3; i++) {
            if (random.nextFloat() < 0.45f) {
                world.addParticle(ParticleTypes.FIREWORK,
                        tip.x + (random.nextDouble() - .5) * 0.06,
                        tip.y + (random.nextDouble() - .5) * 0.04,
                        tip.z + (random.nextDouble() - .5) * 0.06,
                        (random.nextDouble() - .5) * 0.07,
                        0.07 + random.nextDouble() * 0.11,
                        (random.nextDouble() - .5) * 0.07);
            }
        }
        // An occasional pop of fire ambience so the burning tip is audible nearby.
        if (random.nextFloat() < 0.08f) {
            world.playLocalSound(tip.x, tip.y, tip.z, SoundEvents.FIRE_AMBIENT,
                    SoundSource.BLOCKS, 0.25f, 1.4f + random.nextFloat() * 0.3f, false);
        }
    }
}
