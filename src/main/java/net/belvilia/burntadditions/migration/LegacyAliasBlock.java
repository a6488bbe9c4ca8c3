package net.belvilia.burntadditions.migration;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Stand-in block registered under a legacy id so old saves still load.
 * On a random tick it replaces itself with its successor block.
 */
public class LegacyAliasBlock extends Block {

    private final ResourceLocation target;

    public LegacyAliasBlock(ResourceLocation target) {
        // Random ticks are enabled so that alias blocks placed in loaded terrain convert
        // themselves over time. No loot table is set, so breaking an alias drops nothing.
        super(BlockBehaviour.Properties.of().strength(1.0f).noLootTable().randomTicks());
        this.target = target;
    }

    /** The real block this alias becomes. */
    public BlockState targetState() {
        // The target is looked up on each call and never cached here, so it follows the registry
        // state at the moment of the call.
        return BuiltInRegistries.BLOCK.get(target).defaultBlockState();
    }

    @Override
    public void randomTick(BlockState state, ServerLevel world, BlockPos pos, RandomSource random) {
        // Swaps in the target's default state, so any block-state properties the alias had are not
        // carried over.
        world.setBlock(pos, targetState(), Block.UPDATE_ALL);
    }
}
