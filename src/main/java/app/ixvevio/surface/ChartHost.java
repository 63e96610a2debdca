/*
 * Chart host contract that joins touch handling, layout, view attachment and layout targeting.
 */
package app.ixvevio.surface;

import app.disposable.Touchable;
import app.disposable.ViewAttacher;
import app.disposable.ViewLayout;
import chart.layout.LayoutTarget;

public interface ChartHost extends Touchable, ViewLayout, ViewAttacher, LayoutTarget {
}
