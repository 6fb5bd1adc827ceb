// Stand-in for Minecraft's NbtIo: writes and reads a CompoundTag as typed, named entries.
package net.minecraft.nbt;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

public final class NbtIo {
	private NbtIo() {
	}

	/**
	 * Entries go out with no root header; Minecraft writes the compound's type byte and an empty
	 * name first, so its files and these do not match.
	 */
	public static void write(CompoundTag tag, Path path) throws IOException {
		Files.createDirectories(path.getParent());
		try (DataOutputStream out = new DataOutputStream(Files.newOutputStream(path))) {
			write(tag, out);
		}
	}

	public static CompoundTag read(Path path) throws IOException {
		try (DataInputStream in = new DataInputStream(Files.newInputStream(path))) {
			return read(in);
		}
	}

	private static void write(CompoundTag tag, DataOutputStream out) throws IOException {
		for (String key : tag.getAllKeys()) {
			Tag value = tag.tags.get(key);
			out.writeByte(value.getId());
			out.writeUTF(key);
			switch (value.getId()) {
				case Tag.TAG_BYTE -> out.writeByte(tag.getByte(key));
				case Tag.TAG_SHORT -> out.writeShort(tag.getShort(key));
				case Tag.TAG_INT -> out.writeInt(tag.getInt(key));
				case Tag.TAG_LONG -> out.writeLong(tag.getLong(key));
				case Tag.TAG_DOUBLE -> out.writeDouble(tag.getDouble(key));
				case Tag.TAG_STRING -> out.writeUTF(tag.getString(key));
				default -> write(tag.getCompound(key), out);
			}
		}
		out.writeByte(0);
	}

	private static CompoundTag read(DataInputStream in) throws IOException {
		CompoundTag tag = new CompoundTag();
		for (byte id = in.readByte(); id != 0; id = in.readByte()) {
			String key = in.readUTF();
			switch (id) {
				case Tag.TAG_BYTE -> tag.putByte(key, in.readByte());
				case Tag.TAG_SHORT -> tag.putShort(key, in.readShort());
				case Tag.TAG_INT -> tag.putInt(key, in.readInt());
				case Tag.TAG_LONG -> tag.putLong(key, in.readLong());
				case Tag.TAG_DOUBLE -> tag.putDouble(key, in.readDouble());
				case Tag.TAG_STRING -> tag.putString(key, in.readUTF());
				default -> tag.put(key, read(in));
			}
		}
		return tag;
	}
}
