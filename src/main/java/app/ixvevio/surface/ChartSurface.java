/*
 * Chart surface contract: axes, annotations, series, layout manager, viewport and styling,
 * combined with time, touch and resource handling. The padding, background and requestLayout
 * methods have the same signatures as android.view.View, so a View subclass that implements this
 * interface meets them with its inherited methods.
 */
package app.ixvevio.surface;

import com.ixvevio.charting.visuals.annotations.AnnotationListenerHost;
import com.ixvevio.charting.visuals.annotations.AnnotationSurfaceLayer;

import android.graphics.drawable.Drawable;

import app.collections.AnnotationCollection;
import app.collections.AxisCollection;
import app.collections.DecoratorCollection;
import app.disposable.ResourceSource;
import app.disposable.Touchable;
import app.disposable.ViewLayout;
import app.graphics.FillStyle;
import app.graphics.RenderView;
import app.style.StyleReceiver;
import app.trigger.TriggerListener;
import app.ixvevio.axis.AxisView;
import axes.Axis;
import chart.layout.ChartLayout;
import chart.render2.RenderState;

public interface ChartSurface extends
		ModifierHost, TimeListener, Touchable, ViewLayout,
		StyleReceiver, ResourceSource, surface.ChartSurface {

	void setLayoutConfig(RenderState state);

	void addXAxis(AxisView axis);
	void addYAxis(AxisView axis);
	AnnotationListenerHost getAdornerLayer();
	AnnotationSurfaceLayer getAnnotationSurface();
	AnnotationCollection getAnnotations();
	ChartLayout getLayoutManager();
	RenderView getRenderSurface();
	DecoratorCollection getRenderableSeries();
	ChartHost getRenderableSeriesArea();
	FillStyle getRenderableSeriesAreaFillStyle();
	AxisCollection getXAxes();
	AxisCollection getYAxes();
	TriggerListener getViewportManager();
  int getTheme();

  Drawable getBackground();

  int getPaddingLeft();

  int getPaddingTop();

  int getPaddingRight();

  int getPaddingBottom();

  void requestLayout();

  /** Asks for a new layout pass of the surface. */
  default void invalidateLayout() {
    requestLayout();
  }
}
