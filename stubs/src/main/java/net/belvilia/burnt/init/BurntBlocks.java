// Stand-in for the Burnt mod's blocks: burnt grass, burnt vine (horizontal facing) and the fire barrel blast block.
package net.belvilia.burnt.init;

import net.minecraft.core.Direction;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.DirectionProperty;

public final class BurntBlocks {
	public static final Block BURNT_GRASS = new Block(BlockBehaviour.Properties.of());
	public static final Block BURNT_VINE = new BurntVineBlock(BlockBehaviour.Properties.of().noCollission());
	public static final Block FIRE_BARREL_BLAST_BLOCK = new Block(BlockBehaviour.Properties.of());

	private static boolean registered;

	private BurntBlocks() {}

	/** Called by the host at boot; registers the blocks under the burnt namespace once. */
	public static synchronized void register() {
		if (registered)
			return;
		registered = true;
		Registry.register(BuiltInRegistries.BLOCK, ResourceLocation.fromNamespaceAndPath("burnt", "burnt_grass"), BURNT_GRASS);
		Registry.register(BuiltInRegistries.BLOCK, ResourceLocation.fromNamespaceAndPath("burnt", "burnt_vine"), BURNT_VINE);
		Registry.register(BuiltInRegistries.BLOCK, ResourceLocation.fromNamespaceAndPath("burnt", "fire_barrel_blast_block"), FIRE_BARREL_BLAST_BLOCK);
	}

	public static class BurntVineBlock extends Block {
		public static final DirectionProperty FACING = BlockStateProperties.HORIZONTAL_FACING;

		public BurntVineBlock(BlockBehaviour.Properties properties) {
			super(properties);
			registerDefaultState(stateDefinition.any().setValue(FACING, Direction.NORTH));
		}

		@Override
		protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
			builder.add(FACING);
		}
	}
}
