/*
 * Helpers that build a SimpleDateFormat for a pattern, locale and time zone and wrap it in a
 * SynchronizedDateFormat. createFormatters builds one separate wrapper per pattern, in input
 * order, so positions in the two arrays match.
 */
package labels;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

abstract class DateFormats {
   public static SimpleDateFormat createDateFormat(String pattern, Locale locale, TimeZone timeZone) {
      SimpleDateFormat format = new SimpleDateFormat(pattern, locale);
      // The constructor takes no zone. Without this call the format would use the JVM default time
      // zone.
      format.setTimeZone(timeZone);
      return format;
   }

   public static SynchronizedDateFormat createFormatter(String pattern, Locale locale, TimeZone timeZone) {
      SimpleDateFormat dateFormat = createDateFormat(pattern, locale, timeZone);
      return new SynchronizedDateFormat(dateFormat);
   }

   public static SynchronizedDateFormat[] createFormatters(String[] patterns, Locale locale, TimeZone timeZone) {
      SynchronizedDateFormat[] dateFormats = new SynchronizedDateFormat[patterns.length];

      for(int i = 0; i < patterns.length; ++i) {
         dateFormats[i] = createFormatter(patterns[i], locale, timeZone);
      }

      return dateFormats;
   }
}
