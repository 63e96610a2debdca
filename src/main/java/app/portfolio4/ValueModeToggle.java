/*
 * Flips the calculation mode: ValueAndCost becomes SharesAndPrice, and any other mode, null
 * included, becomes ValueAndCost.
 */
package app.portfolio4;

public abstract class ValueModeToggle {
   public static final CalcMode toggleValueMode(CalcMode mode) {
      CalcMode result;
      if (mode == CalcMode.ValueAndCost) {
         result = CalcMode.SharesAndPrice;
      } else {
         result = CalcMode.ValueAndCost;
      }

      return result;
   }
}
