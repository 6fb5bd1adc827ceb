// Stand-in for Minecraft's ParticleTypes: the particles the mod sends.
package net.minecraft.core.particles;

public final class ParticleTypes {
	public static final SimpleParticleType FLAME = new SimpleParticleType("flame");
	public static final SimpleParticleType SOUL_FIRE_FLAME = new SimpleParticleType("soul_fire_flame");
	public static final SimpleParticleType SCULK_SOUL = new SimpleParticleType("sculk_soul");
	public static final SimpleParticleType GLOW_SQUID_INK = new SimpleParticleType("glow_squid_ink");

	private ParticleTypes() {
	}
}
