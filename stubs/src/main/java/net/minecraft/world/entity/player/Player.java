// Stand-in for Minecraft's Player: inventory and equipment, abilities, messages, item ticking and touching entities.
package net.minecraft.world.entity.player;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class Player extends LivingEntity {
	private final Inventory inventory = new Inventory(this);
	private final Abilities abilities = new Abilities();
	/** The last message shown to the player (stand-in: kept so it can be read). */
	public Component lastClientMessage;

	protected Player(Level level, String name) {
		super(EntityType.PLAYER, level);
		setUUID(UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)));
	}

	public static AttributeSupplier.Builder createAttributes() {
		return LivingEntity.createLivingAttributes().add(Attributes.ATTACK_DAMAGE, 1.0).add(Attributes.MOVEMENT_SPEED, 0.1);
	}

	public Inventory getInventory() {
		return inventory;
	}

	public Abilities getAbilities() {
		return abilities;
	}

	@Override
	public abstract boolean isSpectator();

	public abstract boolean isCreative();

	@Override
	public boolean hasInfiniteMaterials() {
		return abilities.instabuild;
	}

	public void displayClientMessage(Component message, boolean actionBar) {
		lastClientMessage = message;
	}

	@Override
	public boolean isInvulnerableTo(DamageSource source) {
		// Only the invulnerable ability is checked here; the game's player is also spared
		// drowning, fall, fire and freeze damage when those game rules are off.
		return super.isInvulnerableTo(source) || abilities.invulnerable && !source.is(DamageTypeTags.BYPASSES_INVULNERABILITY);
	}

	@Override
	public boolean isPickable() {
		return !isSpectator() && super.isPickable();
	}

	@Override
	public SoundSource getSoundSource() {
		return SoundSource.PLAYERS;
	}

	@Override
	public ItemStack getItemBySlot(EquipmentSlot slot) {
		return switch (slot) {
			case MAINHAND -> inventory.getSelected();
			case OFFHAND -> inventory.offhand.get(0);
			default -> inventory.armor.get(slot.getIndex());
		};
	}

	@Override
	public void setItemSlot(EquipmentSlot slot, ItemStack stack) {
		// Just stores the stack; the game's player also calls onEquipItem with the replaced and
		// the new stack.
		switch (slot) {
			case MAINHAND -> inventory.items.set(inventory.selected, stack);
			case OFFHAND -> inventory.offhand.set(0, stack);
			default -> inventory.armor.set(slot.getIndex(), stack);
		}
	}

	/** After moving: the inventory's items tick, and entities within reach are touched. */
	@Override
	public void aiStep() {
		super.aiStep();
		inventory.tick();
		if (getHealth() > 0.0F && !isSpectator())
			for (Entity entity : level().getEntities(this, getBoundingBox().inflate(1.0, 0.5, 1.0), e -> !e.isRemoved()))
				entity.playerTouch(this);
	}
}
