/*
 * Wraps a SimpleDateFormat so that pattern changes and formatting both lock the same format
 * object. SimpleDateFormat keeps mutable state while formatting, so unlocked concurrent use can
 * mix up results.
 */
package labels;

import java.text.SimpleDateFormat;
import java.util.Date;

final class SynchronizedDateFormat {
   private final SimpleDateFormat dateFormat;

   public SynchronizedDateFormat(SimpleDateFormat dateFormat) {
      this.dateFormat = dateFormat;
   }

   public final void setPattern(String pattern) {
      synchronized(this.dateFormat) {
         this.dateFormat.applyPattern(pattern);
      }
   }

   public final String format(Date date) {
      synchronized(this.dateFormat) {
         return this.dateFormat.format(date);
      }
   }
}
