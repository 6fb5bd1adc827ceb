package selsazo.unholy;

import net.minecraft.world.entity.monster.Vex;

public final class UnholyVexChargeAttackGoal extends Vex.VexChargeAttackGoal {
   private final Vex vex;

   public UnholyVexChargeAttackGoal(final Vex vex) {
      // The vanilla goal is an inner class of Vex, so it is bound to the given vex
      vex.super();
      this.vex = vex;
   }

   @Override
   public boolean canUse() {
      // Untyped vexes keep the vanilla check.
      UnholyMobType type = UnholyMobManager.getType(this.vex).orElse(null);
      if (type == null) {
         return super.canUse();
      } else {
         int attempts = UnholyAttackSpeedManager.getGoalEvaluationCount(this.vex.tickCount, type.attackSpeedMultiplier());

         // Repeating the vanilla check gives faster types more chances to start a charge; zero
         // attempts never charges.
         for(int attempt = 0; attempt < attempts; ++attempt) {
            if (super.canUse()) {
               return true;
            }
         }

         return false;
      }
   }
}
