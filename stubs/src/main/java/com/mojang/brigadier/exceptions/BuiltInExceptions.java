// Stand-in for Mojang's Brigadier: the standard parser and dispatcher errors.
package com.mojang.brigadier.exceptions;

/**
 * Each method builds a new exception type per call, whereas Brigadier's return one shared instance
 * every time.
 */
public class BuiltInExceptions {
	public Dynamic2CommandExceptionType doubleTooLow() {
		return new Dynamic2CommandExceptionType((found, min) -> "Double must not be less than " + min + ", found " + found);
	}

	public Dynamic2CommandExceptionType doubleTooHigh() {
		return new Dynamic2CommandExceptionType((found, max) -> "Double must not be more than " + max + ", found " + found);
	}

	public DynamicCommandExceptionType literalIncorrect() {
		return new DynamicCommandExceptionType(expected -> "Expected literal " + expected);
	}

	public SimpleCommandExceptionType readerExpectedDouble() {
		return new SimpleCommandExceptionType("Expected double");
	}

	public DynamicCommandExceptionType readerInvalidDouble() {
		return new DynamicCommandExceptionType(value -> "Invalid double '" + value + "'");
	}

	public SimpleCommandExceptionType dispatcherUnknownCommand() {
		return new SimpleCommandExceptionType("Unknown command");
	}

	public SimpleCommandExceptionType dispatcherUnknownArgument() {
		return new SimpleCommandExceptionType("Incorrect argument for command");
	}

	public SimpleCommandExceptionType dispatcherExpectedArgumentSeparator() {
		return new SimpleCommandExceptionType("Expected whitespace to end one argument, but found trailing data");
	}
}
