/*
 * Holds one choice of how reservoirs are balanced: a type code plus an optional rule or system
 * operation, with the no-argument form meaning all reservoirs implicitly. Both lookup methods
 * apply the same test and, when it passes, gather every ReservoirElement in the system; otherwise
 * they return null. toString gives the description text.
 */
package hec.rss.client.jfx;

import hec.rss.model.OpRule;
import hec.rss.model.ReservoirElement;
import hec.rss.model.ReservoirSysOp;
import hec.rss.model.RssSystem;
import hec.rss.model.SystemDefinition;

import java.util.List;

public class BalanceDefinition {

   public static final int TYPE_ALLIMPLICT = 0;

   public static final int TYPE_EXPLCIT = 1;

   public static final int TYPE_SYSRULE = 2;

   String description = "All Reservoirs Implicit Balance";
   int balanceType = TYPE_ALLIMPLICT;
   OpRule rule;
   ReservoirSysOp sysOp;

   public BalanceDefinition() {
      // we are doing all reservoir proportional
   }

   public BalanceDefinition(String description, int balanceType, 
      OpRule rule, ReservoirSysOp operation) {
      this.description = description;
      this.balanceType = balanceType;
      this.rule = rule;
      this.sysOp = operation;
   }

   @Override
   public String toString() {
      return description;
   }

   public SystemDefinition getSystemDefinition(RssSystem rsys) {
      SystemDefinition result = null;
      // Passes unless the type is a system rule with a rule set, or explicit with an operation
      // set; an explicit type with a null operation still falls through to all reservoirs.
      if ((balanceType != TYPE_SYSRULE || rule == null) &&
          (this.balanceType != TYPE_EXPLCIT || this.sysOp == null)) {

         List elems = rsys.getElementVectorByClass(ReservoirElement.class);

         // A system with no reservoir list yields null rather than an empty definition.
         if (elems == null) {
            return null;
         }

         ReservoirElement[] res = new ReservoirElement[elems.size()];
         for (int i = 0; i < elems.size(); i++) {
            res[i] = (ReservoirElement) elems.get(i);

         }

         result = ReservoirSysOp.getSystemDefinition(rsys, res);

      }
      return result;

   }

   public ReservoirElement[] getReservoirArray(RssSystem rsys) {
      ReservoirElement[] res = null;

      // Same test as getSystemDefinition, so both methods agree on when the full reservoir array
      // applies; the array keeps the system's list order.
      if ((this.balanceType != TYPE_SYSRULE || this.rule == null) &&
          (this.balanceType != TYPE_EXPLCIT || this.sysOp == null)) {
         List elems = rsys.getElementVectorByClass(ReservoirElement.class);

         if (elems == null) {
            return null;
         }

        res = new ReservoirElement[elems.size()];
         for (int i = 0; i < elems.size(); i++) {
            res[i] = (ReservoirElement) elems.get(i);

         }
      }

      return res;

   }

}
