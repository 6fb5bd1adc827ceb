// Stand-in for Minecraft's Component: literal or translatable text with a style and siblings, and its JSON form.
package net.minecraft.network.chat;

import com.google.gson.*;
import java.util.*;
import net.minecraft.ChatFormatting;
import net.minecraft.core.HolderLookup;

public interface Component {
	Style getStyle();

	List<Component> getSiblings();

	String getString();

	MutableComponent copy();

	static MutableComponent empty() {
		return literal("");
	}

	static MutableComponent literal(String text) {
		return new MutableComponent(text, null, new Object[0]);
	}

	static MutableComponent translatable(String key, Object... args) {
		return new MutableComponent(null, key, args == null ? new Object[0] : args);
	}

	class Serializer {
		private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

		private Serializer() {}

		/**
		 * registries is unused here; Minecraft encodes and decodes through registry-aware codecs.
		 */
		public static String toJson(Component component, HolderLookup.Provider registries) {
			return GSON.toJson(serialize(component.copy()));
		}

		public static MutableComponent fromJson(String json, HolderLookup.Provider registries) {
			return json == null ? null : deserialize(JsonParser.parseString(json));
		}

		private static JsonElement serialize(MutableComponent component) {
			Style style = component.getStyle();
			if (component.key == null && style.isEmpty() && component.getSiblings().isEmpty()) {
				return new JsonPrimitive(component.text);
			}
			JsonObject json = new JsonObject();
			if (component.key == null) {
				json.addProperty("text", component.text);
			} else {
				json.addProperty("translate", component.key);
				if (component.args.length > 0) {
					JsonArray with = new JsonArray();
					for (Object arg : component.args) {
						// Non-component args become strings, so 5 reads back as "5"; Minecraft
						// keeps numbers and booleans as JSON values of their own type.
						with.add(arg instanceof Component c ? serialize(c.copy()) : new JsonPrimitive(String.valueOf(arg)));
					}
					json.add("with", with);
				}
			}
			// Only color and bold are written, and only they are read back below; Minecraft also
			// carries italic, underlined, click, hover and other style fields.
			if (style.color != null) {
				json.addProperty("color", style.color.serialize());
			}
			if (style.bold != null) {
				json.addProperty("bold", style.bold);
			}
			if (!component.getSiblings().isEmpty()) {
				JsonArray extra = new JsonArray();
				for (Component sibling : component.getSiblings()) {
					extra.add(serialize(sibling.copy()));
				}
				json.add("extra", extra);
			}
			return json;
		}

		private static MutableComponent deserialize(JsonElement json) {
			if (json.isJsonPrimitive()) {
				return Component.literal(json.getAsString());
			}
			if (json.isJsonArray()) {
				MutableComponent result = null;
				for (JsonElement element : json.getAsJsonArray()) {
					MutableComponent part = deserialize(element);
					result = result == null ? part : result.append(part);
				}
				if (result == null) {
					throw new JsonParseException("Empty component list");
				}
				return result;
			}
			JsonObject object = json.getAsJsonObject();
			MutableComponent component;
			if (object.has("text")) {
				component = Component.literal(object.get("text").getAsString());
			} else if (object.has("translate")) {
				List<Object> args = new ArrayList<>();
				if (object.has("with")) {
					for (JsonElement arg : object.getAsJsonArray("with")) {
						args.add(arg.isJsonPrimitive() ? arg.getAsString() : deserialize(arg));
					}
				}
				component = Component.translatable(object.get("translate").getAsString(), args.toArray());
			} else {
				throw new JsonParseException("Unsupported component: " + json);
			}
			Style style = Style.EMPTY;
			if (object.has("color")) {
				style = style.withColor(parseColor(object.get("color").getAsString()));
			}
			if (object.has("bold")) {
				style = style.withBold(object.get("bold").getAsBoolean());
			}
			component.setStyle(style);
			if (object.has("extra")) {
				for (JsonElement sibling : object.getAsJsonArray("extra")) {
					component.append(deserialize(sibling));
				}
			}
			return component;
		}

		private static TextColor parseColor(String color) {
			if (color.startsWith("#")) {
				return TextColor.fromRgb(Integer.parseInt(color.substring(1), 16));
			}
			ChatFormatting format = ChatFormatting.getByName(color);
			if (format == null || !format.isColor()) {
				throw new JsonParseException("Unknown color: " + color);
			}
			return TextColor.fromLegacyFormat(format);
		}
	}
}
