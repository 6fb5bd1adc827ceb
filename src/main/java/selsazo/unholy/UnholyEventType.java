/*
 * Names the two night events, each with a command name and a display name; defaultChance is not
 * stored but read on every call from UnholyConfig.COMMON's settings for that night.
 */
package selsazo.unholy;

import selsazo.config.UnholyConfig;

public enum UnholyEventType {
	UNHOLY_NIGHT("unholy_night", "Unholy Night"),
	SILENT_NIGHT("silent_night", "Silent Night");

	private final String commandName;
	private final String displayName;

	UnholyEventType(String commandName, String displayName) {
		this.commandName = commandName;
		this.displayName = displayName;
	}

	public String commandName() {
		return this.commandName;
	}

	public String displayName() {
		return this.displayName;
	}

	public double defaultChance() {
		return UnholyConfig.COMMON.night(this).defaultChance();
	}
}
