/*
 * Drives a tooltip renderer from pointer callbacks. Presses, drags and cancels are forwarded with
 * true for device coordinates and false for axes-relative ones. Three observable properties push
 * their changes into the renderer: visibility, tooltip enabling and series scope. attach binds the
 * renderer and gives it the chart's series, and detach clears the series and detaches the renderer
 * before the base class detaches.
 */
package chart.interaction2;

import android.graphics.PointF;

import app.disposable.BooleanProperty;
import app.disposable.ObservableValue;
import app.ixvevio.surface.ChartSurface;
import app.style.SeriesStyle;
import chart.tooltip.BehaviourBinder;
import chart.tooltip.TooltipModifierBase;
import services.ServiceContainer;
import observable.ObservableList;

public abstract class RenderableSeriesModifier extends PointerDispatchModifier {
  /**
   * Starts true; changes reach the renderer only while this modifier is attached.
   */
  protected final BooleanProperty visibilityToggle = new BooleanProperty(new BooleanProperty.BooleanListener() {
    @Override
    public void onChanged(boolean oldValue, boolean newValue) {
      if (!isAttached()) {
        return;
      }
      renderer.setVisible(newValue);
    }
  }, true);
  /**
   * Starts false; unlike visibility, changes are forwarded even when not attached.
   */
  protected final BooleanProperty enableToggle = new BooleanProperty(new BooleanProperty.BooleanListener() {
    @Override
    public void onChanged(boolean oldValue, boolean newValue) {
      renderer.setTooltipsEnabled(newValue);
    }
  }, false);
  /**
   * The new value is cast to SeriesScope, so only SeriesScope values may be stored here.
   */
  protected final ObservableValue seriesScopeSelector = new ObservableValue(new ObservableValue.ValueListener() {
    @Override
    public void onChanged(Object oldValue, Object newValue) {
      renderer.setSeriesMode((SeriesScope) newValue);
    }
  }, SeriesScope.AllSeries);
  protected final TooltipModifierBase renderer;

  public RenderableSeriesModifier(TooltipModifierBase renderer) {
    this.renderer = renderer;
  }

  public ObservableList getRenderableSeries2() {
    return getChart().getRenderableSeries();
  }

  @Override
  public void attach(ServiceContainer registry) {
    super.attach(registry);
    // The binder receives the visibility value as it stands at attach time.
    BehaviourBinder.bind(renderer, this, visibilityToggle.getValue());
    updateRenderableSeries();
  }

  private void updateRenderableSeries() {
    // The renderer gets the chart's series only while visibilityToggle is true; clearing first
    // leaves null otherwise.
    renderer.setTooltipGroup(null);
    if (visibilityToggle.getValue()) {
      renderer.setTooltipGroup(getRenderableSeries2());
    }
  }

  @Override
  public void onStyleReady(SeriesStyle seriesStyle) {
    super.onStyleReady(seriesStyle);
    renderer.onStyleReady(seriesStyle);
  }

  @Override
  public void onGestureCancel() {
    // These pointer callbacks do not call super, so in this class only the renderer reacts to
    // them.
    renderer.hide();
  }

  @Override
  public void onDragStart(PointF pointerDevice) {
    renderer.dragStart(pointerDevice, true);
  }

  @Override
  public void onPressStart(PointF pointerDevice) {
    renderer.pressStart(pointerDevice, true);
  }

  @Override
  public void onDragEnd(PointF pointerDevice) {
    renderer.dragEnd(pointerDevice, true);
  }

  @Override
  public void onDragStartRelative(PointF pointerAxes) {
    renderer.dragStart(pointerAxes, false);
  }

  @Override
  public void onPressStartRelative(PointF pointerAxes) {
    renderer.pressStart(pointerAxes, false);
  }

  @Override
  public void detachChart(ChartSurface chartSurface) {
    super.detachChart(chartSurface);
    // The renderer's series list is refreshed after the base class detaches the chart.
    updateRenderableSeries();
  }

  @Override
  public void onDragEndRelative(PointF pointerAxes) {
    renderer.dragEnd(pointerAxes, false);
  }

  @Override
  public void detach() {
    renderer.setTooltipGroup(null);
    renderer.detach();
    super.detach();
  }

}
