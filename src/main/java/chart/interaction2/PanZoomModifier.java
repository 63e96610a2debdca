/*
 * Adds to AxisAwareModifier by sending each press, drag and cancel it handles to a Dispatcher,
 * along with attach, style and detach. Primary-pointer events are forwarded unchanged with a true
 * flag. The relative variants first shift the point down by the modifier surface height and pass
 * false. Pointer targets use the midpoint of two fingers, or a single finger position moved by an
 * anchor offset. A Paint styled from the series tail style is exposed for drawing.
 */
package chart.interaction2;

import android.graphics.Paint;
import android.graphics.PointF;

import chart.tooltip.DispatchSetup;
import chart.tooltip.Dispatcher;
import chart.tooltip.DispatcherHelper;
import chart.tooltip.ListenerBinder;
import chart.tooltip.ListenerFactory;
import chart.tooltip.ListenerSetup;
import config.DefaultConfig;
import services.ServiceContainer;
import touch.TouchEvent;
import app.style.SeriesStyle;
import util.DensityConverter;

public class PanZoomModifier extends AxisAwareModifier {
	private final Dispatcher dispatcher;
	/**
	 * Anchor settings passed to AnchorUtil.applyAnchorOffset for single-pointer targets;
	 * anchorPoint starts null and pivotRadius at 50.
	 */
	private float pivotRadius;
	private PointF anchorPoint;
	private AnchorPosition anchorPosition;
	private CornerPosition anchorAlign;
	private final Paint paint;

	public PanZoomModifier() {
		this(DefaultConfig.DEFAULT_PRIORITY);
	}

	public PanZoomModifier(int priority) {
		// Builds the listener factory, binder and dispatch setup keyed to this class, with the
		// given priority.
		this(new ListenerFactory(PanZoomModifier.class, priority),
				new ListenerBinder<>(PanZoomModifier.class),
				new DispatchSetup(PanZoomModifier.class));
	}

	public PanZoomModifier(ListenerFactory listenerFactory, ListenerSetup listenerSetup, DispatchSetup dispatchSetup) {
		super(listenerFactory, listenerSetup);
		pivotRadius = 50.0F;
		anchorPoint = null;
		anchorPosition = AnchorPosition.Top;
		anchorAlign = CornerPosition.TopRight;
		paint = new Paint();
		// The DispatchSetup itself serves as the dispatcher.
		dispatcher = dispatchSetup;
	}

	@Override
	public void onGestureCancel() {
		super.onGestureCancel();
		dispatcher.cancel();
	}

	@Override
	public void onDragStart(PointF event) {
		super.onDragStart(event);
		dispatcher.dispatchDragStart(event, true);
	}

	@Override
	public void onPressStart(PointF event) {
		super.onPressStart(event);
		dispatcher.dispatchPressStart(event, true);
	}

	@Override
	public void attach(ServiceContainer container) {
		super.attach(container);
		// Runs after super.attach so the dispatcher is told about a modifier that is already
		// attached.
		DispatcherHelper.dispatchOnAttach(dispatcher, this, true);
	}

	@Override
	public void onStyleReady(SeriesStyle style) {
		super.onStyleReady(style);
		// The shared paint takes the tail style, then the dispatcher receives the full style.
		style.getTailStyle().applyToPaint(paint);
		dispatcher.applyStyle(style);
	}

	@Override
	public void onDragEnd(PointF event) {
		super.onDragEnd(event);
		dispatcher.dispatchDragEnd(event, true);
	}

	@Override
	public void onDragStartRelative(PointF event) {
		super.onDragStartRelative(event);
		// Changes the caller's point: with a surface height of 400, (10, -30) becomes (10, 370)
		// before it is dispatched with false.
		event.offset(0.0F, getModifierSurface().getHeight());
		dispatcher.dispatchDragStart(event, false);
	}

	@Override
	public void onPressStartRelative(PointF event) {
		super.onPressStartRelative(event);
		event.offset(0.0F, getModifierSurface().getHeight());
		dispatcher.dispatchPressStart(event, false);
	}

	@Override
	public void onDragEndRelative(PointF point) {
		super.onDragEndRelative(point);
		point.offset(0.0F, getModifierSurface().getHeight());
		dispatcher.dispatchDragEnd(point, false);
	}

	@Override
	public void computePointerTarget(PointF out, TouchEvent event) {
		PointF point;
		// Exactly two pointers use the midpoint of pointers 0 and 1; any other count uses the
		// event position plus the anchor offset.
		if (event.motionEvent.getPointerCount() == 2) {
			point = AnchorUtil.midpoint(event.motionEvent.getX(0),
					event.motionEvent.getY(0),
					event.motionEvent.getX(1),
					event.motionEvent.getY(1));
		} else {
			point = new PointF(event.motionEvent.getX(), event.motionEvent.getY());
			// The density converter comes from the service registry, so this path needs the
			// modifier to be attached.
			DensityConverter density = getServices().getService(DensityConverter.class);
			AnchorUtil.applyAnchorOffset(point, density, anchorPoint, anchorPosition, pivotRadius);
		}
		out.set(point.x, point.y);
		// out is then passed with the modifier surface to containsPoint, which forwards to the
		// chart's hitTest.
		containsPoint(out, getModifierSurface());
	}

	public final Paint getPaint() {
		return paint;
	}

	@Override
	public void detach() {
		// The dispatcher detaches before the base clears the chart and services.
		dispatcher.detach();
		super.detach();
	}
}
