/*
 * Locked label provider for numeric axes. By default it uses a formatter that switches with the
 * axis's scientific notation mode.
 */
package labels;

import com.ixvevio.charting.visuals.axes.NumericAxis;

public class DefaultAxisLabelProvider extends LockedLabelProvider {
   public DefaultAxisLabelProvider() {
      this(new DefaultLabelFormatterFactory());
   }

   public DefaultAxisLabelProvider(LabelFormatter formatter) {
      super(NumericAxis.class, formatter);
   }
}
