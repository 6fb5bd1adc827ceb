// Stand-in for NeoForge's FML: the side this boot runs as.
package net.neoforged.fml.loading;

import net.neoforged.api.distmarker.Dist;

public class FMLEnvironment {
	/**
	 * This stub starts as DEDICATED_SERVER; FML sets it from how the game was launched.
	 */
	public static Dist dist = Dist.DEDICATED_SERVER;
}
