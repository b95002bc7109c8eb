/*
 * Two-argument function: kind 0 performs a MapLookupHelper lookup, and any other kind increments
 * the first argument.
 */
package app.icons;

import kotlin.jvm.functions.Function2;

public final class IconPairSwitch implements Function2 {
   // Selects which of the two functions this instance performs.
   public final int kind;

   public IconPairSwitch(int kind) {
      this.kind = kind;
   }

   @Override
   public final Object invoke(Object first, Object second) {
      int kind = this.kind;
      // Unboxed before the switch, so every kind needs a non-null Integer first argument.
      int firstValue = (Integer) first;
      switch(kind) {
         case 0:
            int value = (Integer) second;
            return MapLookupHelper.lookup(MapLookupHelper.mapFor(firstValue), value);
         default:
            // The second argument is ignored here. For example, 4 gives 5, and Integer.MAX_VALUE
            // wraps to Integer.MIN_VALUE.
            int count = firstValue + 1;
            return count;
      }
   }
}
