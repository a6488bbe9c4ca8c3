package net.belvilia.burntadditions.feature;

import com.mojang.serialization.Codec;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Vec3i;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.feature.FeaturePlaceContext;
import net.minecraft.world.level.levelgen.structure.templatesystem.BlockIgnoreProcessor;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructurePlaceSettings;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate;
import net.belvilia.burntadditions.util.GenerationGates;

/**
 * Places a vent structure template on the surface at the feature origin.
 * STRUCTURE_BLOCK, RED_WOOL and SAND blocks in the template are not placed.
 */
public class VentFeature extends Feature<VentFeatureConfig> {
	public VentFeature(Codec<VentFeatureConfig> codec) {
		super(codec);
	}

	@Override
	public boolean place(FeaturePlaceContext<VentFeatureConfig> context) {
		VentFeatureConfig cfg = context.config();
		if (!GenerationGates.open(cfg.gate()))
			return false;
		WorldGenLevel world = context.level();
		int x = context.origin().getX(), z = context.origin().getZ();

		int surfaceY = surface(world, x, z);
		// MIN_VALUE is the sentinel that surface returns for an unsuitable column.
		if (surfaceY == Integer.MIN_VALUE)
			return false;

		// optional ground requirement, checked against the actual block under the surface
		if (cfg.ground().isPresent()) {
			BlockState below = world.getBlockState(new BlockPos(x, surfaceY - 1, z));
			if (!below.is(BuiltInRegistries.BLOCK.get(cfg.ground().get())))
				return false;
		}

		StructureTemplate template = world.getLevel().getStructureManager().getOrCreate(cfg.template());
		Vec3i size = template.getSize();
		// A zero X size is taken to mean the template did not load, and nothing is placed.
		if (size.getX() == 0)
			return false; // template missing / failed to load

		// The base starts at the origin column, so the template extends toward +X and +Z from
		// there; yOffset sinks it below the surface.
		BlockPos base = new BlockPos(x, surfaceY - cfg.yOffset(), z);
		StructurePlaceSettings settings = new StructurePlaceSettings()
				.setIgnoreEntities(true)
				.addProcessor(new BlockIgnoreProcessor(List.of(Blocks.STRUCTURE_BLOCK, Blocks.RED_WOOL, Blocks.SAND)));
		// UPDATE_CLIENTS: no neighbour updates
		template.placeInWorld(world, base, base, settings, context.random(), Block.UPDATE_CLIENTS);

		// optional fill under the placed structure, down to the first non-air block in each column
		cfg.fillBelow().ifPresent(id -> fillBelow(world, base, size,
				BuiltInRegistries.BLOCK.get(id).defaultBlockState()));
		return true;
	}

	/** Surface height at the column, or Integer.MIN_VALUE if unsuitable. With a ceiling: scans down from y=120 for a solid block with 2 air above it. Otherwise: WORLD_SURFACE and OCEAN_FLOOR heightmaps must agree. */
	private static int surface(WorldGenLevel world, int x, int z) {
		if (world.getLevel().dimensionType().hasCeiling()) {
			BlockPos.MutableBlockPos p = new BlockPos.MutableBlockPos();
			// Scans downward from the fixed height 120 and stops two above the minimum build
			// height.
			for (int y = 120; y > world.getMinBuildHeight() + 1; y--)
				if (solid(world, p.set(x, y, z)) && air(world, x, y + 1, z) && air(world, x, y + 2,
						z))
					return y + 1;
			return Integer.MIN_VALUE;
		}
		// the two heightmaps differ when fluid covers the ground
		int s = world.getHeight(Heightmap.Types.WORLD_SURFACE_WG, x, z);
		int f = world.getHeight(Heightmap.Types.OCEAN_FLOOR_WG, x, z);
		if (s != f)
			return Integer.MIN_VALUE;
		// Columns within 2 blocks of the bottom of the world are rejected.
		if (s <= world.getMinBuildHeight() + 2)
			return Integer.MIN_VALUE;
		return s;
	}

	private static boolean solid(WorldGenLevel w, BlockPos p) {
		BlockState s = w.getBlockState(p);
		return !s.isAir() && s.getFluidState().isEmpty();
	}

	private static boolean air(WorldGenLevel w, int x, int y, int z) {
		return w.getBlockState(new BlockPos(x, y, z)).isAir();
	}

	/** Fills air below the lowest structure block of each column (UPDATE_CLIENTS, no neighbour updates). */
	private static void fillBelow(WorldGenLevel world, BlockPos base, Vec3i size, BlockState fill) {
		int bottom = world.getMinBuildHeight();
		BlockPos.MutableBlockPos p = new BlockPos.MutableBlockPos();
		for (int dx = 0; dx < size.getX(); dx++)
			for (int dz = 0; dz < size.getZ(); dz++) {
				int wx = base.getX() + dx, wz = base.getZ() + dz;
				int baseY = Integer.MIN_VALUE;
				// The bound is inclusive, so this also looks one block above the template's
				// height.
				for (int wy = base.getY(); wy <= base.getY() + size.getY(); wy++)
					if (!world.getBlockState(p.set(wx, wy, wz)).isAir()) {
						baseY = wy;
						break;
					}
				if (baseY == Integer.MIN_VALUE)
					continue; // no structure block in this column
				// Stops at the first non-air block, and the strict bound never fills the bottom
				// layer itself.
				for (int wy = baseY - 1; wy > bottom; wy--) {
					if (!world.getBlockState(p.set(wx, wy, wz)).isAir())
						break;
					// UPDATE_CLIENTS sends the change to clients without neighbour updates, as in the
					// template placement.
					world.setBlock(p, fill, Block.UPDATE_CLIENTS);
				}
			}
	}
}
