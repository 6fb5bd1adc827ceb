// Stand-in for NeoForge's event bus: listeners by priority; a cancelled event skips the listeners that don't receive cancelled ones.
package net.neoforged.bus;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.ICancellableEvent;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.bus.api.SubscribeEvent;

public class EventBus implements IEventBus {
	private record Listener(Class<?> type, EventPriority priority, boolean receiveCanceled, Consumer<Event> handler) {
	}

	private final List<Listener> listeners = new ArrayList<>();
	// Lambda listeners don't name their event type: a failed cast on the first call tells which events they don't take
	private final Map<Consumer<?>, List<Class<?>>> refused = new HashMap<>();

	@Override
	public void register(Object target) {
		Class<?> type = target instanceof Class<?> c ? c : target.getClass();
		for (Method method : type.getDeclaredMethods()) {
			SubscribeEvent subscribe = method.getAnnotation(SubscribeEvent.class);
			// This stub takes only static methods, even when given an instance; NeoForge registers
			// an instance's non-static methods.
			if (subscribe == null || !Modifier.isStatic(method.getModifiers()) || method.getParameterCount() != 1)
				continue;
			method.setAccessible(true);
			add(method.getParameterTypes()[0], subscribe.priority(), subscribe.receiveCanceled(), event -> {
				try {
					method.invoke(null, event);
				} catch (InvocationTargetException exception) {
					throw exception.getCause() instanceof RuntimeException runtime ? runtime : new RuntimeException(exception.getCause());
				} catch (IllegalAccessException exception) {
					throw new IllegalStateException(exception);
				}
			});
		}
	}

	@Override
	public <T extends Event> void addListener(Consumer<T> consumer) {
		addListener(EventPriority.NORMAL, consumer);
	}

	@Override
	@SuppressWarnings("unchecked")
	public <T extends Event> void addListener(EventPriority priority, Consumer<T> consumer) {
		add(null, priority, false, event -> {
			List<Class<?>> skip = refused.computeIfAbsent(consumer, key -> new ArrayList<>());
			if (skip.contains(event.getClass()))
				return;
			try {
				((Consumer<Event>) consumer).accept(event);
			} catch (ClassCastException exception) {
				StackTraceElement[] trace = exception.getStackTrace();
				if (trace.length == 0 || !trace[0].getClassName().startsWith(EventBus.class.getName()))
					throw exception;
				skip.add(event.getClass());
			}
		});
	}

	private void add(Class<?> type, EventPriority priority, boolean receiveCanceled, Consumer<Event> handler) {
		listeners.add(new Listener(type, priority, receiveCanceled, handler));
		listeners.sort(Comparator.comparing(Listener::priority));
	}

	@Override
	public <T extends Event> T post(T event) {
		for (Listener listener : List.copyOf(listeners)) {
			if (listener.type() != null && !listener.type().isInstance(event))
				continue;
			if (event instanceof ICancellableEvent cancellable && cancellable.isCanceled() && !listener.receiveCanceled())
				continue;
			listener.handler().accept(event);
		}
		return event;
	}
}
