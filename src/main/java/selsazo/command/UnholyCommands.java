/*
 * Registers two chat command trees for admins when NeoForge fires the command registration event:
 * one adjusts a spawn chance per UnholyMobType, the other a chance per UnholyEventType. Each
 * type's branch offers get, reset, set and multiply_times. Every handler goes through
 * UnholyWorldData for the running server, then echoes the chance it gets back. Users type and read
 * percentages while UnholyWorldData is handed fractions, so set divides by 100 and formatPercent
 * multiplies by 100 again.
 */
package selsazo.command;

import com.mojang.brigadier.arguments.DoubleArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Locale;

import net.minecraft.ChatFormatting;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.RegisterCommandsEvent;

import selsazo.unholy.UnholyWorldData;
import selsazo.unholy.UnholyEventType;
import selsazo.unholy.UnholyMobType;

@EventBusSubscriber(modid = "unholy_mobs")
public final class UnholyCommands {
	/**
	 * Level 4 is the highest vanilla operator level, so operators below it are refused unless the
	 * command-block fallback in canUseAdminCommands applies.
	 */
	private static final int ADMIN_PERMISSION_LEVEL = 4;

	private UnholyCommands() {
	}

	@SubscribeEvent
	public static void registerCommands(RegisterCommandsEvent event) {
		// Both roots share one permission check, so a source that fails it cannot see or run any
		// subcommand; a new mob or event type needs its own then(...) here.
		event.getDispatcher()
				.register(
						Commands.literal("unholy_spawn_chance")
								.requires(UnholyCommands::canUseAdminCommands)
								.then(createSpawnChanceBranch(UnholyMobType.INSANE))
								.then(createSpawnChanceBranch(UnholyMobType.EXTREME))
								.then(createSpawnChanceBranch(UnholyMobType.GRANDPA))
								.then(createSpawnChanceBranch(UnholyMobType.SILENT))
				);
		event.getDispatcher()
				.register(
						Commands.literal("unholy_event_chance")
								.requires(UnholyCommands::canUseAdminCommands)
								.then(createEventChanceBranch(UnholyEventType.UNHOLY_NIGHT))
								.then(createEventChanceBranch(UnholyEventType.SILENT_NIGHT))
				);
	}

	/**
	 * Names the branch by the persistent name lower-cased with Locale.ROOT, so the literal does
	 * not change with the server locale. Brigadier limits percent to 0 to 100 before any handler
	 * runs. The multiplier only has a lower bound of 0, so multiply_times 3 is accepted whatever
	 * the current chance is.
	 */
	private static LiteralArgumentBuilder<CommandSourceStack> createSpawnChanceBranch(UnholyMobType type) {
		return Commands.literal(type.persistentName().toLowerCase(Locale.ROOT))
				.then(Commands.literal("get")
						.executes(context -> getSpawnChance(context, type)))
				.then(Commands.literal("reset")
						.executes(context -> resetSpawnChance(context, type)))
				.then(Commands.literal("set")
						.then(Commands.argument("percent", DoubleArgumentType.doubleArg(0.0D, 100.0D))
								.executes(context -> setSpawnChance(context, type))
								// optional trailing word, e.g. "set 50 percent"
								.then(Commands.literal("percent")
										.executes(context -> setSpawnChance(context, type)))))
				.then(Commands.literal("multiply_times")
						.then(Commands.argument("multiplier", DoubleArgumentType.doubleArg(0.0D))
								.executes(context -> multiplySpawnChance(context, type))));
	}

	/**
	 * Passes on permission level 4; otherwise only a source with no entity whose text name is
	 * exactly "@" gets in, so a player without the level is always refused.
	 */
	private static boolean canUseAdminCommands(CommandSourceStack source) {
		if (source.hasPermission(ADMIN_PERMISSION_LEVEL)) {
			return true;
		}
		// also accept entity-less sources with the default command block name
		return source.getEntity() == null && "@".equals(source.getTextName());
	}

	/**
	 * Has the same shape as the spawn branch, but uses commandName() as given, without
	 * lower-casing.
	 */
	private static LiteralArgumentBuilder<CommandSourceStack> createEventChanceBranch(UnholyEventType type) {
		return Commands.literal(type.commandName())
				.then(Commands.literal("get")
						.executes(context -> getEventChance(context, type)))
				.then(Commands.literal("reset")
						.executes(context -> resetEventChance(context, type)))
				.then(Commands.literal("set")
						.then(Commands.argument("percent", DoubleArgumentType.doubleArg(0.0D, 100.0D))
								.executes(context -> setEventChance(context, type))
								.then(Commands.literal("percent")
										.executes(context -> setEventChance(context, type)))))
				.then(Commands.literal("multiply_times")
						.then(Commands.argument("multiplier", DoubleArgumentType.doubleArg(0.0D))
								.executes(context -> multiplyEventChance(context, type))));
	}

	/**
	 * Reads without changing anything and sends only the bare percentage; each handler returns 1
	 * as Brigadier's success count.
	 */
	private static int getSpawnChance(CommandContext<CommandSourceStack> context, UnholyMobType type) {
		double chance = UnholyWorldData.get(context.getSource().getServer()).getSpawnChance(type);
		sendSpawnChanceMessage(context.getSource(), type, chance, false);
		return 1;
	}

	private static int setSpawnChance(CommandContext<CommandSourceStack> context, UnholyMobType type) {
		double percent = DoubleArgumentType.getDouble(context, "percent");
		// Stores the typed percent as a fraction, e.g. set 12.5 stores 0.125; the reply shows the
		// value setSpawnChance returns, not the input.
		double chance = UnholyWorldData.get(context.getSource().getServer()).setSpawnChance(type, percent / 100.0D);
		sendSpawnChanceMessage(context.getSource(), type, chance, true);
		return 1;
	}

	private static int multiplySpawnChance(CommandContext<CommandSourceStack> context, UnholyMobType type) {
		double multiplier = DoubleArgumentType.getDouble(context, "multiplier");
		// Passes the multiplier to UnholyWorldData unchanged; any limit on the product is left to
		// it, and the reply shows the result it returns.
		double chance = UnholyWorldData.get(context.getSource().getServer()).multiplySpawnChance(type, multiplier);
		sendSpawnChanceMessage(context.getSource(), type, chance, true);
		return 1;
	}

	private static int resetSpawnChance(CommandContext<CommandSourceStack> context, UnholyMobType type) {
		// Replies with the chance the reset returns, so the user sees the restored value.
		double chance = UnholyWorldData.get(context.getSource().getServer()).resetSpawnChance(type);
		sendSpawnChanceMessage(context.getSource(), type, chance, true);
		return 1;
	}

	private static int getEventChance(CommandContext<CommandSourceStack> context, UnholyEventType type) {
		double chance = UnholyWorldData.get(context.getSource().getServer()).getEventChance(type);
		sendEventChanceMessage(context.getSource(), type, chance, false);
		return 1;
	}

	private static int setEventChance(CommandContext<CommandSourceStack> context, UnholyEventType type) {
		double percent = DoubleArgumentType.getDouble(context, "percent");
		// Uses the same percent-to-fraction step as setSpawnChance, e.g. 40 becomes 0.4.
		double chance = UnholyWorldData.get(context.getSource().getServer()).setEventChance(type, percent / 100.0D);
		sendEventChanceMessage(context.getSource(), type, chance, true);
		return 1;
	}

	private static int multiplyEventChance(CommandContext<CommandSourceStack> context, UnholyEventType type) {
		double multiplier = DoubleArgumentType.getDouble(context, "multiplier");
		double chance = UnholyWorldData.get(context.getSource().getServer()).multiplyEventChance(type, multiplier);
		sendEventChanceMessage(context.getSource(), type, chance, true);
		return 1;
	}

	private static int resetEventChance(CommandContext<CommandSourceStack> context, UnholyEventType type) {
		double chance = UnholyWorldData.get(context.getSource().getServer()).resetEventChance(type);
		sendEventChanceMessage(context.getSource(), type, chance, true);
		return 1;
	}

	/**
	 * A changed value gets a sentence that names the mob type, while a plain get gets only the
	 * number; the name and the number both take the type's style.
	 */
	private static void sendSpawnChanceMessage(CommandSourceStack source, UnholyMobType type, double chance, boolean changed) {
		Style color = getTypeStyle(type);
		Component message;
		if (changed) {
			message = Component.empty()
					.append(Component.literal(type.persistentName()).withStyle(color))
					.append(Component.literal(" spawn chance is now set to "))
					.append(Component.literal(formatPercent(chance) + "%").withStyle(color));
		} else {
			message = Component.literal(formatPercent(chance) + "%").withStyle(color);
		}
		// Sends the message to this source only; false keeps it from being broadcast to other
		// operators.
		source.sendSuccess(() -> message, false);
	}

	private static void sendEventChanceMessage(CommandSourceStack source, UnholyEventType type, double chance, boolean changed) {
		Style color = getEventStyle(type);
		Component message;
		if (changed) {
			message = Component.empty()
					.append(Component.literal(type.displayName()).withStyle(color))
					.append(Component.literal(" chance is now set to "))
					.append(Component.literal(formatPercent(chance) + "%").withStyle(color));
		} else {
			message = Component.literal(formatPercent(chance) + "%").withStyle(color);
		}
		source.sendSuccess(() -> message, false);
	}

	private static Style getTypeStyle(UnholyMobType type) {
		return switch (type) {
			case INSANE -> Style.EMPTY.applyFormat(ChatFormatting.RED);
			case EXTREME -> Style.EMPTY.applyFormat(ChatFormatting.DARK_RED);
			case GRANDPA -> Style.EMPTY.applyFormat(ChatFormatting.GOLD);
			// Gives SILENT a custom RGB value, the same one getEventStyle uses for SILENT_NIGHT.
			case SILENT -> Style.EMPTY.withColor(0x9A12DE);
			// Only mob types other than the four above reach this branch and fall back to white.
			default -> Style.EMPTY.applyFormat(ChatFormatting.WHITE);
		};
	}

	private static Style getEventStyle(UnholyEventType type) {
		// Only SILENT_NIGHT gets the custom colour; every other event type is red.
		return type == UnholyEventType.SILENT_NIGHT
				? Style.EMPTY.withColor(0x9A12DE)
				: Style.EMPTY.applyFormat(ChatFormatting.RED);
	}

	/**
	 * BigDecimal.valueOf starts from the double's shortest decimal text, so multiplying by 100
	 * adds no binary noise. The result is rounded half up to ten decimals and trailing zeros are
	 * dropped, e.g. 0.125 gives 12.5, a repeating third gives 33.3333333333 and zero gives 0.
	 */
	private static String formatPercent(double chance) {
		return BigDecimal.valueOf(chance)
				.multiply(BigDecimal.valueOf(100L))
				.setScale(10, RoundingMode.HALF_UP)
				.stripTrailingZeros()
				.toPlainString();
	}
}
