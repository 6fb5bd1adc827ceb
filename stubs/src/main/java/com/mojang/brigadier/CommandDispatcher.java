// Stand-in for Mojang's Brigadier: the command tree, its parser and executor.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.*;
import com.mojang.brigadier.tree.*;
import java.util.*;

public class CommandDispatcher<S> {
	private static final BuiltInExceptions ERRORS = CommandSyntaxException.BUILT_IN_EXCEPTIONS;
	private final RootCommandNode<S> root = new RootCommandNode<>();

	public RootCommandNode<S> getRoot() {
		return root;
	}

	public LiteralCommandNode<S> register(LiteralArgumentBuilder<S> command) {
		LiteralCommandNode<S> node = command.build();
		root.addChild(node);
		return node;
	}

	public int execute(String input, S source) throws CommandSyntaxException {
		return execute(parse(input, source));
	}

	/**
	 * Runs just the last parsed node's command, once; Brigadier also follows redirects and forks
	 * and reports results to consumers, which this stub skips.
	 */
	public int execute(ParseResults<S> parse) throws CommandSyntaxException {
		StringReader reader = parse.getReader();
		CommandContext<S> context = parse.getContext();
		if (reader.canRead()) {
			if (parse.getExceptions().size() == 1) {
				throw parse.getExceptions().values().iterator().next();
			}
			throw (context.getNodes().isEmpty() ? ERRORS.dispatcherUnknownCommand() : ERRORS.dispatcherUnknownArgument()).createWithContext(reader);
		}
		if (context.getCommand() == null) {
			throw ERRORS.dispatcherUnknownCommand().createWithContext(reader);
		}
		return context.getCommand().run(context);
	}

	public ParseResults<S> parse(String command, S source) {
		return parseNodes(root, new StringReader(command), source, new HashMap<>(), new ArrayList<>());
	}

	private ParseResults<S> parseNodes(CommandNode<S> node, StringReader reader, S source, Map<String, Object> arguments, List<CommandNode<S>> nodes) {
		Map<CommandNode<S>, CommandSyntaxException> errors = new LinkedHashMap<>();
		ParseResults<S> best = null;
		String word = reader.getRemaining().split(" ", -1)[0];
		CommandNode<S> literal = node.getChild(word);
		for (CommandNode<S> child : node.getChildren()) {
			// a literal naming the next word hides its siblings; otherwise only arguments are tried
			boolean hidden = literal instanceof LiteralCommandNode ? child != literal : child instanceof LiteralCommandNode;
			if (hidden || !child.canUse(source)) {
				continue;
			}
			StringReader r = new StringReader(reader);
			Map<String, Object> args = new HashMap<>(arguments);
			try {
				child.parse(r, args);
				if (r.canRead() && r.peek() != ' ') {
					throw ERRORS.dispatcherExpectedArgumentSeparator().createWithContext(r);
				}
			} catch (CommandSyntaxException e) {
				errors.put(child, e);
				continue;
			}
			List<CommandNode<S>> path = new ArrayList<>(nodes);
			path.add(child);
			ParseResults<S> result;
			// Always needs two more characters to descend and never follows a node's redirect,
			// where Brigadier needs one after a redirecting node and parses its target's children.
			if (r.canRead(2)) {
				r.skip();
				result = parseNodes(child, r, source, args, path);
			} else {
				result = new ParseResults<>(new CommandContext<>(source, r.getString(), args, path), r, new HashMap<>());
			}
			if (best == null || score(result) > score(best)) {
				best = result;
			}
		}
		return best != null ? best : new ParseResults<>(new CommandContext<>(source, reader.getString(), arguments, nodes), reader, errors);
	}

	private static int score(ParseResults<?> result) {
		return result.getReader().canRead() ? result.getReader().getCursor() : Integer.MAX_VALUE;
	}
}
