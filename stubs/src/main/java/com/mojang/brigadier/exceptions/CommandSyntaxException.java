// Stand-in for Mojang's Brigadier: the error thrown when a command cannot be parsed or run.
package com.mojang.brigadier.exceptions;

public class CommandSyntaxException extends Exception {
	public static final BuiltInExceptions BUILT_IN_EXCEPTIONS = new BuiltInExceptions();
	private final String message;
	private final String input;
	private final int cursor;

	/**
	 * Takes a plain String here, where Brigadier's constructors take an exception type and a
	 * Message.
	 */
	public CommandSyntaxException(String message) {
		this(message, null, -1);
	}

	public CommandSyntaxException(String message, String input, int cursor) {
		super(message);
		this.message = message;
		this.input = input;
		this.cursor = cursor;
	}

	@Override
	public String getMessage() {
		String context = getContext();
		return context == null ? message : message + " at position " + cursor + ": " + context;
	}

	public String getContext() {
		if (input == null || cursor < 0) {
			return null;
		}
		int end = Math.min(cursor, input.length());
		int start = Math.max(0, end - 10);
		return (start > 0 ? "..." : "") + input.substring(start, end) + "<--[HERE]";
	}

	public String getInput() {
		return input;
	}

	public int getCursor() {
		return cursor;
	}
}
