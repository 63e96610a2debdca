/*
 * Text label attached to a LabeledAnnotation parent. When attached, the label reads its parent
 * from the service container, styles itself, and adds its view to the surface that matches its
 * placement. Two observable style callbacks are kept: one for labels resolved to the Axis
 * placement and one for all other placements. Each applies a background and a text colour taken
 * from the parent's stroke. A change of placement moves the view between surfaces, and a change of
 * either style re-applies the style at once.
 */
package com.ixvevio.charting.visuals.annotations;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.PaintDrawable;
import android.util.TypedValue;

import app.disposable.ObservableValue;
import util.ColorUtil;
import functional.EventListener;
import graphics.StrokeStyle;
import app.graphics.TextStyle;
import layout.PositionedLayout;
import services.ServiceContainer;
import util.ArgumentChecks;

public class AnnotationLabel extends EditableTextAnnotation {

	public static final EventListener NO_BACKGROUND_STYLE = new EventListener() {
		// The background is removed and the text takes the parent's stroke colour.
		public void applyStyleTo(AnnotationLabel label) {
			label.setBackground(null);
			applyTextColor(label, getTextColor(label));
		}

		@Override
		public void accept(Object o) {
			applyStyleTo((AnnotationLabel) o);
		}
	};

	public static final EventListener BORDERED_STYLE = new EventListener() {
		public void applyStyleTo(AnnotationLabel label) {
			// A rounded background of the stroke colour with a 2 dp corner radius is used. The
			// text takes ColorUtil's contrast colour so it stays readable on that fill.
			final int strokeColor = getTextColor(label);
			final int px = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, label.getContext().getResources().getDisplayMetrics()));
			final PaintDrawable drawable = new PaintDrawable(strokeColor);
			drawable.setCornerRadius(px);
			label.setBackground(drawable);
			applyTextColor(label, ColorUtil.getContrastColor(strokeColor));
		}

		@Override
		public void accept(Object o) {
			applyStyleTo((AnnotationLabel) o);
		}
	};

	public static int getTextColor(AnnotationLabel label) {
		return getStrokeColor(label);
	}

	public static void applyTextColor(AnnotationLabel label, int color) {
		applyFontColor(label, color);
	}

	private static void applyFontColor(AnnotationLabel label, int color) {
		final TextStyle style = label.getFontStyle();
		// Typeface and size are kept and only the colour is replaced, through a new TextStyle.
		final TextStyle newStyle = new TextStyle(style.typeface, style.textSize, color);
		label.fontStyleProperty.updateValue(newStyle);
	}

	private static int getStrokeColor(AnnotationLabel label) {
		// Needs an attached parent. If the parent has no stroke, black is used.
		final StrokeStyle s = label.parentAnnotations.getStroke();
		return s != null ? s.getColor() : Color.BLACK;
	}

	protected final ObservableValue labelPlacement = new ObservableValue(new ObservableValue.ValueListener() {
		@Override
		public void onChanged(Object oldValue, Object newValue) {
			// Before attach there is no parent or surface, so the new value is only stored. attach
			// later places the view by the current placement.
			if (!isAttached()) {
				return;
			}
			final LabelPlacement oldPlacement = (LabelPlacement) oldValue;
			final LabelPlacement newPlacement = (LabelPlacement) newValue;
			// Both placements pass through getSurfaceFor, which resolves Auto. So switching from
			// Auto to the parent's default placement detaches and reattaches on the same surface.
			parentAnnotations.getSurfaceFor(oldPlacement).detachView(AnnotationLabel.this);
			parentAnnotations.getSurfaceFor(newPlacement).attachView(AnnotationLabel.this);
			parentAnnotations.refresh();
		}
	}, LabelPlacement.Auto);

	/**
	 * Shared by both style properties, so replacing either style re-runs applyStyle. Before attach
	 * this does nothing, because applyStyle returns early while there is no parent.
	 */
	private final ObservableValue.ValueListener styleRefresher = new ObservableValue.ValueListener() {
		@Override
		public void onChanged(Object oldValue, Object newValue) {
			applyStyle();
		}
	};

	protected final ObservableValue labelStyle = new ObservableValue(styleRefresher, NO_BACKGROUND_STYLE);
	protected final ObservableValue axisLabelStyle = new ObservableValue(styleRefresher, BORDERED_STYLE);

	protected LabeledAnnotation parentAnnotations;
	final PositionedLayout.PositionedLayoutParams layoutParams = new PositionedLayout.PositionedLayoutParams(-2, -2);

	public AnnotationLabel(Context context) {
		super(context);
		initServices(context);
	}

	private void initServices(Context context) {
		setLayoutParams(layoutParams);
		// 2 dp is converted to whole pixels from the display density and used as equal padding on
		// all four sides.
		final int pad = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, context.getResources().getDisplayMetrics()));
		setPadding(pad, pad, pad, pad);
	}

	private AnnotationLayer getSurface() {
		return parentAnnotations.getSurfaceFor(getLabelPlacement());
	}

	@Override
	public void attach(ServiceContainer services) {
		super.attach(services);
		// The parent must be set first, because applyStyle and getSurface both read it. The
		// checked cast rejects a service that is not a LabeledAnnotation.
		parentAnnotations = (LabeledAnnotation) ArgumentChecks.checkedCast(services.getService(IAnnotation.class), LabeledAnnotation.class);
		applyStyle();
		getSurface().attachView(this);
	}

	public final EventListener getAxisLabelStyle() {
		return (EventListener) axisLabelStyle.getValue();
	}

	public final LabelPlacement getLabelPlacement() {
		return (LabelPlacement) labelPlacement.getValue();
	}

	public final EventListener getLabelStyle() {
		return (EventListener) labelStyle.getValue();
	}

	public final void applyStyle() {
		final LabeledAnnotation parentAnnotations = this.parentAnnotations;
		if (parentAnnotations == null) {
			return;
		}

		// Auto is resolved first. For example, with Auto and a parent whose default is Axis, the
		// axis style runs, which is BORDERED_STYLE unless it has been replaced.
		final LabelPlacement placement = parentAnnotations.resolvePlacement(getLabelPlacement());
		if (placement == LabelPlacement.Axis) {
			getAxisLabelStyle().accept(this);
		} else {
			getLabelStyle().accept(this);
		}
	}

	@Override
	public void detach() {
		// The view is removed before the parent is cleared, because getSurface needs the parent to
		// find the surface.
		getSurface().detachView(this);
		parentAnnotations = null;
		super.detach();
	}

	public void updateLabel() {
		final LabeledAnnotation parent = parentAnnotations;
		if (parent != null) {
			// The parent's current label text is copied. This is a no-op while the label is
			// detached.
			textProperty.updateValue(parent.getLabelValue());
		}
	}

	public final void setAxisLabelStyle(final EventListener value) {
		axisLabelStyle.setValue(value);
	}

	public final void setLabelPlacement(final LabelPlacement value) {
		labelPlacement.setValue(value);
	}

	public final void setLabelStyle(final EventListener value) {
		labelStyle.setValue(value);
	}
}
