package selsazo.command;

import com.mojang.brigadier.arguments.DoubleArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;

import java.math.BigDecimal;
import java.math.RoundingMode;

import net.minecraft.ChatFormatting;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import selsazo.unholy.UnholyChanceSettings;
import selsazo.unholy.UnholyEventType;
import selsazo.unholy.UnholyMobType;

@Mod.EventBusSubscriber(modid = "unholy_mobs", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class UnholyCommands {
	private static final int ADMIN_PERMISSION_LEVEL = 4;

	private UnholyCommands() {
	}

	@SubscribeEvent
	public static void registerCommands(RegisterCommandsEvent event) {
		event.getDispatcher()
				.register(
						Commands.m_82127_("unholy_spawn_chance")
								.requires(UnholyCommands::canUseAdminCommands)
								.then(createSpawnChanceBranch(UnholyMobType.INSANE))
								.then(createSpawnChanceBranch(UnholyMobType.EXTREME))
								.then(createSpawnChanceBranch(UnholyMobType.GRANDPA))
								.then(createSpawnChanceBranch(UnholyMobType.SILENT))
				);
		event.getDispatcher()
				.register(
						Commands.m_82127_("unholy_event_chance")
								.requires(UnholyCommands::canUseAdminCommands)
								.then(createEventChanceBranch(UnholyEventType.UNHOLY_NIGHT))
								.then(createEventChanceBranch(UnholyEventType.SILENT_NIGHT))
				);
	}

	private static LiteralArgumentBuilder<CommandSourceStack> createSpawnChanceBranch(UnholyMobType type) {
		return Commands.m_82127_(type.persistentName())
				.then(Commands.m_82127_("get")
						.executes(context -> getSpawnChance(context, type)))
				.then(Commands.m_82127_("reset")
						.executes(context -> resetSpawnChance(context, type)))
				.then(Commands.m_82127_("set")
						.then(Commands.m_82129_("percent", DoubleArgumentType.doubleArg(0.0D, 100.0D))
								.executes(context -> setSpawnChance(context, type))
								// optional trailing word, e.g. "set 50 percent"
								.then(Commands.m_82127_("percent")
										.executes(context -> setSpawnChance(context, type)))))
				.then(Commands.m_82127_("multiply_times")
						.then(Commands.m_82129_("multiplier", DoubleArgumentType.doubleArg(0.0D))
								.executes(context -> multiplySpawnChance(context, type))));
	}

	private static boolean canUseAdminCommands(CommandSourceStack source) {
		if (source.m_6761_(ADMIN_PERMISSION_LEVEL)) {
			return true;
		}
		// also accept entity-less sources with the default command block name
		return source.m_81373_() == null && "@".equals(source.m_81368_());
	}

	private static LiteralArgumentBuilder<CommandSourceStack> createEventChanceBranch(UnholyEventType type) {
		return Commands.m_82127_(type.commandName())
				.then(Commands.m_82127_("get")
						.executes(context -> getEventChance(context, type)))
				.then(Commands.m_82127_("reset")
						.executes(context -> resetEventChance(context, type)))
				.then(Commands.m_82127_("set")
						.then(Commands.m_82129_("percent", DoubleArgumentType.doubleArg(0.0D, 100.0D))
								.executes(context -> setEventChance(context, type))
								.then(Commands.m_82127_("percent")
										.executes(context -> setEventChance(context, type)))))
				.then(Commands.m_82127_("multiply_times")
						.then(Commands.m_82129_("multiplier", DoubleArgumentType.doubleArg(0.0D))
								.executes(context -> multiplyEventChance(context, type))));
	}

	private static int getSpawnChance(CommandContext<CommandSourceStack> context, UnholyMobType type) {
		double chance = UnholyChanceSettings.get(context.getSource().m_81377_()).getSpawnChance(type);
		sendSpawnChanceMessage(context.getSource(), type, chance, false);
		return 1;
	}

	private static int setSpawnChance(CommandContext<CommandSourceStack> context, UnholyMobType type) {
		double percent = DoubleArgumentType.getDouble(context, "percent");
		double chance = UnholyChanceSettings.get(context.getSource().m_81377_()).setSpawnChance(type, percent / 100.0D);
		sendSpawnChanceMessage(context.getSource(), type, chance, true);
		return 1;
	}

	private static int multiplySpawnChance(CommandContext<CommandSourceStack> context, UnholyMobType type) {
		double multiplier = DoubleArgumentType.getDouble(context, "multiplier");
		double chance = UnholyChanceSettings.get(context.getSource().m_81377_()).multiplySpawnChance(type, multiplier);
		sendSpawnChanceMessage(context.getSource(), type, chance, true);
		return 1;
	}

	private static int resetSpawnChance(CommandContext<CommandSourceStack> context, UnholyMobType type) {
		double chance = UnholyChanceSettings.get(context.getSource().m_81377_()).resetSpawnChance(type);
		sendSpawnChanceMessage(context.getSource(), type, chance, true);
		return 1;
	}

	private static int getEventChance(CommandContext<CommandSourceStack> context, UnholyEventType type) {
		double chance = UnholyChanceSettings.get(context.getSource().m_81377_()).getEventChance(type);
		sendEventChanceMessage(context.getSource(), type, chance, false);
		return 1;
	}

	private static int setEventChance(CommandContext<CommandSourceStack> context, UnholyEventType type) {
		double percent = DoubleArgumentType.getDouble(context, "percent");
		double chance = UnholyChanceSettings.get(context.getSource().m_81377_()).setEventChance(type, percent / 100.0D);
		sendEventChanceMessage(context.getSource(), type, chance, true);
		return 1;
	}

	private static int multiplyEventChance(CommandContext<CommandSourceStack> context, UnholyEventType type) {
		double multiplier = DoubleArgumentType.getDouble(context, "multiplier");
		double chance = UnholyChanceSettings.get(context.getSource().m_81377_()).multiplyEventChance(type, multiplier);
		sendEventChanceMessage(context.getSource(), type, chance, true);
		return 1;
	}

	private static int resetEventChance(CommandContext<CommandSourceStack> context, UnholyEventType type) {
		double chance = UnholyChanceSettings.get(context.getSource().m_81377_()).resetEventChance(type);
		sendEventChanceMessage(context.getSource(), type, chance, true);
		return 1;
	}

	private static void sendSpawnChanceMessage(CommandSourceStack source, UnholyMobType type, double chance, boolean changed) {
		Style color = getTypeStyle(type);
		Component message;
		if (changed) {
			message = Component.m_237119_()
					.m_7220_(Component.m_237113_(type.persistentName()).m_130948_(color))
					.m_7220_(Component.m_237113_(" spawn chance is now set to "))
					.m_7220_(Component.m_237113_(formatPercent(chance) + "%").m_130948_(color));
		} else {
			message = Component.m_237113_(formatPercent(chance) + "%").m_130948_(color);
		}
		source.m_288197_(() -> message, false);
	}

	private static void sendEventChanceMessage(CommandSourceStack source, UnholyEventType type, double chance, boolean changed) {
		Style color = getEventStyle(type);
		Component message;
		if (changed) {
			message = Component.m_237119_()
					.m_7220_(Component.m_237113_(type.displayName()).m_130948_(color))
					.m_7220_(Component.m_237113_(" chance is now set to "))
					.m_7220_(Component.m_237113_(formatPercent(chance) + "%").m_130948_(color));
		} else {
			message = Component.m_237113_(formatPercent(chance) + "%").m_130948_(color);
		}
		source.m_288197_(() -> message, false);
	}

	private static Style getTypeStyle(UnholyMobType type) {
		return switch (type) {
			case INSANE -> Style.f_131099_.m_131140_(ChatFormatting.RED);
			case EXTREME -> Style.f_131099_.m_131140_(ChatFormatting.DARK_RED);
			case GRANDPA -> Style.f_131099_.m_131140_(ChatFormatting.GOLD);
			case SILENT -> Style.f_131099_.m_178520_(0x9A12DE);
			default -> Style.f_131099_.m_131140_(ChatFormatting.WHITE);
		};
	}

	private static Style getEventStyle(UnholyEventType type) {
		return type == UnholyEventType.SILENT_NIGHT
				? Style.f_131099_.m_178520_(0x9A12DE)
				: Style.f_131099_.m_131140_(ChatFormatting.RED);
	}

	private static String formatPercent(double chance) {
		return BigDecimal.valueOf(chance)
				.multiply(BigDecimal.valueOf(100L))
				.setScale(10, RoundingMode.HALF_UP)
				.stripTrailingZeros()
				.toPlainString();
	}
}
