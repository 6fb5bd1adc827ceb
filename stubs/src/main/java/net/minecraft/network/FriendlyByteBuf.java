// Stand-in for Minecraft's FriendlyByteBuf: a byte buffer with the game's var-int, UUID and UTF encodings.
package net.minecraft.network;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.UUID;

public class FriendlyByteBuf {
	private byte[] bytes = new byte[64];
	private int writerIndex;
	private int readerIndex;

	private void write(byte[] data) {
		if (writerIndex + data.length > bytes.length)
			bytes = Arrays.copyOf(bytes, Math.max(bytes.length * 2, writerIndex + data.length));
		System.arraycopy(data, 0, bytes, writerIndex, data.length);
		writerIndex += data.length;
	}

	private ByteBuffer read(int length) {
		if (readerIndex + length > writerIndex)
			throw new IndexOutOfBoundsException("readerIndex(" + readerIndex + ") + length(" + length + ") exceeds writerIndex(" + writerIndex + ")");
		ByteBuffer buffer = ByteBuffer.wrap(bytes, readerIndex, length);
		readerIndex += length;
		return buffer;
	}

	public FriendlyByteBuf writeBoolean(boolean value) {
		write(new byte[] {(byte) (value ? 1 : 0)});
		return this;
	}

	public boolean readBoolean() {
		return read(1).get() != 0;
	}

	public FriendlyByteBuf writeByte(int value) {
		write(new byte[] {(byte) value});
		return this;
	}

	public byte readByte() {
		return read(1).get();
	}

	public FriendlyByteBuf writeLong(long value) {
		write(ByteBuffer.allocate(8).putLong(value).array());
		return this;
	}

	public long readLong() {
		return read(8).getLong();
	}

	public FriendlyByteBuf writeDouble(double value) {
		return writeLong(Double.doubleToLongBits(value));
	}

	public double readDouble() {
		return Double.longBitsToDouble(readLong());
	}

	// Seven bits a byte, the high bit set while more follow
	public FriendlyByteBuf writeVarInt(int value) {
		while ((value & -128) != 0) {
			writeByte(value & 127 | 128);
			value >>>= 7;
		}
		return writeByte(value);
	}

	public int readVarInt() {
		int value = 0;
		for (int shift = 0; ; shift += 7) {
			byte next = readByte();
			value |= (next & 127) << shift;
			if ((next & 128) == 0)
				return value;
			if (shift >= 28)
				throw new IllegalStateException("VarInt too big");
		}
	}

	public FriendlyByteBuf writeUUID(UUID uuid) {
		return writeLong(uuid.getMostSignificantBits()).writeLong(uuid.getLeastSignificantBits());
	}

	public UUID readUUID() {
		return new UUID(readLong(), readLong());
	}

	/**
	 * Any length is written and read here; Minecraft's writeUtf and readUtf cap strings at 32767
	 * characters by default and reject longer or negative lengths with encoder or decoder errors.
	 */
	public FriendlyByteBuf writeUtf(String string) {
		byte[] data = string.getBytes(StandardCharsets.UTF_8);
		writeVarInt(data.length);
		write(data);
		return this;
	}

	public String readUtf() {
		int length = readVarInt();
		ByteBuffer buffer = read(length);
		return new String(buffer.array(), buffer.position(), length, StandardCharsets.UTF_8);
	}
}
