/*
 * Formats numbers with two DecimalFormat wrappers, one for major and one for minor values. Before
 * the first update both use DecimalFormat's default pattern. Each update reads fresh patterns from
 * the axis.
 */
package labels;

import com.ixvevio.charting.visuals.axes.NumericAxis;

import axes.Axis;
import utils.FloatUtil;
import utils.StringUtil;

public class NumericLabelFormatter implements LabelFormatter {
   private final SynchronizedDecimalFormat majorFormatter;
   private final SynchronizedDecimalFormat minorFormatter;

   public NumericLabelFormatter() {
      this.majorFormatter = new SynchronizedDecimalFormat();
      this.minorFormatter = new SynchronizedDecimalFormat();
   }

   public CharSequence formatMajor(Comparable<?> value) {
      return this.majorFormatter.format(FloatUtil.toDouble(value));
   }

   public void updateFormats(NumericAxis axis) {
      String majorPattern = axis.D0();
      String minorPattern = axis.B0();
      if (StringUtil.isNullOrEmpty(majorPattern)) {
         // "0.###" shows up to three decimals with no trailing zeros: 2.5 gives "2.5" and 1.23456
         // gives "1.235".
         majorPattern = "0.###";
      }

      if (StringUtil.isNullOrEmpty(minorPattern)) {
         // An empty minor pattern copies the major one. Major "0.00" with minor empty gives "0.00"
         // for both, and both empty gives "0.###" for both.
         minorPattern = majorPattern;
      }

      this.majorFormatter.setPattern(majorPattern);
      this.minorFormatter.setPattern(minorPattern);
   }

   public CharSequence formatMinor(Comparable<?> value) {
      return this.minorFormatter.format(FloatUtil.toDouble(value));
   }

   public void updateFromAxis(Axis axis) {
      this.updateFormats((NumericAxis)axis);
   }
}
