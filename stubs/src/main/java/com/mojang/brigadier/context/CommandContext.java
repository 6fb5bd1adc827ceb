// Stand-in for Mojang's Brigadier: the source, input and parsed arguments of one command run.
package com.mojang.brigadier.context;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.tree.CommandNode;
import java.util.*;

public class CommandContext<S> {
	private final S source;
	private final String input;
	private final Map<String, Object> arguments;
	private final List<CommandNode<S>> nodes;

	public CommandContext(S source, String input, Map<String, Object> arguments, List<CommandNode<S>> nodes) {
		this.source = source;
		this.input = input;
		this.arguments = arguments;
		this.nodes = nodes;
	}

	public S getSource() {
		return source;
	}

	public String getInput() {
		return input;
	}

	public List<CommandNode<S>> getNodes() {
		return nodes;
	}

	public Command<S> getCommand() {
		return nodes.isEmpty() ? null : nodes.get(nodes.size() - 1).getCommand();
	}

	@SuppressWarnings("unchecked")
	public <V> V getArgument(String name, Class<V> clazz) {
		if (!arguments.containsKey(name)) {
			throw new IllegalArgumentException("No such argument '" + name + "' exists on this command");
		}
		// clazz goes unchecked here, unlike Brigadier, which throws IllegalArgumentException when
		// the stored value has another type.
		return (V) arguments.get(name);
	}
}
