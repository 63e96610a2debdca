/*
 * Provides the shared state of a chart modifier: a private service registry, the chart surface
 * looked up on attach, an active flag and a separately set attached flag. attach links the
 * registry to a parent container, fetches the ChartSurface from it and passes the theme's series
 * style to onStyleReady; detach clears the chart and unlinks the registry. Chart-backed getters
 * check the registry's attached state first and fall back to null or an empty list. Most listener
 * and lifecycle hooks are empty, for subclasses to override.
 */
package chart.interaction2;

import android.content.Context;
import android.graphics.PointF;

import app.collections.AxisCollection;
import app.disposable.Touchable;
import app.ixvevio.surface.ChartLayer;
import app.ixvevio.surface.ChartSurface;
import app.style.SeriesStyle;
import app.style.SeriesStyleRegistry;
import chart.render2.RenderState;
import services.ServiceContainer;
import services.ServiceRegistry;
import util.CollectionUtils;
import observable.CollectionChange;
import touch.TouchEvent;
import touch.TouchModifier;
import java.util.Collections;
import java.util.List;
import util.EventHolder;
import util.Filters;
import axes.Axis;

public abstract class ChartModifierBase extends TouchModifier implements ChartModifierApi {
	private boolean attached;
	private static final String DEFAULT_NAME = "ChartModifier";
	private String name = DEFAULT_NAME;
	private ChartSurface chart;
	/**
	 * Registry owned by this modifier; isAttached reports its state, so attach and detach drive
	 * every attached check in this class.
	 */
	private final ServiceRegistry services = new ServiceRegistry();
	private boolean active;

	public ChartModifierBase() {
		active = true;
		// Registering itself lets code that resolves ChartModifierApi through getServices find
		// this modifier.
		services.register(ChartModifierApi.class, this);
	}

	@Override
	public void addTouchListener(CollectionChange listener) {
	}

	@Override
	public void addListener(CollectionChange changeListener) {
	}

	/**
	 * Sets the flag read by isAttached2, which is independent of the service-based isAttached.
	 */
	public final void setAttached(boolean attached) {
		this.attached = attached;
	}

	@Override
	public void attach(ServiceContainer services) {
		this.services.attach(services);

		chart = services.getService(ChartSurface.class);
		SeriesStyle style = SeriesStyleRegistry.getStyle(chart.getTheme());
		// Style delivery is skipped when the registry has no style for the chart's theme.
		if (style != null) {
			onStyleReady(style);
		}
	}

	@Override
	public void onStyleReady(SeriesStyle style) {
	}

	@Override
	public void onTouchIntercept(TouchEvent event) {
	}

	@Override
	public void detach() {
		// The chart is cleared first; chart-backed getters also return null or empty once
		// services.detach makes isAttached false.
		chart = null;
		services.detach();
	}

	@Override
	public void attachTo(ChartSurface chart) {
	}

	@Override
	public void attachChart(ChartSurface chart) {
	}

	@Override
	public void removeListener(CollectionChange changeListener) {
	}

	@Override
	public final boolean isActive() {
		return active;
	}

	@Override
	public void detachChart(ChartSurface chart) {
	}

	@Override
	public void detachFrom(ChartSurface chart) {
	}

	@Override
	public final boolean isAttached() {
		return services.isAttached();
	}

	@Override
	public void addZoomListener(CollectionChange listener) {
	}

	@Override
	public void addPanListener(CollectionChange listener) {
	}

	@Override
	public final ChartLayer getModifierSurface() {
		// Checks the registry's attached state instead of testing chart for null; attach and
		// detach set and clear both.
		return isAttached() ? chart.getModifierSurface() : null;
	}


	@Override
	public void setLayout(RenderState layout) {
	}

	@Override
	public void onTouch(TouchEvent event) {
	}

	@Override
	public final ServiceContainer getServices() {
		return services;
	}

	@Override
	public void addModifier(EventHolder handler) {

	}

	@Override
	public final boolean isAttached2() {
		return attached;
	}

	/**
	 * Returns whatever the chart's hitTest reports for the point and touchable, so the chart must
	 * be set, that is, the modifier attached.
	 */
	public final boolean containsPoint(PointF pointF, Touchable touchable) {
		return toLocalPoint(pointF, touchable);
	}

	public final boolean toLocalPoint(PointF pointF, Touchable touchable) {
		return chart.hitTest(pointF, touchable);
	}


	public final ChartSurface getChart() {
		return chart;
	}


	@Override
	public final Context getContext() {
		return isAttached() ? chart.getContext() : null;
	}

	public final List getYAxes2() {
		return isAttached() ? chart.getYAxes() : Collections.emptyList();
	}

	public final List getXAxes2() {
		return isAttached() ? chart.getXAxes() : Collections.emptyList();
	}

	@Override
	public Axis getXAxis() {
		if (!isAttached()) {
			return null;
		}

		AxisCollection axes = chart.getXAxes();
		// Returns null when detached or when the X axis collection is empty; otherwise returns the
		// axis that CollectionUtils.find selects with Filters.visibleFilter.
		return CollectionUtils.isEmpty(axes) ? null : (Axis) CollectionUtils.find(axes, Filters.visibleFilter);
	}


}
