/*
 * Forwards formatting to an inner formatter that the subclass creates for a scientific notation
 * mode. It starts with the formatter for None. On each axis update it replaces the inner formatter
 * only if the axis mode differs from the stored one, then passes the update on to whichever
 * formatter is current.
 */
package labels;

import com.ixvevio.charting.visuals.axes.NumericAxis;

import axes.Axis;
import axes.ScientificNotation;

public abstract class ModeSwitchingLabelFormatter implements LabelFormatter {
   private LabelFormatter formatter;
   private ScientificNotation mode;

   public abstract LabelFormatter createFormatter(ScientificNotation mode);

   public ModeSwitchingLabelFormatter() {
      // The subclass override runs during construction, before any subclass fields are set, so
      // createFormatter must not rely on them.
      this.formatter = this.createFormatter(this.mode = ScientificNotation.None);
   }

   // Recreates the inner formatter only when the axis notation changed
   public void updateFormatter(NumericAxis axis) {
      ScientificNotation axisMode = axis.m2();
      boolean changeMode = this.mode != axisMode;
      if (changeMode) {
         this.formatter = this.createFormatter(axisMode);
         this.mode = axisMode;
      }

      // The update is always forwarded, so a freshly created formatter gets the axis patterns
      // before its first use.
      this.formatter.updateFromAxis(axis);
   }

   public final CharSequence formatMajor(Comparable<?> value) {
      return this.formatter.formatMajor(value);
   }

   public final CharSequence formatMinor(Comparable<?> value) {
      return this.formatter.formatMinor(value);
   }

   public void updateFromAxis(Axis axis) {
      this.updateFormatter((NumericAxis)axis);
   }
}
