/*
 * Static helpers that turn a Date into a Calendar and epoch milliseconds into a Date.
 */
package app.chart.bind;

import java.util.Calendar;
import java.util.Date;

public abstract class DateConversions {
   public static final Calendar toCalendar(Date date) {
      // Uses the default time zone and locale of the device.
      Calendar calendar = Calendar.getInstance();
      // The Calendar starts at the current time, and this call then replaces that time with date.
      calendar.setTime(date);
      return calendar;
   }

   public static final Date toDate(Long millis) {
      // A null millis yields a null Date instead of failing on unboxing.
      return millis != null ? new Date(millis) : null;
   }
}
