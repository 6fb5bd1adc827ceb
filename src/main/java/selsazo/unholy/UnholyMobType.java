/*
 * Defines four unholy mob variants, each with a fixed stored name, name color, particle and dust
 * aura set at construction. Each tuning getter reads the variant's settings through config(),
 * which fetches them from UnholyConfig.COMMON on every call instead of keeping a copy in the enum.
 * fromPersistentName turns a stored name back into a variant.
 */
package selsazo.unholy;

import java.util.Arrays;
import java.util.Optional;

import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;

import org.joml.Vector3f;

import selsazo.config.UnholyConfig;

public enum UnholyMobType {
   /**
    * The dust color repeats the name color as 0 to 1 fractions, for example 0x55 is 85, and 85/255
    * gives about 0.33. The aura scale grows with each tier, from 1.3 up to 1.6.
    */
   INSANE("Insane", 0xFF5555, ParticleTypes.FLAME, dust(1.0F, 0.33F, 0.33F, 1.3F)),
   EXTREME("Extreme", 0xAA0000, ParticleTypes.SOUL_FIRE_FLAME, dust(0.67F, 0.0F, 0.0F, 1.4F)),
   GRANDPA("Grandpa", 0x7A4611, ParticleTypes.SCULK_SOUL, dust(0.48F, 0.27F, 0.07F, 1.5F)),
   SILENT("Silent", 0x9A12DE, ParticleTypes.GLOW_SQUID_INK, dust(0.6F, 0.07F, 0.87F, 1.6F));

   /**
    * This is the string that fromPersistentName matches, so renaming it stops lookups of names
    * already stored.
    */
   private final String persistentName;
   private final int nameColor;
   private final ParticleOptions particle;
   private final DustParticleOptions auraParticle;

   private UnholyMobType(String persistentName, int nameColor, ParticleOptions particle, DustParticleOptions auraParticle) {
      this.persistentName = persistentName;
      this.nameColor = nameColor;
      this.particle = particle;
      this.auraParticle = auraParticle;
   }

   /**
    * The match is exact and case-sensitive. An unknown or null value returns an empty Optional,
    * because equals(null) is false.
    */
   public static Optional<UnholyMobType> fromPersistentName(String value) {
      return Arrays.stream(values()).filter(type -> type.persistentName.equals(value)).findFirst();
   }

   public String persistentName() {
      return this.persistentName;
   }

   public int nameColor() {
      return this.nameColor;
   }

   public double spawnChance() {
      return config().spawnChance();
   }

   public double stepHeightAddition() {
      return config().stepHeightBonus.get();
   }

   public double armorAddition() {
      return config().armorBonus.get();
   }

   public double armorToughnessAddition() {
      return config().armorToughnessBonus.get();
   }

   public double healthMultiplier() {
      return config().healthMultiplier.get();
   }

   public double speedMultiplier() {
      return config().movementSpeedMultiplier.get();
   }

   public double knockbackResistanceAddition() {
      return config().knockbackResistanceBonus.get();
   }

   public double attackDamageMultiplier() {
      return config().damageMultiplier.get();
   }

   public double projectileDamageMultiplier() {
      return config().projectileDamageMultiplier.get();
   }

   public double attackSpeedMultiplier() {
      return config().attackSpeedMultiplier.get();
   }

   /**
    * The configured level is converted by UnholyConfig.amplifier rather than returned as it is.
    */
   public int resistanceAmplifier() {
      return UnholyConfig.amplifier(config().resistanceLevel.get());
   }

   public int regenerationAmplifier() {
      return UnholyConfig.amplifier(config().regenerationLevel.get());
   }

   public ParticleOptions particle() {
      return this.particle;
   }

   public DustParticleOptions auraParticle() {
      return this.auraParticle;
   }

   public int creeperExplosionRadius() {
      return config().creeperExplosionRadius.get();
   }

   public boolean enabled() {
      return config().enabled.get();
   }

   /**
    * No getter caches this result, so each stat follows the current config object.
    */
   public UnholyConfig.Variant config() {
      return UnholyConfig.COMMON.variant(this);
   }

   /**
    * The red, green and blue values are fractions from 0 to 1, and scale sets the particle size.
    */
   private static DustParticleOptions dust(float red, float green, float blue, float scale) {
      return new DustParticleOptions(new Vector3f(red, green, blue), scale);
   }
}
