/*
 * Formats major and minor axis values as text and refreshes its settings from an axis.
 */
package labels;

import axes.Axis;

public interface LabelFormatter {
   CharSequence formatMajor(Comparable<?> value);

   CharSequence formatMinor(Comparable<?> value);

   void updateFromAxis(Axis axis);
}
