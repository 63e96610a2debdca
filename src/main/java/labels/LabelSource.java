/*
 * Axis label provider that exposes its cached label list and formats major and minor values.
 */
package labels;

import java.util.List;

import providers.AxisLabelProvider;

public interface LabelSource extends AxisLabelProvider {
   List getLabels();

   CharSequence formatMajor(Comparable<?> value);

   CharSequence formatMinor(Comparable<?> value);
}
