/*
 * Chart contract that combines modifier hosting, layout, attachment and styling. ChartOverlayView
 * uses it to get the series and to draw through drawWith.
 */
package app.ixvevio.surface;

import app.collections.ComponentCollection;
import app.collections.ModifierCollection;
import app.disposable.ViewAttacher;
import app.disposable.ViewLayout;
import app.style.StyleReceiver;
import elements.ChartElement;

public interface ChartContext extends ModifierHost, ChartElement, ViewLayout, ViewAttacher, StyleReceiver {
  void requestRedraw();

  ModifierCollection getChartModifiers();
  ComponentCollection getRenderableSeries();

  void drawWith(CanvasContext surface);


  int getTheme();
}
