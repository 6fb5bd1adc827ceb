package selsazo.unholy;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import selsazo.config.UnholyConfig;
import selsazo.init.SelsaZoModItems;

@Mod.EventBusSubscriber(modid = "unholy_mobs", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class UnholyMobEvents {
	private UnholyMobEvents() {
	}

	@SubscribeEvent
	public static void onEntityJoinLevel(EntityJoinLevelEvent event) {
		if (event.getLevel().m_5776_())
			return;
		if (event.getEntity() instanceof Monster monster)
			UnholyMobManager.handleJoin(monster, event.loadedFromDisk());
	}

	@SubscribeEvent
	public static void onLivingTick(LivingEvent.LivingTickEvent event) {
		if (event.getEntity().m_9236_().f_46443_ || !(event.getEntity() instanceof PathfinderMob mob))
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

		event.setCancellationResult(InteractionResult.SUCCESS);
		event.setCanceled(true);
		if (event.getLevel().m_5776_())
			return;

		if (!UnholyMobManager.forceConvertToUnholy(mob, type))
			return;

		Player player = event.getEntity();
		if (!player.m_150110_().f_35937_ && UnholyConfig.COMMON.coreConversion.consumeCoreInSurvival.get())
			event.getItemStack().m_41774_(1);
		spawnVisualLightning(mob);
	}

	private static UnholyMobType getCoreType(ItemStack stack) {
		if (stack.m_150930_(SelsaZoModItems.INSANE_CORE.get()))
			return UnholyMobType.INSANE;
		if (stack.m_150930_(SelsaZoModItems.EXTREME_CORE.get()))
			return UnholyMobType.EXTREME;
		if (stack.m_150930_(SelsaZoModItems.GRANDPA_CORE.get()))
			return UnholyMobType.GRANDPA;
		if (stack.m_150930_(SelsaZoModItems.SILENT_CORE.get()))
			return UnholyMobType.SILENT;
		return null;
	}

	private static void spawnVisualLightning(PathfinderMob mob) {
		if (!(mob.m_9236_() instanceof ServerLevel serverLevel))
			return;
		LightningBolt lightning = EntityType.f_20465_.m_20615_(serverLevel);
		if (lightning != null) {
			lightning.m_20219_(mob.m_20182_());
			lightning.m_20874_(true);
			serverLevel.m_7967_(lightning);
		}
	}
}
