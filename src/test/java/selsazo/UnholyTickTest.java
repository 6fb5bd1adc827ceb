/*
 * Ticks a server holding plain and unholy mobs and checks what changes from tick to tick. The
 * first test runs 30 ticks and compares a plain and an INSANE creeper's attack cooldown, a bow
 * goal's sight count, fire, riding, the vex's replaced charge goal and which player gets particle
 * packets. The second forces SILENT with teleport and invisibility chances at 100 percent per
 * tick.
 */
package selsazo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.minecraft.network.protocol.game.ClientboundLevelParticlesPacket;
import net.minecraft.network.protocol.game.ClientboundStopSoundPacket;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RangedBowAttackGoal;
import net.minecraft.world.entity.ai.goal.WrappedGoal;
import net.minecraft.world.entity.animal.horse.Llama;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.entity.monster.Vex;

import selsazo.config.UnholyConfig;
import selsazo.unholy.UnholyMobType;
import selsazo.unholy.UnholyVexChargeAttackGoal;

class UnholyTickTest {
	/**
	 * orElseThrow fails the test when the creeper has no MeleeAttackGoal.
	 */
	private static MeleeAttackGoal melee(Creeper creeper) {
		return (MeleeAttackGoal) creeper.goalSelector.getAvailableGoals().stream().map(WrappedGoal::getGoal)
				.filter(MeleeAttackGoal.class::isInstance).findFirst().orElseThrow();
	}

	@Test
	void unholyMobsAttackSoonerStayUnburntAndUnmountedAndShowParticlesNearby(@TempDir Path gameDir) {
		MinecraftServer server = Host.boot(gameDir);
		ServerPlayer near = Host.login(server, "Near", 0);
		ServerPlayer far = Host.login(server, "Far", 100);
		// Plain is spawned with every chance at zero before INSANE is forced, so the two creepers
		// differ only in variant.
		Host.onlyVariant(server, null);
		Creeper plain = Host.spawn(server.overworld(), EntityType.CREEPER, 0);
		Host.onlyVariant(server, UnholyMobType.INSANE);
		Creeper insane = Host.spawn(server.overworld(), EntityType.CREEPER, 0);
		Vex vex = Host.spawn(server.overworld(), EntityType.VEX, 50);
		Llama llama = Host.spawn(server.overworld(), EntityType.LLAMA, 0);
		// Always usable, and seeTime grows by one for each tick the goal runs.
		RangedBowAttackGoal<Creeper> bow = new RangedBowAttackGoal<>() {
			@Override
			public boolean canUse() {
				return true;
			}

			@Override
			public void tick() {
				seeTime++; // the archer sees its target every tick
			}
		};
		insane.goalSelector.addGoal(4, bow);
		plain.setTarget(near);
		insane.setTarget(near);
		// 100 fire ticks outlast the 30 ticks run below, so 0 afterwards means the fire was put
		// out.
		insane.setRemainingFireTicks(100);
		insane.startRiding(llama);
		Host.clear(near);
		Host.clear(far);

		Host.tick(server, 30);

		assertEquals(10, melee(plain).ticksUntilNextAttack);
		// After the same 30 ticks the INSANE cooldown is 5, half of the plain creeper's 10.
		assertEquals(5, melee(insane).ticksUntilNextAttack);
		assertTrue(bow.seeTime >= 20); // the bow goal strafes from 20 ticks of sight
		assertTrue(vex.goalSelector.getAvailableGoals().stream().anyMatch(goal -> goal.getGoal() instanceof UnholyVexChargeAttackGoal));
		// Compares the exact class, so a subclass of the vanilla charge goal would not match.
		assertFalse(vex.goalSelector.getAvailableGoals().stream().anyMatch(goal -> goal.getGoal().getClass() == Vex.VexChargeAttackGoal.class));
		assertEquals(0, insane.getRemainingFireTicks());
		assertFalse(insane.isPassenger());
		assertFalse(Host.sent(near, ClientboundLevelParticlesPacket.class).isEmpty());
		// Far stands 100 blocks from the creepers at x 0 and gets no particles.
		assertTrue(Host.sent(far, ClientboundLevelParticlesPacket.class).isEmpty());
	}

	@Test
	void silentMobTeleportsToItsTargetTurnsInvisibleAndSilencesNearbyPlayers(@TempDir Path gameDir) {
		MinecraftServer server = Host.boot(gameDir);
		UnholyConfig.COMMON.silent.teleportChancePercentPerTick.set(100.0D);
		UnholyConfig.COMMON.silent.invisibilityChancePercentPerTick.set(100.0D);
		ServerPlayer target = Host.login(server, "Target", 10);
		Host.onlyVariant(server, UnholyMobType.SILENT);
		Creeper silent = Host.spawn(server.overworld(), EntityType.CREEPER, 0);
		silent.setTarget(target);

		Host.tick(server, 10);

		// The target stands at x 10, so an X of exactly 10.0 means the creeper was moved onto it.
		assertEquals(10.0D, silent.getX());
		assertTrue(silent.hasEffect(MobEffects.INVISIBILITY));
		assertFalse(Host.sent(target, ClientboundStopSoundPacket.class).isEmpty());
	}
}
