// Stand-in for Minecraft's Brain: registered memories, each with a value and an optional time to live counted down each tick.
package net.minecraft.world.entity.ai;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.ai.memory.MemoryStatus;

public class Brain<E> {
	private static final long FOREVER = Long.MAX_VALUE;

	private record Memory(Object value, long timeToLive) {
	}

	private final List<MemoryModuleType<?>> registered;
	private final Map<MemoryModuleType<?>, Memory> memories = new HashMap<>();

	public Brain(List<MemoryModuleType<?>> registered) {
		this.registered = registered;
	}

	public boolean checkMemory(MemoryModuleType<?> type, MemoryStatus status) {
		if (!registered.contains(type))
			return false;
		return switch (status) {
			case REGISTERED -> true;
			case VALUE_PRESENT -> memories.containsKey(type);
			case VALUE_ABSENT -> !memories.containsKey(type);
		};
	}

	public boolean hasMemoryValue(MemoryModuleType<?> type) {
		return checkMemory(type, MemoryStatus.VALUE_PRESENT);
	}

	@SuppressWarnings("unchecked")
	public <U> Optional<U> getMemory(MemoryModuleType<U> type) {
		Memory memory = memories.get(type);
		return memory == null ? Optional.empty() : Optional.of((U) memory.value());
	}

	public <U> void setMemory(MemoryModuleType<U> type, U value) {
		setMemoryWithExpiry(type, value, FOREVER);
	}

	public <U> void setMemoryWithExpiry(MemoryModuleType<U> type, U value, long timeToLive) {
		if (registered.contains(type))
			memories.put(type, new Memory(value, timeToLive));
	}

	public long getTimeUntilExpiry(MemoryModuleType<?> type) {
		Memory memory = memories.get(type);
		return memory == null ? 0L : memory.timeToLive();
	}

	public void eraseMemory(MemoryModuleType<?> type) {
		memories.remove(type);
	}

	/**
	 * Only ages and expires memories, while Minecraft's brain tick also runs sensors and
	 * behaviours.
	 */
	public void tick() {
		memories.replaceAll((type, memory) -> memory.timeToLive() == FOREVER ? memory : new Memory(memory.value(), memory.timeToLive() - 1));
		memories.values().removeIf(memory -> memory.timeToLive() <= 0);
	}
}
