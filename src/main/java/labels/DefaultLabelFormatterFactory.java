/*
 * Picks the inner formatter for each scientific notation mode. Normalized shows the exponent as
 * superscript after "x10", E keeps the exponent letter, and None or any other mode gets plain
 * numeric formatting.
 */
package labels;

import axes.ScientificNotation;

public class DefaultLabelFormatterFactory extends ModeSwitchingLabelFormatter {
   public LabelFormatter createFormatter(ScientificNotation mode) {
      switch (mode) {
         case Normalized:
            return new SuperscriptExponentFormatter(true);
         case E:
            return new SuperscriptExponentFormatter(false);
         case None:
         default:
            return new NumericLabelFormatter();
      }
   }
}
