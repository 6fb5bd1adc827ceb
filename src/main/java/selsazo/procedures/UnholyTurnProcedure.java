/*
 * Turns a pathfinding mob into an unholy mob when a player right-clicks it with one of the four
 * cores. Both sides cancel the interaction and report success once the core type and target pass
 * the checks. Only the server then converts the mob, consumes the core and spawns a harmless
 * lightning bolt as a visual effect.
 */
package selsazo.procedures;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;

import selsazo.config.UnholyConfig;
import selsazo.init.SelsaZoModItems;
import selsazo.unholy.UnholyMobManager;
import selsazo.unholy.UnholyMobType;

@EventBusSubscriber
public final class UnholyTurnProcedure {
	private UnholyTurnProcedure() {}

	@SubscribeEvent
	public static void onRightClickEntity(PlayerInteractEvent.EntityInteract event) {
		UnholyMobType requestedType = getCoreType(event.getItemStack());
		// These checks run on both sides, so client and server agree on whether the click is
		// consumed.
		if (requestedType == null || !(event.getTarget() instanceof PathfinderMob mob) || !UnholyMobManager.canUseCoreOn(mob, requestedType))
			return;
		// Cancelling on the client as well stops the mob's own interaction from running there.
		event.setCancellationResult(InteractionResult.SUCCESS);
		event.setCanceled(true);
		if (event.getLevel().isClientSide())
			return;
		// If conversion fails, the core is kept and no lightning appears.
		if (!UnholyMobManager.forceConvertToUnholy(mob, requestedType))
			return;
		// Creative players never lose the core; survival players lose one only when the config
		// allows it.
		if (!event.getEntity().getAbilities().instabuild && UnholyConfig.COMMON.coreConversion.consumeCoreInSurvival.get())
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
		// Null marks a stack that is not a core, and the handler then leaves the event alone.
		return null;
	}

	private static void spawnVisualLightning(PathfinderMob mob) {
		if (!(mob.level() instanceof ServerLevel level))
			return;
		LightningBolt lightning = EntityType.LIGHTNING_BOLT.create(level);
		// create can return null, and in that case the conversion still stands without the effect.
		if (lightning != null) {
			lightning.moveTo(mob.position());
			// A visual-only bolt deals no damage and starts no fire.
			lightning.setVisualOnly(true);
			level.addFreshEntity(lightning);
		}
	}
}
