/*
 * Formats dates for an index-based date axis, choosing one of four pattern levels from coarse
 * (year) to fine (hour and minute). configure should run before formatting. It checks the dates at
 * the two ends of the visible index range and the provider's interval to pick a level, and it
 * reads any custom pattern from the axis. formatMajor takes its pattern from minorPatterns and
 * formatMinor from majorPatterns, at the same level index, so both arrays must keep four entries
 * in matching order. All formatters are synchronized wrappers built once for the given locale and
 * time zone.
 */
package labels;

import com.ixvevio.charting.visuals.axes.IndexDateAxis;

import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import axes.Axis;
import range.DateRange;
import range.DoubleRange;
import util.ArgumentChecks;
import utils.FloatUtil;
import utils.MathUtil;
import utils.StringUtil;
import utils.TimeSpans;

public class DateLabelFormatter implements LabelFormatter {
   private static final String[] majorPatterns = new String[]{"MMM yyy", "yyy MMM", "dd MMM yyyy", "dd MMM HH:mm"};
   private static final String[] minorPatterns = new String[]{"yyyy", "MMM", "dd MMM", "HH:mm"};
   private final SynchronizedDateFormat defaultFormat;
   private final SynchronizedDateFormat[] majorFormats;
   private final SynchronizedDateFormat[] minorFormats;
   /**
    * Index into both pattern arrays, or negative to choose per date. It is 0 until configure runs.
    */
   private int formatLevel;
   /**
    * Only formatMinor consults this flag. formatMajor always uses the level patterns.
    */
   private boolean hasCustomFormat;

   public DateLabelFormatter() {
      this(Locale.getDefault(), TimeZone.getDefault());
   }

   public DateLabelFormatter(Locale locale, TimeZone timeZone) {
      this.defaultFormat = DateFormats.createFormatter("dd MMM yyyy", locale, timeZone);
      this.majorFormats = DateFormats.createFormatters(majorPatterns, locale, timeZone);
      this.minorFormats = DateFormats.createFormatters(minorPatterns, locale, timeZone);
   }

   // A negative level picks the pattern from the date itself
   private int chooseLevel(Date date, boolean minor) {
      int level = this.formatLevel;
      if (level < 0) {
         int day = date.getDate();
         // With a negative level, a major label on the 1st of a month gets level 1 ("MMM"), and
         // any other major label gets level 2 ("dd MMM"). Minor labels always get level 2 ("dd MMM
         // yyyy").
         level = day == 1 && !minor ? 1 : 2;
      }

      return level;
   }

   public CharSequence formatMajor(Comparable<?> value) {
      Date date = FloatUtil.toDate(value);
      int level = this.chooseLevel(date, false);
      return this.minorFormats[level].format(date);
   }

   public void configure(IndexDateAxis axis) {
      // The finest level is the default. It stays in force when the range is invalid or short.
      this.formatLevel = 3;
      DateIndexProvider dateLabels = (DateIndexProvider)ArgumentChecks.requireInstanceOf(axis.C3(), DateIndexProvider.class);
      DoubleRange visibleRange = (DoubleRange)ArgumentChecks.requireInstanceOf(axis.P1(), DoubleRange.class);
      double minValue = (Double)visibleRange.getMin();
      double maxValue = (Double)visibleRange.getMax();
      // Clamping keeps the int cast in range. For example, a visible minimum of -3.2 floors to -4
      // and becomes index 0.
      double floor = MathUtil.clamp(Math.floor(minValue), 0.0D, 2.147483647E9D);
      double ceil = MathUtil.clamp(Math.ceil(maxValue), 0.0D, 2.147483647E9D);
      Date date1 = dateLabels.dateAt((int)floor);
      Date date2 = dateLabels.dateAt((int)ceil);
      Date min = FloatUtil.toDate(date1);
      Date max = FloatUtil.toDate(date2);
      DateRange dateRange = new DateRange(min, max);
      if (dateRange.isValidValues()) {
         Date delta = (Date)dateRange.getSpan();
         long deltaMillis = delta.getTime();
         // Spans over two years use level 0. Over 14 days, or with an interval of at least a day,
         // the level is chosen per date. Anything else keeps level 3.
         if (deltaMillis > TimeSpans.fromYears(2.0D)) {
            this.formatLevel = 0;
         } else if (deltaMillis > TimeSpans.fromDays(14.0D) || dateLabels.getInterval() >= TimeSpans.fromDays(1.0D)) {
            this.formatLevel = -1;
         }
      }

      String customFormat = axis.B0();
      this.hasCustomFormat = !StringUtil.isNullOrEmpty(customFormat);
      if (this.hasCustomFormat) {
         // This changes the shared default format in place. It is used only while hasCustomFormat
         // is true.
         this.defaultFormat.setPattern(customFormat);
      }

   }

   public CharSequence formatMinor(Comparable<?> value) {
      Date date = FloatUtil.toDate(value);
      SynchronizedDateFormat format;
      if (this.hasCustomFormat) {
         format = this.defaultFormat;
      } else {
         int level = this.chooseLevel(date, true);
         format = this.majorFormats[level];
      }

      return format.format(date);
   }

   public void updateFromAxis(Axis axis) {
      this.configure((IndexDateAxis)axis);
   }
}
