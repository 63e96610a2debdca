/*
 * Chart layer that is touchable, attachable and a layout target.
 */
package app.ixvevio.surface;

import app.disposable.Touchable;
import app.disposable.ViewAttacher;
import chart.layout.LayoutTarget;

public interface ChartLayer extends Touchable, ViewAttacher, LayoutTarget {
}
