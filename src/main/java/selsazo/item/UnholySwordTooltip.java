/*
 * Builds tooltip lines for the blades. It turns a damage-bonus percent into a translatable line
 * and writes a held-effects line whose levels come from UnholySyncState, so tooltips follow the
 * server's values once synced and the local config before that.
 */
package selsazo.item;

import java.math.BigDecimal;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;

import selsazo.network.UnholySyncState;

final class UnholySwordTooltip {
	private UnholySwordTooltip() {}

	static Component damageBonus(String translationKey, double percent) {
		return Component.translatable(translationKey, formatPercent(percent));
	}

	/**
	 * Callers pass false to leave out haste even when a haste level is set.
	 */
	static Component heldEffects(boolean includeHaste) {
		if (!UnholySyncState.heldEffectsEnabled())
			return Component.literal("- Held effects disabled").withStyle(ChatFormatting.DARK_GRAY);
		MutableComponent line = Component.literal("- Grants ").withStyle(ChatFormatting.GRAY);
		int strength = UnholySyncState.strengthLevel();
		int haste = includeHaste ? UnholySyncState.hasteLevel() : 0;
		if (strength > 0)
			line.append(Component.literal("Strength " + roman(strength)).withStyle(ChatFormatting.RED));
		if (haste > 0) {
			if (strength > 0)
				line.append(Component.literal(", ").withStyle(ChatFormatting.GRAY));
			line.append(Component.literal("Haste " + roman(haste)).withStyle(ChatFormatting.YELLOW));
		}
		// Reached with strength 0 and haste 0, giving "- Grants no effects".
		if (strength <= 0 && haste <= 0)
			line.append(Component.literal("no effects").withStyle(ChatFormatting.DARK_GRAY));
		return line;
	}

	private static String roman(int value) {
		// Values outside 1..3999 fall back to plain digits, so 0 shows as "0".
		if (value <= 0 || value > 3999)
			return Integer.toString(value);
		int[] numbers = {1000, 900, 500, 400, 100, 90, 50, 40, 10, 9, 5, 4, 1};
		String[] numerals = {"M", "CM", "D", "CD", "C", "XC", "L", "XL", "X", "IX", "V", "IV", "I"};
		StringBuilder result = new StringBuilder();
		for (int i = 0; i < numbers.length; i++) {
			// Greedy subtraction: 14 takes X, skips IX and V, then takes IV, giving "XIV".
			while (value >= numbers[i]) {
				result.append(numerals[i]);
				value -= numbers[i];
			}
		}
		return result.toString();
	}

	private static String formatPercent(double percent) {
		// NaN and infinities show as "0%".
		if (!Double.isFinite(percent))
			return "0%";
		// BigDecimal.valueOf goes through Double.toString, so 25.0 becomes "25%", 12.50 becomes
		// "12.5%", and 1.0E-7 prints plainly instead of in exponent form.
		return BigDecimal.valueOf(percent).stripTrailingZeros().toPlainString() + "%";
	}
}
