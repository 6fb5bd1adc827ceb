/*
 * Checks how a creeper added to a level is made into an unholy variant or left plain. The first
 * test forces EXTREME and checks its stats, name, effects and saved creeper data. The second
 * forces no variant, then INSANE, and shows that the entity blacklist, the dimension blacklist and
 * the naturalSelsaZo switch each keep a creeper plain.
 */
package selsazo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.level.Level;

import selsazo.config.UnholyConfig;
import selsazo.unholy.UnholyMobManager;
import selsazo.unholy.UnholyMobType;

class NaturalSpawnTest {
	@Test
	void creeperJoiningTheOverworldBecomesTheVariantWithCertainChance(@TempDir Path gameDir) {
		MinecraftServer server = Host.boot(gameDir);
		Host.onlyVariant(server, UnholyMobType.EXTREME);

		Creeper creeper = Host.spawn(server.overworld(), EntityType.CREEPER, 0);

		assertEquals(UnholyMobType.EXTREME, UnholyMobManager.getType(creeper).orElseThrow());
		assertEquals(80.0F, creeper.getMaxHealth());
		assertEquals(80.0F, creeper.getHealth());
		assertEquals(8.0D, creeper.getAttributeValue(Attributes.ARMOR));
		// 0.25 is the creeper's base speed, and the tolerance covers double rounding of the
		// product.
		assertEquals(0.25D * 1.6D, creeper.getAttributeValue(Attributes.MOVEMENT_SPEED), 1.0E-9D);
		assertEquals(6.0D, creeper.getAttributeValue(Attributes.ATTACK_DAMAGE));
		assertEquals("Extreme Creeper", creeper.getCustomName().getString());
		// 0xAA0000 is the colour of Minecraft's dark red text formatting.
		assertEquals(0xAA0000, creeper.getCustomName().getStyle().getColor().getValue());
		assertTrue(creeper.hasEffect(MobEffects.FIRE_RESISTANCE) && creeper.hasEffect(MobEffects.DAMAGE_RESISTANCE));
		// Amplifier 3 is Speed IV, since amplifiers count from zero.
		assertEquals(3, creeper.getEffect(MobEffects.MOVEMENT_SPEED).getAmplifier());
		CompoundTag saved = new CompoundTag();
		// Fuse, radius and charge are read back from save data, where a vanilla creeper saves 30,
		// 3 and false.
		creeper.addAdditionalSaveData(saved);
		assertEquals(20, saved.getShort("Fuse"));
		assertEquals(7, saved.getByte("ExplosionRadius"));
		assertTrue(saved.getBoolean("powered"));
	}

	@Test
	void chancesListsAndSwitchesKeepCreepersPlain(@TempDir Path gameDir) {
		MinecraftServer server = Host.boot(gameDir);
		Host.onlyVariant(server, null);
		Creeper unlucky = Host.spawn(server.overworld(), EntityType.CREEPER, 0);
		assertEquals("None", unlucky.getPersistentData().getString(UnholyMobManager.TYPE_KEY));
		// 20 is a vanilla creeper's max health, so no multiplier was applied.
		assertEquals(20.0F, unlucky.getMaxHealth());
		assertFalse(unlucky.hasCustomName());

		Host.onlyVariant(server, UnholyMobType.INSANE);
		UnholyConfig.COMMON.general.entityBlacklist.set(List.of("minecraft:creeper"));
		assertFalse(UnholyMobManager.isUnholy(Host.spawn(server.overworld(), EntityType.CREEPER, 0)));
		// Emptied again so that the next checks test only the dimension blacklist.
		UnholyConfig.COMMON.general.entityBlacklist.set(List.of());
		UnholyConfig.COMMON.general.dimensionBlacklist.set(List.of("minecraft:the_nether"));
		assertFalse(UnholyMobManager.isUnholy(Host.spawn(server.getLevel(Level.NETHER), EntityType.CREEPER, 0)));
		assertTrue(UnholyMobManager.isUnholy(Host.spawn(server.overworld(), EntityType.CREEPER, 0)));
		// INSANE is still at chance 1.0 here, so the plain result comes from the switch alone.
		UnholyConfig.COMMON.general.naturalSelsaZo.set(false);
		assertFalse(UnholyMobManager.isUnholy(Host.spawn(server.overworld(), EntityType.CREEPER, 0)));
	}
}
