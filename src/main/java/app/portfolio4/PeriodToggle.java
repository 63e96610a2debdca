/*
 * Flips the return period: Total becomes Daily, and any other period, null included, becomes
 * Total.
 */
package app.portfolio4;

public abstract class PeriodToggle {
   public static final ReturnPeriod togglePeriod(ReturnPeriod period) {
      ReturnPeriod result;
      if (period == ReturnPeriod.Total) {
         result = ReturnPeriod.Daily;
      } else {
         result = ReturnPeriod.Total;
      }

      return result;
   }
}
