/*
 * Chart event contract: listeners for pan, zoom, touch and collection changes, a modifier holder,
 * a layout state, and attach or detach calls against a ChartSurface.
 */
package app.ixvevio.surface;

import observable.CollectionChange;
import util.EventHolder;
import chart.render2.RenderState;

public interface ChartEvents {
  void addModifier(EventHolder holder);
  void setLayout(RenderState layout);
  void addPanListener(CollectionChange zoomListener);
  void addZoomListener(CollectionChange zoomListener);
  void addTouchListener(CollectionChange touchListener);
  void addListener(CollectionChange collectionChange);
  void removeListener(CollectionChange collectionChange);
  void detachFrom(ChartSurface surface);
  void attachTo(ChartSurface surface);
  void attachChart(ChartSurface surface);
  void detachChart(ChartSurface surface);
}
