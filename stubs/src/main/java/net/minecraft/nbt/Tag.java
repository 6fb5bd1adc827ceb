// Stand-in for Minecraft's NBT: a tag and the type ids the mod checks (99 is any number).
package net.minecraft.nbt;

public interface Tag {
	byte TAG_BYTE = 1;
	byte TAG_SHORT = 2;
	byte TAG_INT = 3;
	byte TAG_LONG = 4;
	byte TAG_DOUBLE = 6;
	byte TAG_STRING = 8;
	byte TAG_COMPOUND = 10;
	int TAG_ANY_NUMERIC = 99;

	byte getId();

	Tag copy();
}
