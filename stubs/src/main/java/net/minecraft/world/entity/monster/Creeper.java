// Stand-in for Minecraft's Creeper: fuse, explosion radius and powered state, saved as vanilla does.
package net.minecraft.world.entity.monster;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.level.Level;

public class Creeper extends Monster {
	private int maxSwell = 30;
	private int explosionRadius = 3;
	private boolean powered;

	public Creeper(EntityType<? extends Creeper> type, Level level) {
		super(type, level);
		setBaseAttribute(Attributes.MOVEMENT_SPEED, 0.25D);
	}

	@Override
	protected void registerGoals() {
		// Only a melee goal is added here, unlike Minecraft's Creeper, which also registers a
		// swell goal that makes it explode.
		goalSelector.addGoal(4, new MeleeAttackGoal(this, 1.0D, false));
	}

	@Override
	public void addAdditionalSaveData(CompoundTag tag) {
		tag.putBoolean("powered", powered);
		tag.putShort("Fuse", (short) maxSwell);
		tag.putByte("ExplosionRadius", (byte) explosionRadius);
	}

	@Override
	public void readAdditionalSaveData(CompoundTag tag) {
		powered = tag.getBoolean("powered");
		if (tag.contains("Fuse", 99))
			maxSwell = tag.getShort("Fuse");
		if (tag.contains("ExplosionRadius", 99))
			explosionRadius = tag.getByte("ExplosionRadius");
	}
}
