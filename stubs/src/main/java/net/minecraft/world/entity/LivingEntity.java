// Stand-in for Minecraft's LivingEntity: health and attributes, damage and death, effects, equipment, walking and falling.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.Holder;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import software.bernie.geckolib.animatable.GeoAnimatable;

public abstract class LivingEntity extends Entity {
	private final AttributeSupplier attributeSupplier;
	private final Map<Holder<Attribute>, AttributeInstance> attributes = new HashMap<>();
	private final Map<MobEffect, MobEffectInstance> activeEffects = new LinkedHashMap<>();
	private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
	private float health;
	protected boolean dead;
	public int deathTime;
	private float yHeadRot;
	/** Ticks left of the invulnerability after a hit, and the amount of that hit. */
	private int invulnerableTime;
	private float lastHurt;

	protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
		super(type, level);
		AttributeSupplier supplier = DefaultAttributes.getSupplier(type);
		attributeSupplier = supplier != null ? supplier : createLivingAttributes().build();
		health = getMaxHealth();
	}

	public static AttributeSupplier.Builder createLivingAttributes() {
		return AttributeSupplier.builder().add(Attributes.MAX_HEALTH).add(Attributes.KNOCKBACK_RESISTANCE).add(Attributes.MOVEMENT_SPEED);
	}

	// --- attributes and health ---------------------------------------------------------

	/** The entity's instance of the attribute, or null when its type doesn't have it. */
	public AttributeInstance getAttribute(Holder<Attribute> attribute) {
		if (!attributeSupplier.hasAttribute(attribute))
			return null;
		return attributes.computeIfAbsent(attribute, a -> new AttributeInstance(a, attributeSupplier.getBaseValue(a)));
	}

	public double getAttributeValue(Holder<Attribute> attribute) {
		AttributeInstance instance = getAttribute(attribute);
		if (instance == null)
			throw new IllegalArgumentException("Can't find attribute " + attribute.value());
		return instance.getValue();
	}

	public float getHealth() {
		return health;
	}

	public void setHealth(float health) {
		this.health = Math.max(0.0F, Math.min(getMaxHealth(), health));
	}

	public final float getMaxHealth() {
		return (float) getAttributeValue(Attributes.MAX_HEALTH);
	}

	public boolean isDeadOrDying() {
		return health <= 0.0F;
	}

	@Override
	public boolean isAlive() {
		return !isRemoved() && health > 0.0F;
	}

	@Override
	public boolean isPickable() {
		return !isRemoved();
	}

	public boolean isSensitiveToWater() {
		return false;
	}

	// --- damage and death ------------------------------------------------------------

	/**
	 * Takes the damage from health (server side); at 0 the entity dies. A hit starts 20 ticks of
	 * invulnerability; while more than 10 are left, only a larger hit lands, for the difference.
	 */
	@Override
	public boolean hurt(DamageSource source, float amount) {
		// Unlike Minecraft's, this takes no armour, effect or absorption reduction off the damage
		// and gives no knockback.
		if (isInvulnerableTo(source) || level().isClientSide() || isDeadOrDying())
			return false;
		if (invulnerableTime > 10) {
			if (amount <= lastHurt)
				return false;
			setHealth(getHealth() - (amount - lastHurt));
		} else {
			invulnerableTime = 20;
			setHealth(getHealth() - amount);
		}
		lastHurt = amount;
		if (isDeadOrDying()) {
			playIfSet(getDeathSound());
			die(source);
		} else {
			playIfSet(getHurtSound(source));
		}
		return true;
	}

	public void die(DamageSource source) {
		if (isRemoved() || dead)
			return;
		// This only marks the entity dead; Minecraft's die also drops its loot.
		dead = true;
	}

	/** The body stays 20 ticks after death, then is removed. */
	protected void tickDeath() {
		if (++deathTime >= 20 && !level().isClientSide() && !isRemoved())
			remove(RemovalReason.KILLED);
	}

	protected SoundEvent getHurtSound(DamageSource source) {
		return null;
	}

	protected SoundEvent getDeathSound() {
		return null;
	}

	private void playIfSet(SoundEvent sound) {
		if (sound != null)
			playSound(sound, 1.0F, 1.0F);
	}

	/** Pushed away from (x, z) relative to the entity, less by knockback resistance. */
	public void knockback(double strength, double x, double z) {
		AttributeInstance resistance = getAttribute(Attributes.KNOCKBACK_RESISTANCE);
		strength *= 1.0 - (resistance == null ? 0.0 : resistance.getValue());
		if (strength <= 0.0)
			return;
		Vec3 v = getDeltaMovement();
		Vec3 push = new Vec3(x, 0.0, z).normalize().scale(strength);
		setDeltaMovement(v.x / 2.0 - push.x, onGround() ? Math.min(0.4, v.y / 2.0 + strength) : v.y, v.z / 2.0 - push.z);
	}

	// --- ticking -----------------------------------------------------------------------

	@Override
	protected double getDefaultGravity() {
		return 0.08;
	}

	@Override
	public void tick() {
		super.tick();
		if (invulnerableTime > 0)
			invulnerableTime--;
		if (isDeadOrDying())
			tickDeath();
		aiStep();
		tickEffects();
		if (this instanceof GeoAnimatable animatable) {
			boolean moving = (getX() - xo) * (getX() - xo) + (getZ() - zo) * (getZ() - zo) > 1.0E-6;
			animatable.getAnimatableInstanceCache().getManagerForId(getId()).tickControllers(moving);
		}
	}

	/** Thinking (server side, while alive), then moving by the motion with gravity and friction. */
	public void aiStep() {
		if (!isDeadOrDying() && !level().isClientSide())
			serverAiStep();
		move(MoverType.SELF, getDeltaMovement());
		Vec3 v = getDeltaMovement();
		double friction = onGround() ? 0.546 : 0.91;
		// Ground friction is fixed at 0.546 here; Minecraft's takes the friction of the block
		// underneath.
		setDeltaMovement(v.x * friction, (v.y - getGravity()) * 0.98, v.z * friction);
	}

	protected void serverAiStep() {
	}

	public void setYHeadRot(float yHeadRot) {
		this.yHeadRot = yHeadRot;
	}

	// --- effects -----------------------------------------------------------------------

	/** Adds the effect, or strengthens/lengthens the one already there; true if anything changed. */
	public boolean addEffect(MobEffectInstance effect) {
		MobEffectInstance old = activeEffects.get(effect.getEffect().value());
		if (old == null) {
			// There is no canBeAffected check here; Minecraft's refuses effects the entity is
			// immune to.
			activeEffects.put(effect.getEffect().value(), effect);
			return true;
		}
		return old.update(effect);
	}

	public boolean removeEffect(Holder<MobEffect> effect) {
		return activeEffects.remove(effect.value()) != null;
	}

	public boolean hasEffect(Holder<MobEffect> effect) {
		return activeEffects.containsKey(effect.value());
	}

	public MobEffectInstance getEffect(Holder<MobEffect> effect) {
		return activeEffects.get(effect.value());
	}

	protected void tickEffects() {
		for (MobEffectInstance effect : new ArrayList<>(activeEffects.values()))
			if (!effect.tick(this))
				activeEffects.remove(effect.getEffect().value(), effect);
	}

	// --- equipment ---------------------------------------------------------------------

	public ItemStack getItemBySlot(EquipmentSlot slot) {
		return equipment.getOrDefault(slot, ItemStack.EMPTY);
	}

	public void setItemSlot(EquipmentSlot slot, ItemStack stack) {
		equipment.put(slot, stack);
	}

	public ItemStack getItemInHand(InteractionHand hand) {
		return getItemBySlot(getSlotForHand(hand));
	}

	public void setItemInHand(InteractionHand hand, ItemStack stack) {
		setItemSlot(getSlotForHand(hand), stack);
	}

	public static EquipmentSlot getSlotForHand(InteractionHand hand) {
		return hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND;
	}

	/** The slot an item is worn in; the stand-in has no armour items, so every item goes in the main hand. */
	public EquipmentSlot getEquipmentSlotForItem(ItemStack stack) {
		return EquipmentSlot.MAINHAND;
	}

	/** Whether using items costs nothing (creative players). */
	public boolean hasInfiniteMaterials() {
		return false;
	}
}
