/*
 * Connects game events to UnholyMobManager on the server. Monsters joining a level are passed on
 * together with whether they came from disk, and every pathfinding mob is ticked after its normal
 * tick. Using one of the four core items on a mob turns it into that core's type, may consume the
 * core, and strikes a harmless lightning bolt at the mob.
 */
package selsazo.unholy;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.event.tick.EntityTickEvent;

import selsazo.config.UnholyConfig;
import selsazo.init.SelsaZoModItems;

@EventBusSubscriber(modid = "unholy_mobs")
public final class UnholyMobEvents {
	private UnholyMobEvents() {
	}

	@SubscribeEvent
	public static void onEntityJoinLevel(EntityJoinLevelEvent event) {
		if (event.getLevel().isClientSide())
			return;
		if (event.getEntity() instanceof Monster monster)
			UnholyMobManager.handleJoin(monster, event.loadedFromDisk());
	}

	@SubscribeEvent
	public static void onLivingTick(EntityTickEvent.Post event) {
		// Runs after the mob's own tick, and only server side and only for PathfinderMob, so other
		// entities never reach the manager.
		if (event.getEntity().level().isClientSide || !(event.getEntity() instanceof PathfinderMob mob))
			return;
		UnholyMobManager.tick(mob);
	}

	@SubscribeEvent
	public static void onEntityInteract(PlayerInteractEvent.EntityInteract event) {
		UnholyMobType type = getCoreType(event.getItemStack());
		if (type == null || !(event.getTarget() instanceof PathfinderMob mob))
			return;
		if (!UnholyMobManager.canUseCoreOn(mob, type))
			return;

		// Cancelling happens on both sides before the conversion is tried, so the normal
		// interaction with the mob is suppressed even on the client, which stops right after.
		event.setCancellationResult(InteractionResult.SUCCESS);
		event.setCanceled(true);
		if (event.getLevel().isClientSide())
			return;

		// If the conversion fails, the core is kept and no lightning appears.
		if (!UnholyMobManager.forceConvertToUnholy(mob, type))
			return;

		Player player = event.getEntity();
		// Creative players keep the core, and so does anyone when the config turns consumption
		// off.
		if (!player.getAbilities().instabuild && UnholyConfig.COMMON.coreConversion.consumeCoreInSurvival.get())
			event.getItemStack().shrink(1);
		spawnVisualLightning(mob);
	}

	private static UnholyMobType getCoreType(ItemStack stack) {
		if (stack.is(SelsaZoModItems.INSANE_CORE.get()))
			return UnholyMobType.INSANE;
		if (stack.is(SelsaZoModItems.EXTREME_CORE.get()))
			return UnholyMobType.EXTREME;
		if (stack.is(SelsaZoModItems.GRANDPA_CORE.get()))
			return UnholyMobType.GRANDPA;
		if (stack.is(SelsaZoModItems.SILENT_CORE.get()))
			return UnholyMobType.SILENT;
		return null;
	}

	private static void spawnVisualLightning(PathfinderMob mob) {
		if (!(mob.level() instanceof ServerLevel serverLevel))
			return;
		LightningBolt lightning = EntityType.LIGHTNING_BOLT.create(serverLevel);
		if (lightning != null) {
			lightning.moveTo(mob.position());
			// Visual-only lightning gives the flash and sound without damage or fire at the mob.
			lightning.setVisualOnly(true);
			serverLevel.addFreshEntity(lightning);
		}
	}
}
