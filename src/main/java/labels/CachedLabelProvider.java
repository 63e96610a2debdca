/*
 * Keeps a list of formatted labels, one per major tick of the axis. cacheLabels clears the list
 * and then formats each major tick coordinate in order with the provider's formatMajor. getLabels
 * hands out that same live list, so a later cacheLabels changes what earlier callers hold.
 */
package labels;

import com.ixvevio.core.model.DoubleValues;

import java.util.ArrayList;
import java.util.List;

import providers.AxisLabelProviderBase;

public abstract class CachedLabelProvider extends AxisLabelProviderBase implements LabelSource {
   private final ArrayList<CharSequence> labels = new ArrayList();

   public static void cacheLabels(CachedLabelProvider provider) {
      provider.labels.clear();
      DoubleValues majorTicks = provider.axis.getTickProvider().getTickCoordinates().getMajorTicks();
      int size = majorTicks.size();
      double[] data = majorTicks.getItemsArray();

      // The loop runs to size(), not to data.length, so only the counted ticks are formatted.
      for(int i = 0; i < size; ++i) {
         CharSequence label = provider.formatMajor(data[i]);
         provider.labels.add(label);
      }

   }

   public CachedLabelProvider(Class<?> axisType) {
      super(axisType);
   }

   public final List getLabels() {
      return this.labels;
   }
}
