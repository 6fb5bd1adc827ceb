// Stand-in for NeoForge's ModConfigSpec: a built list of typed, commented, validated values backed by a night-config TOML file.
package net.neoforged.neoforge.common;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.function.Supplier;

import com.electronwill.nightconfig.core.CommentedConfig;
import com.electronwill.nightconfig.core.UnmodifiableCommentedConfig;

import org.apache.commons.lang3.tuple.Pair;

import net.neoforged.fml.config.IConfigSpec;

public class ModConfigSpec implements IConfigSpec {
	private final List<ConfigValue<?>> values;
	private final Map<List<String>, String> levelComments;
	private ILoadedConfig loadedConfig;

	private ModConfigSpec(List<ConfigValue<?>> values, Map<List<String>, String> levelComments) {
		this.values = values;
		this.levelComments = levelComments;
	}

	@Override
	public boolean isEmpty() {
		return values.isEmpty();
	}

	public boolean isLoaded() {
		return loadedConfig != null;
	}

	@Override
	public boolean isCorrect(UnmodifiableCommentedConfig config) {
		// This stub checks only the defined values, unlike NeoForge, which also treats keys the
		// spec does not define as incorrect.
		return values.stream().allMatch(value -> value.test.test(config.get(value.path)));
	}

	@Override
	public void correct(CommentedConfig config) {
		// This stub leaves keys the spec does not define in the file; NeoForge's correct removes
		// them.
		for (ConfigValue<?> value : values) {
			if (!value.test.test(config.get(value.path)))
				config.set(value.path, value.getDefault());
			config.setComment(value.path, value.comment);
		}
		levelComments.forEach(config::setComment);
	}

	@Override
	public void acceptConfig(ILoadedConfig config) {
		loadedConfig = config;
		for (ConfigValue<?> value : values)
			value.load(config == null ? null : config.config().get(value.path));
	}

	public void save() {
		if (loadedConfig != null)
			loadedConfig.save();
	}

	private static List<String> split(String path) {
		return List.of(path.split("\\."));
	}

	public static class Builder {
		private final List<String> currentPath = new ArrayList<>();
		private final List<ConfigValue<?>> values = new ArrayList<>();
		private final Map<List<String>, String> levelComments = new LinkedHashMap<>();
		private String[] comment = new String[0];

		public Builder comment(String... comment) {
			this.comment = comment;
			return this;
		}

		public Builder push(String path) {
			currentPath.addAll(split(path));
			if (comment.length > 0)
				levelComments.put(List.copyOf(currentPath), String.join("\n", comment));
			comment = new String[0];
			return this;
		}

		public Builder pop() {
			currentPath.remove(currentPath.size() - 1);
			return this;
		}

		public BooleanValue define(String path, boolean defaultValue) {
			return add(new BooleanValue(this, fullPath(split(path)), () -> defaultValue), Boolean.class::isInstance, null);
		}

		public IntValue defineInRange(String path, int defaultValue, int min, int max) {
			Predicate<Object> test = o -> (o instanceof Integer || o instanceof Long) && ((Number) o).longValue() >= min && ((Number) o).longValue() <= max;
			return add(new IntValue(this, fullPath(split(path)), () -> defaultValue), test, min + " ~ " + max);
		}

		public DoubleValue defineInRange(String path, double defaultValue, double min, double max) {
			Predicate<Object> test = o -> o instanceof Number number && number.doubleValue() >= min && number.doubleValue() <= max;
			return add(new DoubleValue(this, fullPath(split(path)), () -> defaultValue), test, min + " ~ " + max);
		}

		public <T> ConfigValue<List<? extends T>> defineListAllowEmpty(List<String> path, Supplier<List<? extends T>> defaultSupplier, Predicate<Object> elementValidator) {
			Predicate<Object> test = o -> o instanceof List<?> list && list.stream().allMatch(elementValidator);
			return add(new ConfigValue<>(this, fullPath(path), defaultSupplier), test, null);
		}

		public <T> Pair<T, ModConfigSpec> configure(Function<Builder, T> consumer) {
			T result = consumer.apply(this);
			return Pair.of(result, build());
		}

		public ModConfigSpec build() {
			ModConfigSpec spec = new ModConfigSpec(List.copyOf(values), new LinkedHashMap<>(levelComments));
			values.forEach(value -> value.spec = spec);
			return spec;
		}

		private List<String> fullPath(List<String> path) {
			List<String> full = new ArrayList<>(currentPath);
			full.addAll(path);
			return List.copyOf(full);
		}

		private <V extends ConfigValue<?>> V add(V value, Predicate<Object> test, String range) {
			List<String> lines = new ArrayList<>(List.of(comment));
			if (range != null)
				lines.add("Range: " + range);
			ConfigValue<?> entry = value;
			entry.comment = lines.isEmpty() ? null : String.join("\n", lines);
			entry.test = test;
			comment = new String[0];
			values.add(entry);
			return value;
		}
	}

	public static class ConfigValue<T> implements Supplier<T> {
		private final List<String> path;
		private final Supplier<T> defaultSupplier;
		private String comment;
		private Predicate<Object> test;
		private ModConfigSpec spec;
		private T value;

		ConfigValue(Builder parent, List<String> path, Supplier<T> defaultSupplier) {
			this.path = path;
			this.defaultSupplier = defaultSupplier;
		}

		public List<String> getPath() {
			return path;
		}

		public T getDefault() {
			return defaultSupplier.get();
		}

		@Override
		public T get() {
			return value != null ? value : getDefault();
		}

		public void set(T value) {
			this.value = value;
			if (spec != null && spec.loadedConfig != null)
				spec.loadedConfig.config().set(path, value);
		}

		@SuppressWarnings("unchecked")
		protected T convert(Object raw) {
			return (T) raw;
		}

		private void load(Object raw) {
			value = raw == null ? null : convert(raw);
		}
	}

	public static class BooleanValue extends ConfigValue<Boolean> {
		BooleanValue(Builder parent, List<String> path, Supplier<Boolean> defaultSupplier) {
			super(parent, path, defaultSupplier);
		}
	}

	public static class IntValue extends ConfigValue<Integer> {
		IntValue(Builder parent, List<String> path, Supplier<Integer> defaultSupplier) {
			super(parent, path, defaultSupplier);
		}

		@Override
		protected Integer convert(Object raw) {
			return ((Number) raw).intValue();
		}
	}

	public static class DoubleValue extends ConfigValue<Double> {
		DoubleValue(Builder parent, List<String> path, Supplier<Double> defaultSupplier) {
			super(parent, path, defaultSupplier);
		}

		@Override
		protected Double convert(Object raw) {
			return ((Number) raw).doubleValue();
		}
	}
}
