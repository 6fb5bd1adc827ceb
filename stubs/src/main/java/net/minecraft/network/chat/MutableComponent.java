// Stand-in for Minecraft's MutableComponent: the one Component implementation, holding a literal text or a translation key and args.
package net.minecraft.network.chat;

import java.util.*;
import java.util.regex.*;
import net.minecraft.ChatFormatting;
import net.minecraft.locale.Language;

public class MutableComponent implements Component {
	private static final Pattern FORMAT = Pattern.compile("%(?:(\\d+)\\$)?([A-Za-z%]|$)");
	final String text;
	final String key;
	final Object[] args;
	private final List<Component> siblings = new ArrayList<>();
	private Style style = Style.EMPTY;

	MutableComponent(String text, String key, Object[] args) {
		this.text = text;
		this.key = key;
		this.args = args;
	}

	@Override
	public Style getStyle() {
		return style;
	}

	@Override
	public List<Component> getSiblings() {
		return siblings;
	}

	public MutableComponent setStyle(Style style) {
		this.style = style;
		return this;
	}

	public MutableComponent append(Component sibling) {
		siblings.add(sibling);
		return this;
	}

	public MutableComponent append(String text) {
		return append(Component.literal(text));
	}

	public MutableComponent withStyle(Style style) {
		return setStyle(style.applyTo(this.style));
	}

	public MutableComponent withStyle(ChatFormatting... formats) {
		return setStyle(style.applyFormats(formats));
	}

	public MutableComponent withColor(int rgb) {
		return setStyle(style.withColor(rgb));
	}

	@Override
	public MutableComponent copy() {
		MutableComponent copy = new MutableComponent(text, key, args);
		for (Component sibling : siblings) {
			copy.siblings.add(sibling.copy());
		}
		copy.style = style;
		return copy;
	}

	@Override
	public String getString() {
		StringBuilder out = new StringBuilder();
		if (key == null) {
			out.append(text);
		} else {
			String format = Language.getInstance().getOrDefault(key);
			Matcher matcher = FORMAT.matcher(format);
			int end = 0;
			int next = 0;
			while (matcher.find()) {
				out.append(format, end, matcher.start());
				end = matcher.end();
				if (matcher.group(2).equals("%")) {
					out.append('%');
				} else if (matcher.group(2).equals("s")) {
					int index = matcher.group(1) != null ? Integer.parseInt(matcher.group(1)) - 1 : next++;
					// An out-of-range index adds nothing here and other letters such as %d stay as
					// written; Minecraft shows the whole unformatted translation text in both
					// cases.
					if (index >= 0 && index < args.length) {
						out.append(args[index] instanceof Component arg ? arg.getString() : String.valueOf(args[index]));
					}
				} else {
					out.append(matcher.group());
				}
			}
			out.append(format.substring(end));
		}
		for (Component sibling : siblings) {
			out.append(sibling.getString());
		}
		return out.toString();
	}

	/**
	 * Non-component args compare by their text, so 5 and "5" are equal here, unlike Minecraft,
	 * which compares the arg objects themselves.
	 */
	private List<Object> argValues() {
		return Arrays.stream(args).map(arg -> arg instanceof Component ? arg : (Object) String.valueOf(arg)).toList();
	}

	@Override
	public boolean equals(Object other) {
		return other instanceof MutableComponent c && Objects.equals(text, c.text) && Objects.equals(key, c.key)
				&& argValues().equals(c.argValues()) && style.equals(c.style) && siblings.equals(c.siblings);
	}

	@Override
	public int hashCode() {
		return Objects.hash(text, key, argValues(), style, siblings);
	}

	@Override
	public String toString() {
		String contents = key == null ? "literal{" + text + "}" : "translation{key='" + key + "', args=" + Arrays.toString(args) + "}";
		return contents + (style.isEmpty() ? "" : "[style=" + style + "]") + (siblings.isEmpty() ? "" : "[siblings=" + siblings + "]");
	}
}
