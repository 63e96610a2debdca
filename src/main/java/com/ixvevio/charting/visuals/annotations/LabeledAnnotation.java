/*
 * Line annotation that owns a list of child AnnotationLabel views and keeps them in step with its
 * own life cycle. Changes to the children list are observed: once attached, removed labels are
 * detached and added ones attached with this annotation's services. attach, detach, style, stroke,
 * clear and update calls are passed on to every child. On each range change the annotation points
 * an AxisHandle at its first corner on the used axis, has the formatter turn that handle into
 * label text, and tells every child to copy that text. Subclasses choose the default placement and
 * the used axis, and lay out or hit-test the children through the Adorner.
 */
package com.ixvevio.charting.visuals.annotations;

import android.content.Context;
import android.util.AttributeSet;

import java.util.List;

import axes.Axis;
import axes.AxisHandle;
import app.disposable.ObservableValue;
import graphics.StrokeStyle;
import layout.PositionedLayout;
import observable.CollectionChange;
import observable.CollectionObserver;
import observable.ObservableList;
import ranges.AxisRange;
import services.ServiceContainer;
import app.style.SeriesStyle;
import utils.HitTestUtils;

public abstract class LabeledAnnotation extends LineAnnotation {

	/**
	 * Starts with an AxisLabelTextProvider. applyRange reads it each time to produce labelValue.
	 */
	protected final ObservableValue formattedLabelValue = new ObservableValue(new ObservableValue.ValueListener() {
		@Override
		public void onChanged(Object oldValue, Object newValue) {
		}
	}, new AxisLabelTextProvider());

	protected final ObservableValue labelValue = new ObservableValue(new ObservableValue.ValueListener() {
		@Override
		public void onChanged(Object oldValue, Object newValue) {
		}
	});
	/**
	 * Reused while the used axis stays the same; its value is moved instead of building a new
	 * handle.
	 */
	private AxisHandle usedAxisHandle;
	public final AnnotationCollection children = new AnnotationCollection();
	private final CollectionObserver childListener = new CollectionObserver() {
		@Override
		public void onChanged(ObservableList source, CollectionChange change) {
			propagateChildren(LabeledAnnotation.this, change.getOldItems(), change.getNewItems());
		}
	};

	public LabeledAnnotation(Context context) {
		super(context);
		initServices();
	}

	public LabeledAnnotation(Context context, AttributeSet attrs) {
		super(context, attrs);
		initServices();
	}

	public LabeledAnnotation(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initServices();
	}

	public LabeledAnnotation(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		initServices();
	}

	private void initServices() {
		children.addObserver(childListener);
	}

	/**
	 * Static entry from the list observer into updateChildren.
	 */
	public static void propagateChildren(LabeledAnnotation labeledAnnotation, List oldItems, List newItems) {
		labeledAnnotation.updateChildren(oldItems, newItems);
	}

	private void attachChildren(List items) {
		final ServiceContainer services = getServices();
		for (int i = 0, size = items.size(); i < size; i++) {
			(((AnnotationLabel) items.get(i))).attach(services);
		}
	}

	private void detachChildren(List items) {
		for (int i = 0, size = items.size(); i < size; i++) {
			(((AnnotationLabel) items.get(i))).detach();
		}
	}

	private void activateChildren() {
		for (int i = 0, size = children.size(); i < size; i++) {
			(((AnnotationLabel) children.get(i))).refresh();
		}
	}

	private void deactivateChildren() {
		for (int i = 0, size = children.size(); i < size; i++) {
			(((AnnotationLabel) children.get(i))).relayout();
		}
	}

	private void updateChildren(List oldItems, List newItems) {
		// Before attach, list edits are only stored, since attach() later attaches the whole list.
		if (!isAttached()) {
			return;
		}
		detachChildren(oldItems);
		attachChildren(newItems);
	}

	private void updateFormatter(LabelFormatter formatter) {
		if (formatter != null) {
			labelValue.updateValue(formatter.formatLabel(usedAxisHandle));
		}
	}

	private void updateAxis(Axis yAxis) {
		// The parameter may be either axis. On the X axis the handle tracks X1, and on any other
		// axis it tracks Y1.
		Comparable x;
		if (yAxis == getXAxis()) {
			x = getX1();
		} else {
			x = getY1();
		}
		final AxisHandle handle = usedAxisHandle;
		if (handle != null && yAxis == handle.getAxis()) {
			handle.setValue(x);
		} else {
			usedAxisHandle = new AxisHandle(yAxis, x);
		}
	}

	@Override
	public void onYAxisAssigned() {
		super.onYAxisAssigned();
		// Detaching and reattaching every child lets each one find its surface again after an axis
		// is assigned.
		updateChildren(children, children);
	}

	@Override
	public void attach(ServiceContainer services) {
		super.attach(services);
		attachChildren(children);
	}

	@Override
	public void onStyleReady(final SeriesStyle style) {
		super.onStyleReady(style);
		for (int i = 0; i < children.size(); i++) {
			((AnnotationLabel) children.get(i)).onStyleReady(style);
		}
	}

	@Override
	public void applyRange(AxisRange newRange, AxisRange oldRange) {
		super.applyRange(newRange, oldRange);
		// Order matters: the handle is updated first, then the formatter reads it to set
		// labelValue, then each child copies labelValue.
		updateAxis(getUsedAxis());
		updateFormatter(getFormattedLabelValueProvider());

		for (int i = 0, size = children.size(); i < size; i++) {
			((AnnotationLabel) children.get(i)).updateLabel();
		}
	}

	@Override
	public void postClear() {
		super.postClear();
		// After a clear each child is refreshed, and after a scheduled update each child is relaid
		// out.
		activateChildren();
	}

	@Override
	public void scheduleUpdate() {
		super.scheduleUpdate();
		deactivateChildren();
	}

	@Override
	public void applyStroke(StrokeStyle s) {
		super.applyStroke(s);
		// Children read the parent's stroke colour, so they are restyled after the new stroke is
		// applied.
		for (int i = 0, size = children.size(); i < size; i++) {
			final AnnotationLabel label = (AnnotationLabel) children.get(i);
			label.applyStyle();
		}
	}

	public final AnnotationLayer getSurfaceFor(LabelPlacement placement) {
		// Axis placement, after Auto is resolved, goes to the used axis's annotation layer. Every
		// other placement goes to the parent surface's annotation surface.
		placement = resolvePlacement(placement);
		if (placement == LabelPlacement.Axis) {
			return getUsedAxis().getAnnotationLayer();
		} else {
			return getParentSurface().getAnnotationSurface();
		}
	}

	public abstract LabelPlacement getDefaultPlacement();

	public final LabelFormatter getFormattedLabelValueProvider() {
		return (LabelFormatter) formattedLabelValue.getValue();
	}

	public final CharSequence getLabelValue() {
		return (CharSequence) labelValue.getValue();
	}

	public abstract Axis getUsedAxis();

	public final LabelPlacement resolvePlacement(LabelPlacement placement) {
		if (placement == LabelPlacement.Auto) {
			placement = getDefaultPlacement();
		}
		return placement;
	}

	@Override
	public void detach() {
		// Children are detached while this annotation is still attached, so their surfaces can
		// still be found.
		detachChildren(children);
		super.detach();
	}

	public final void setFormattedLabelValueProvider(final LabelFormatter value) {
		formattedLabelValue.setValue(value);
	}

	public final void setLabelValue(final CharSequence value) {
		labelValue.setValue(value);
	}

	@Override
	public void onXAxisAssigned() {
		super.onXAxisAssigned();
		updateChildren(children, children);
	}

	public static abstract class Adorner extends TwoPointAnnotation.Adorner {

		public Adorner(LabeledAnnotation annotation, boolean isInEditMode) {
			super(annotation, isInEditMode);
		}

		@Override
		public void applyStyle(final AnnotationCoordinates coords, final PositionedLayout.PositionedLayoutParams layoutParams) {
			// After the line's own layout, each child's layout parameters are set through
			// drawChild for its resolved placement.
			super.applyStyle(coords, layoutParams);

			final AnnotationCollection children0 = ((LabeledAnnotation) annotation).children;
			for (int i = 0; i < children0.size(); i++) {
				final AnnotationLabel label = (AnnotationLabel) children0.get(i);
				drawChild(coords, label.layoutParams, ((LabeledAnnotation) annotation).resolvePlacement(label.getLabelPlacement()));
			}
		}

		@Override
		public AnnotationDragger createDragHandle(float x, float y, AnnotationListenerHost host) {
			// The line's own grips win. Otherwise the first child label in list order that is hit
			// gets the drag handle, and null means nothing was hit.
			final AnnotationDragger handle = super.createDragHandle(x, y, host);
			if (handle != null) {
				return handle;
			}

			final AnnotationCollection currentChildren = ((LabeledAnnotation) annotation).children;
			for (int i = 0; i < currentChildren.size(); i++) {
				final AnnotationLabel label = (AnnotationLabel) currentChildren.get(i);
				if (HitTestUtils.hitTest(label, x, y, host)) {
					return createChildHit(label);
				}
			}
			return null;
		}

		public abstract void drawChild(final AnnotationCoordinates coords, final PositionedLayout.PositionedLayoutParams layoutParams, final LabelPlacement placement);

		public abstract AnnotationDragger createChildHit(AnnotationLabel label);
	}
}
