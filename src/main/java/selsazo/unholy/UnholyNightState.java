/*
 * Lists the three night states, each with a readable display name, where NONE means no night.
 */
package selsazo.unholy;

public enum UnholyNightState {
	NONE("None"),
	UNHOLY("Unholy Night"),
	SILENT("Silent Night");

	private final String displayName;

	UnholyNightState(String displayName) {
		this.displayName = displayName;
	}

	public String displayName() {
		return this.displayName;
	}
}
