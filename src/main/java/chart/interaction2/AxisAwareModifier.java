/*
 * Extends the tooltip-driving modifier so that each pointer callback reaches two helpers: the
 * superclass forwards it to the tooltip renderer, and this class then forwards it to a
 * ListenerSetup. The true or false flag marks device or axes-relative coordinates. The chart's X
 * and Y axes are handed to the ListenerSetup: after binding in attach, again when a surface
 * arrives through attachTo (X) or attachChart (Y), and they are cleared before the setup is
 * detached.
 */
package chart.interaction2;

import android.graphics.PointF;

import app.ixvevio.surface.ChartSurface;
import app.style.SeriesStyle;
import chart.tooltip.BehaviourBinder;
import chart.tooltip.ListenerSetup;
import chart.tooltip.TooltipModifierBase;
import services.ServiceContainer;
import observable.ObservableList;

public abstract class AxisAwareModifier extends RenderableSeriesModifier {
  private final ListenerSetup listenerSetup;
  /**
   * Gates whether updateXAxes and updateYAxes pass the chart's axes to the listener setup; when
   * false, the setup is left with null.
   */
  private boolean axesEnabled = true;

  public AxisAwareModifier(TooltipModifierBase tooltipModifier, ListenerSetup listenerSetup) {
    super(tooltipModifier);
    this.listenerSetup = listenerSetup;
  }

  private void updateAxes() {
    updateXAxes();
    updateYAxes();
  }

  private void updateXAxes() {
    // Clearing first means a disabled state ends with null rather than a list left over from an
    // earlier call.
    listenerSetup.setXAxes(null);
    if (axesEnabled) {
      listenerSetup.setXAxes(getXAxes3());
    }
  }

  private void updateYAxes() {
    listenerSetup.setYAxes(null);
    if (axesEnabled) {
      listenerSetup.setYAxes(getYAxes3());
    }
  }

  /**
   * getXAxes3 and getYAxes3 are the hooks that decide which axes are passed; PaintModifier
   * overrides the Y one to return null.
   */
  public ObservableList getXAxes3() {
    return getChart().getXAxes();
  }

  public ObservableList getYAxes3() {
    return getChart().getYAxes();
  }

  @Override
  public void attach(ServiceContainer registry) {
    super.attach(registry);
    // The setup is bound before it receives the axes in updateAxes.
    BehaviourBinder.bind(listenerSetup, this, axesEnabled);
    updateAxes();
  }

  @Override
  public void onStyleReady(SeriesStyle seriesStyle) {
    super.onStyleReady(seriesStyle);
    listenerSetup.onStyleReady(seriesStyle);
  }

  @Override
  public void attachTo(ChartSurface chartSurface) {
    super.attachTo(chartSurface);
    updateXAxes();
  }

  @Override
  public void attachChart(ChartSurface chartSurface) {
    super.attachChart(chartSurface);
    updateYAxes();
  }

  @Override
  public void onGestureCancel() {
    super.onGestureCancel();
    listenerSetup.hide();
  }

  @Override
  public void onDragStart(PointF pointerDevice) {
    super.onDragStart(pointerDevice);
    listenerSetup.dragStart(pointerDevice, true);
  }

  @Override
  public void onPressStart(PointF pointerDevice) {
    super.onPressStart(pointerDevice);
    listenerSetup.pressStart(pointerDevice, true);
  }

  @Override
  public void onDragEnd(PointF pointerDevice) {
    super.onDragEnd(pointerDevice);
    listenerSetup.dragEnd(pointerDevice, true);
  }

  @Override
  public void onDragStartRelative(PointF pointerAxes) {
    super.onDragStartRelative(pointerAxes);
    listenerSetup.dragStart(pointerAxes, false);
  }

  @Override
  public void onPressStartRelative(PointF pointerAxes) {
    super.onPressStartRelative(pointerAxes);
    listenerSetup.pressStart(pointerAxes, false);
  }

  @Override
  public void onDragEndRelative(PointF pointerAxes) {
    super.onDragEndRelative(pointerAxes);
    listenerSetup.dragEnd(pointerAxes, false);
  }

  @Override
  public void detach() {
    // Axes are cleared and the setup detached before super.detach runs.
    listenerSetup.setXAxes(null);
    listenerSetup.setYAxes(null);
    listenerSetup.detach();
    super.detach();
  }
}
