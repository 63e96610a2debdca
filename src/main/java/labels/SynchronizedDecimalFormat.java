/*
 * Owns a DecimalFormat with the default pattern and locale. It locks that format for every pattern
 * change and format call, so a pattern swap never overlaps a format in progress.
 */
package labels;

import java.text.DecimalFormat;

final class SynchronizedDecimalFormat {
   private final DecimalFormat decimalFormat;

   public SynchronizedDecimalFormat() {
      this.decimalFormat = new DecimalFormat();
   }

   public final void setPattern(String pattern) {
      synchronized(this.decimalFormat) {
         this.decimalFormat.applyPattern(pattern);
      }
   }

   public final String format(double value) {
      synchronized(this.decimalFormat) {
         return this.decimalFormat.format(value);
      }
   }
}
