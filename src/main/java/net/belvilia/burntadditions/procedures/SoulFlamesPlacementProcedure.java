package net.belvilia.burntadditions.procedures;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.level.block.state.properties.Property;
import net.belvilia.burnt.util.BurntProtection;

/**
 * Places extra soul flames around a soul flames block. Each of the four
 * horizontal neighbours that is air has a 50% chance to receive a random
 * flame from the {@code soul_fire} tag, oriented along that side's direction.
 */
public class SoulFlamesPlacementProcedure {

	/**
	 * Only blocks in this tag are ever placed; an empty tag places nothing.
	 */
	private static final TagKey<Block> SOUL_FIRE = TagKey.create(
			Registries.BLOCK, ResourceLocation.fromNamespaceAndPath("burnt_additions", "soul_fire"));

	public static void execute(ServerLevel world, BlockPos pos) {
		// The two arrays are parallel: faces[i] is the direction from pos to neighbours[i], so
		// reordering one without the other mis-orients the flames.
		BlockPos[] neighbours = {pos.east(), pos.west(), pos.south(), pos.north()};
		Direction[] faces = {Direction.EAST, Direction.WEST, Direction.SOUTH, Direction.NORTH};
		for (int i = 0; i < neighbours.length; i++) {
			BlockPos neighbour = neighbours[i];
			// Skipped when nextBoolean is true, so each side has a 50% chance, drawn before the
			// air and protection checks.
			if (world.getRandom().nextBoolean())
				continue;
			if (!world.getBlockState(neighbour).isAir())
				continue;
			// Respect land-claim protection between the origin and the neighbour.
			if (BurntProtection.isProtected(world, pos, neighbour))
				continue;
			// A fresh pick per side, so neighbouring flames can be different blocks.
			Optional<Holder<Block>> pick = BuiltInRegistries.BLOCK.getOrCreateTag(SOUL_FIRE).getRandomElement(world.getRandom());
			if (pick.isEmpty())
				continue;
			BlockState fire = orient(pick.get().value().defaultBlockState(), faces[i]);
			// Blocks that cannot stand at the neighbour are dropped rather than placed; UPDATE_ALL
			// updates neighbours and notifies clients.
			if (fire.canSurvive(world, neighbour))
				world.setBlock(neighbour, fire, Block.UPDATE_ALL);
		}
	}

	/** Sets the flame's "facing" or "axis" property to the given direction, if it has one. */
	private static BlockState orient(BlockState state, Direction dir) {
		// "facing" is tried first; a block with both properties gets only its facing set.
		Property<?> facing = state.getBlock().getStateDefinition().getProperty("facing");
		if (facing instanceof DirectionProperty dp && dp.getPossibleValues().contains(dir))
			return (BlockState) state.setValue((Property) dp, dir);
		Property<?> axis = state.getBlock().getStateDefinition().getProperty("axis");
		// The runtime value-class check is what makes the unchecked cast below hold.
		if (axis instanceof EnumProperty<?> ep && ep.getValueClass() == Direction.Axis.class) {
			EnumProperty<Direction.Axis> ap = (EnumProperty<Direction.Axis>) ep;
			if (ap.getPossibleValues().contains(dir.getAxis()))
				return state.setValue(ap, dir.getAxis());
		}
		// Blocks with neither property, or lacking the direction or axis as a value, keep their
		// default state.
		return state;
	}
}
