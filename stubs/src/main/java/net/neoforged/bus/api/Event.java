// Stand-in for NeoForge's event bus (net.neoforged.bus): the base of every event.
package net.neoforged.bus.api;

public abstract class Event {
	boolean canceled;
}
