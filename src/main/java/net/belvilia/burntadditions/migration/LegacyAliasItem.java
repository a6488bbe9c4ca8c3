package net.belvilia.burntadditions.migration;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;

/**
 * Stand-in item registered under a legacy id so old saves still load.
 * While in a player's inventory it is replaced by a stack of its successor item.
 */
public class LegacyAliasItem extends Item {

    private final ResourceLocation target;

    public LegacyAliasItem(ResourceLocation target) {
        super(new Item.Properties());
        this.target = target;
    }

    @Override
    public void inventoryTick(ItemStack stack, Level world, Entity entity, int slot, boolean selected) {
        // Replacement happens only on the server. The converted stack then reaches the client
        // through normal inventory sync.
        if (world.isClientSide()) return;
        Item item = BuiltInRegistries.ITEM.get(target);
        // The stack is left as it is when the target id resolves to air.
        if (item == Items.AIR) return;
        // The slot index is only valid for the main inventory; armor and offhand reuse small indices.
        if (entity instanceof Player player && player.getInventory().getItem(slot) == stack) {
            // The new stack keeps only the count. Any other data on the old stack is not copied
            // over.
            player.getInventory().setItem(slot, new ItemStack(item, stack.getCount()));
        }
    }
}
