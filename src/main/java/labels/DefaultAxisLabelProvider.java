package labels;

import com.ixvevio.charting.visuals.axes.p_2;

/**
 * Numeric axis label provider using the notation-switching default formatter.
 */
public class DefaultAxisLabelProvider extends LockedLabelProvider {
   public DefaultAxisLabelProvider() {
      this(new DefaultLabelFormatterFactory());
   }

   public DefaultAxisLabelProvider(LabelFormatter formatter) {
      super(p_2.class, formatter);
   }
}
