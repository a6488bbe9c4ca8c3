// Stand-in for Minecraft's SpawnEggItem: used on a block face, adds a mob of its type there (beside the block unless
// the block has no collision shape) and uses up the egg.
package net.minecraft.world.item;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;

public class SpawnEggItem extends Item {
	private final EntityType<? extends Mob> type;

	/** The colours tint the egg's texture, which is not drawn here. */
	public SpawnEggItem(EntityType<? extends Mob> type, int backgroundColor, int highlightColor, Item.Properties properties) {
		super(properties);
		this.type = type;
	}

	@Override
	public InteractionResult useOn(UseOnContext context) {
		Level level = context.getLevel();
		if (level.isClientSide())
			return InteractionResult.SUCCESS;
		// Unlike Minecraft, a clicked spawner is not set to this mob.
		BlockPos pos = context.getClickedPos();
		if (!level.getBlockState(pos).getCollisionShape(level, pos).isEmpty())
			pos = pos.relative(context.getClickedFace());
		Entity mob = type.create(level);
		mob.setPos(pos.getX() + 0.5, pos.getY(), pos.getZ() + 0.5);
		level.addFreshEntity(mob);
		context.getItemInHand().consume(1, context.getPlayer());
		return InteractionResult.CONSUME;
	}
}
