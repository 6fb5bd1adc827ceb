// Stand-in for Minecraft's Llama: a passive mob that remembers whether it spat (opened by the access transformer).
package net.minecraft.world.entity.animal.horse;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.level.Level;

/**
 * Extends PathfinderMob here; Minecraft's Llama extends AbstractChestedHorse.
 */
public class Llama extends PathfinderMob {
	public boolean didSpit;

	public Llama(EntityType<? extends Llama> type, Level level) {
		super(type, level);
	}
}
