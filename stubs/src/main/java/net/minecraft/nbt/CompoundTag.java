// Stand-in for Minecraft's CompoundTag: named values, numbers kept with their NBT type; written and read by NbtIo.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class CompoundTag implements Tag {
	private record Value(byte id, Object value) implements Tag {
		@Override
		public byte getId() {
			return id;
		}

		@Override
		public Tag copy() {
			return this;
		}
	}

	/**
	 * Insertion order is kept and followed by getAllKeys, toString and NbtIo; Minecraft's
	 * CompoundTag uses a HashMap with no set order.
	 */
	final Map<String, Tag> tags = new LinkedHashMap<>();

	@Override
	public byte getId() {
		return TAG_COMPOUND;
	}

	@Override
	public CompoundTag copy() {
		CompoundTag copy = new CompoundTag();
		tags.forEach((key, tag) -> copy.tags.put(key, tag.copy()));
		return copy;
	}

	public Set<String> getAllKeys() {
		return tags.keySet();
	}

	void putValue(String key, byte id, Object value) {
		tags.put(key, new Value(id, value));
	}

	Object getValue(String key) {
		return tags.get(key) instanceof Value value ? value.value() : null;
	}

	public void put(String key, Tag tag) {
		tags.put(key, tag);
	}

	public void putBoolean(String key, boolean value) {
		putByte(key, (byte) (value ? 1 : 0));
	}

	public void putByte(String key, byte value) {
		putValue(key, TAG_BYTE, value);
	}

	public void putShort(String key, short value) {
		putValue(key, TAG_SHORT, value);
	}

	public void putInt(String key, int value) {
		putValue(key, TAG_INT, value);
	}

	public void putLong(String key, long value) {
		putValue(key, TAG_LONG, value);
	}

	public void putDouble(String key, double value) {
		putValue(key, TAG_DOUBLE, value);
	}

	public void putString(String key, String value) {
		putValue(key, TAG_STRING, value);
	}

	public boolean contains(String key) {
		return tags.containsKey(key);
	}

	public boolean contains(String key, int type) {
		Tag tag = tags.get(key);
		if (tag == null)
			return false;
		return tag.getId() == type || type == TAG_ANY_NUMERIC && tag.getId() >= TAG_BYTE && tag.getId() <= TAG_DOUBLE;
	}

	public void remove(String key) {
		tags.remove(key);
	}

	private Number number(String key) {
		return getValue(key) instanceof Number number ? number : 0;
	}

	public boolean getBoolean(String key) {
		return getByte(key) != 0;
	}

	public byte getByte(String key) {
		return number(key).byteValue();
	}

	public short getShort(String key) {
		return number(key).shortValue();
	}

	public int getInt(String key) {
		return number(key).intValue();
	}

	public long getLong(String key) {
		return number(key).longValue();
	}

	public double getDouble(String key) {
		return number(key).doubleValue();
	}

	public String getString(String key) {
		return getValue(key) instanceof String string ? string : "";
	}

	public CompoundTag getCompound(String key) {
		return tags.get(key) instanceof CompoundTag compound ? compound : new CompoundTag();
	}

	@Override
	public boolean equals(Object other) {
		return other instanceof CompoundTag tag && tag.tags.equals(tags);
	}

	@Override
	public int hashCode() {
		return tags.hashCode();
	}

	@Override
	public String toString() {
		return tags.toString();
	}
}
