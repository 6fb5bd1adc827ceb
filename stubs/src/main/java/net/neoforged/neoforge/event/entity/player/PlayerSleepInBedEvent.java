// Stand-in for NeoForge's PlayerSleepInBedEvent: a listener may set the problem that keeps the player awake.
package net.neoforged.neoforge.event.entity.player;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;

public class PlayerSleepInBedEvent extends PlayerEvent {
	private Player.BedSleepingProblem result;

	/**
	 * Ignores pos, which NeoForge keeps.
	 */
	public PlayerSleepInBedEvent(Player player, Optional<BlockPos> pos) {
		super(player);
	}

	public Player.BedSleepingProblem getResultStatus() {
		return result;
	}

	public void setResult(Player.BedSleepingProblem result) {
		this.result = result;
	}
}
