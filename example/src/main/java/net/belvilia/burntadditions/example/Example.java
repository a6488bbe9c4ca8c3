/*
 * Runs a scripted session against a booted GameHost and prints block states before and after each
 * action. First it places an oak log on the X axis and soul-ignites it through
 * SoulIgniteProcedure. Then the player places a red hand flare on the ground, lights it with flint
 * and steel and runs twenty ticks. Last, it counts the light blocks in a box around the flare. The
 * flare steps must stay in this order, because the flint and steel targets the position that the
 * placement filled.
 */
package net.belvilia.burntadditions.example;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.host.GameHost;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.RotatedPillarBlock;
import net.belvilia.burntadditions.BurntAdditions;
import net.belvilia.burntadditions.init.BurntAdditionsItems;
import net.belvilia.burntadditions.procedures.SoulIgniteProcedure;

/**
 * Boots the stand-in game with the mod, soul-ignites an oak log and lights a placed flare with flint and steel,
 * ticks, and prints the blocks before and after.
 */
public final class Example {
	public static void main(String[] args) {
		GameHost host = GameHost.boot(BurntAdditions.class);
		BlockPos log = new BlockPos(3, 64, 0);
		// Using the X axis rather than the default Y lets the two printed states show whether the
		// converted block kept the log's axis.
		host.level.setBlockAndUpdate(log, Blocks.OAK_LOG.defaultBlockState().setValue(RotatedPillarBlock.AXIS, net.minecraft.core.Direction.Axis.X));
		System.out.println("log before:   " + host.level.getBlockState(log));
		SoulIgniteProcedure.igniteBlock(host.level, log);
		System.out.println("log after:    " + host.level.getBlockState(log));

		BlockPos ground = new BlockPos(-3, 63, 0);
		host.player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(BurntAdditionsItems.HAND_FLARES.get(DyeColor.RED)));
		// Using the flare on the UP face of the ground at y 63 is expected to put it on the block
		// above, (-3, 64, 0), which is why flare is ground.above().
		host.useItemOn(host.player, InteractionHand.MAIN_HAND, ground, Direction.UP);
		BlockPos flare = ground.above();
		System.out.println("flare placed: " + host.level.getBlockState(flare));
		host.player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.FLINT_AND_STEEL));
		host.useItemOn(host.player, InteractionHand.MAIN_HAND, flare, Direction.UP);
		// Runs twenty ticks so that work set off by lighting can happen before the flare state and
		// the light blocks are read.
		host.tick(20);
		System.out.println("flare lit:    " + host.level.getBlockState(flare));
		int lights = 0;
		// betweenClosed includes both corners, so the box covers x and z from -6 to +6 and y from
		// 0 to +6 around the flare: 13 by 7 by 13, or 1183 positions.
		for (BlockPos p : BlockPos.betweenClosed(flare.offset(-6, 0, -6), flare.offset(6, 6, 6)))
			if (host.level.getBlockState(p).is(Blocks.LIGHT))
				lights++;
		System.out.println("light blocks around the flare: " + lights + " (" + BuiltInRegistries.BLOCK.getKey(Blocks.LIGHT) + ")");
	}
}
