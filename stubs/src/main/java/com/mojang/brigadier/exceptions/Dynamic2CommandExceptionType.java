// Stand-in for Mojang's Brigadier: an error type whose message depends on two values.
package com.mojang.brigadier.exceptions;

import com.mojang.brigadier.StringReader;
import java.util.function.BiFunction;

public class Dynamic2CommandExceptionType {
	private final BiFunction<Object, Object, String> function;

	public Dynamic2CommandExceptionType(BiFunction<Object, Object, String> function) {
		this.function = function;
	}

	public CommandSyntaxException create(Object a, Object b) {
		return new CommandSyntaxException(function.apply(a, b));
	}

	public CommandSyntaxException createWithContext(StringReader reader, Object a, Object b) {
		return new CommandSyntaxException(function.apply(a, b), reader.getString(), reader.getCursor());
	}
}
