package com.ixvevio.charting.visuals.annotations;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.Gravity;

import com.ixvevio.charting.visuals.layout.CanvasLayout;

/**
 * Draws a horizontal line annotation. Provides functionality to specify user defined text
 * annotation(s) with the line
 */
public class HorizontalLineAnnotation extends a0 {

    /**
     * Create and add this annotation to code
     *
     * @param context A Context object to access application-specific resources and classes.
     */
    public HorizontalLineAnnotation(Context context) {
        super(context);
    }

    /**
     * Creates HorizontalLineAnnotation from xml during inflation.
     *
     * @param context A Context object to access application-specific resources and classes.
     * @param attrs   The attributes of the XML tag that is inflating the view.
     */
    public HorizontalLineAnnotation(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Creates HorizontalLineAnnotation from xml during inflation.
     *
     * @param context      A Context object to access application-specific resources and classes.
     * @param attrs        The attributes of the XML tag that is inflating the view.
     * @param defStyleAttr An attribute in the current theme that contains a reference to a style resource that supplies default
     *                     values for the view. Can be 0 to not look for defaults.
     */
    public HorizontalLineAnnotation(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Creates HorizontalLineAnnotation from xml during inflation.
     *
     * @param context      A Context object to access application-specific resources and classes.
     * @param attrs        The attributes of the XML tag that is inflating the view.
     * @param defStyleAttr An attribute in the current theme that contains a reference to a style resource that supplies default
     *                     values for the view. Can be 0 to not look for defaults.
     * @param defStyleRes  A resource identifier of a style resource that supplies default values for the view, used only if
     *                     defStyleAttr is 0 or can not be found in the theme. Can be 0 to not look for defaults.
     */
    public HorizontalLineAnnotation(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Defaults to FILL_HORIZONTAL; changes do not trigger any update here.
     */
    public final g.g.b.f.p_2 a0 = new g.g.b.f.p_2(new g.g.b.f.p_2.a() {
        @Override
        public void c(int oldValue, int newValue) {

        }
    }, Gravity.FILL_HORIZONTAL);

    private int b0, c0;


    /**
     * Gets where the line is placed horizontally. Supported values are
     * LEFT, RIGHT, CENTER_HORIZONTAL and FILL_HORIZONTAL
     *
     * @return the horizontal gravity
     */
    public final int getHorizontalGravity() {
        return a0.b();
    }

    /**
     * Sets where the line is placed horizontally. Supported values are
     * LEFT, RIGHT, CENTER_HORIZONTAL and FILL_HORIZONTAL
     */
    public final void setHorizontalGravity(int horizontalGravity) {
        this.a0.c(horizontalGravity);
    }

    @Override
    public com.ixvevio.charting.visuals.axes.z getUsedAxis() {
        final com.ixvevio.charting.visuals.axes.z xAxis = getXAxis();
        // Uses the X axis unless its h0() is true, in which case the Y axis is used.
        if (!xAxis.h0()) {
            return xAxis;
        } else {
            return getYAxis();
        }
    }

    @Override
    public void A1(Canvas canvas, PointF p1, PointF p2) {
        // Label widths must be measured before the ends are shortened, so the line stops short of
        // left and right labels whichever end comes first.
        d2();

        if (p1.x < p2.x) {
            p1.x += b0;
            p2.x -= c0;
        } else {
            p2.x += b0;
            p1.x -= c0;
        }

        super.A1(canvas, p1, p2);
    }

    // Measures the widest labels placed on the left and on the right of the line
    private void d2() {
        // Both widths reset each call so labels that were removed no longer shorten the line.
        c0 = 0;
        b0 = 0;

        for (int i = 0; i < U.size(); i++) {
            final e_2 label = U.get(i);
            final y placement = V1(label.getLabelPlacement());

            if (placement == y.Left) {
                b0 = Math.max(b0, label.getMeasuredWidth());
            } else if (placement == y.Right) {
                c0 = Math.max(c0, label.getMeasuredWidth());
            }
        }
    }

    @Override
    public void v1(com.ixvevio.charting.visuals.annotations.d_2 coordinatesProvider, v layoutInfo,
                   com.ixvevio.charting.numerics.coordinateCalculators.d_2 previousCalculator,
                   com.ixvevio.charting.numerics.coordinateCalculators.d_2 currentCalculator) {
        super.v1(coordinatesProvider, layoutInfo, previousCalculator, currentCalculator);

        // Forces the second point onto the first point's y so the line stays horizontal.
        coordinatesProvider.h.y = coordinatesProvider.e.y;

        final float x1;
        final float x2;

        // Only the masked horizontal bits are compared, so vertical gravity flags set in the same
        // value are ignored.
        switch (getHorizontalGravityMasked()) {
            case Gravity.RIGHT:
                x1 = coordinatesProvider.e.x;
                x2 = layoutInfo.getLayoutWidth();

                break;
            case Gravity.LEFT:
                x1 = 0;
                x2 = coordinatesProvider.e.x;

                break;
            case Gravity.CENTER_HORIZONTAL:
                x1 = coordinatesProvider.e.x;
                x2 = coordinatesProvider.h.x;

                break;
            case Gravity.FILL_HORIZONTAL:
                x1 = 0;
                x2 = layoutInfo.getLayoutWidth();

                break;
            default:
                // Any other horizontal gravity throws during layout, not when it is set.
                throw new UnsupportedOperationException("The only supported gravity is Gravity.LEFT, Gravity.RIGHT, Gravity" +
                        ".CENTER_HORIZONTAL and Gravity.FILL_HORIZONTAL");
        }

        coordinatesProvider.e.x = x1;
        coordinatesProvider.h.x = x2;
    }

    @Override
    public y T1() {
        switch (getHorizontalGravityMasked()) {
            case Gravity.LEFT:
                return y.TopLeft;
            case Gravity.CENTER_HORIZONTAL:
                return y.Top;
            case Gravity.RIGHT:
                return y.TopRight;
            case Gravity.FILL_HORIZONTAL:
                return y.Axis;
            default:
                return y.Top;
        }
    }

    @Override
    public t H0(g.g.a.n.a host) {
        return new HorizontalLineAnnotation.c(
                this,
                true);
    }

    private int getHorizontalGravityMasked() {
        return getHorizontalGravity() & Gravity.HORIZONTAL_GRAVITY_MASK;
    }

    public static class c extends a0.d_2<HorizontalLineAnnotation> {
        public c(HorizontalLineAnnotation annotation, boolean makeVisuallyHittable) {
            super(annotation, makeVisuallyHittable);
        }

        @Override
        public int l(float x, float y, com.ixvevio.charting.visuals.annotations.d_2 coordinates) {
            final int gravity = a_4.getHorizontalGravityMasked();

            switch (gravity) {
                case Gravity.LEFT: {
                    final PointF anchorPoint = coordinates.h;

                    // With LEFT or RIGHT gravity only the X1 point is a grip: index 0 when hit, -1
                    // otherwise.
                    return a_4.getResizingGrip().a(x, y, anchorPoint.x, anchorPoint.y) ? 0 : -1;
                }

                case Gravity.CENTER_HORIZONTAL: {
                    return super.l(x, y, coordinates);
                }

                case Gravity.RIGHT: {
                    final PointF leftPoint = coordinates.e;

                    return a_4.getResizingGrip().a(x, y, leftPoint.x, leftPoint.y) ? 0 : -1;
                }

                case Gravity.FILL_HORIZONTAL: {
                    final int offset = super.l(x, y, coordinates);

                    // For a full-width line any grip hit maps to index 0, since both ends are
                    // pinned to the layout edges.
                    return offset != -1 ? 0 : -1;
                }

                default: {
                    return -1;
                }
            }
        }

        @Override
        public void o(Path linePath, com.ixvevio.charting.visuals.annotations.d_2 coordinates) {
            // Intentionally left empty
        }

        @Override
        public void j(Canvas canvas, com.ixvevio.charting.visuals.annotations.d_2 coordinates) {
            final int gravity = a_4.getHorizontalGravityMasked();

            switch (gravity) {
                case Gravity.LEFT: {
                    final PointF anchorPoint = coordinates.h;

                    final float x1 = anchorPoint.x + coordinates.j.left;
                    final float y1 = anchorPoint.y + coordinates.j.top;

                    a_4.getResizingGrip().b(canvas, x1, y1);

                    break;
                }

                case Gravity.CENTER_HORIZONTAL: {
                    super.j(canvas, coordinates);

                    break;
                }

                case Gravity.RIGHT: {
                    final PointF leftPoint = coordinates.e;
                    final float x1 = leftPoint.x + coordinates.j.left;
                    final float y1 = leftPoint.y + coordinates.j.top;

                    a_4.getResizingGrip().b(canvas, x1, y1);

                    break;
                }

                case Gravity.FILL_HORIZONTAL: {
                    super.j(canvas, coordinates);

                    break;
                }

                default: {
                    final PointF leftPoint = coordinates.e;
                    final float x1 = leftPoint.x + coordinates.j.left;
                    final float y1 = leftPoint.y + coordinates.j.top;

                    a_4.getResizingGrip().b(canvas, x1, y1);

                    break;
                }
            }
        }

        @Override
        public r p(final e_2 label) {
            return new r() {
                @Override
                public void b(float x, float y) {
                }

                @Override
                public void c(float dx, float dy) {
                    // Dragging a label moves the annotation only vertically; the x delta is
                    // dropped.
                    a_4.S0(0, dy);
                }

                @Override
                public void a() {

                }
            };
        }

        @Override
        public void q(com.ixvevio.charting.visuals.annotations.d_2 coordinates,
                CanvasLayout.LayoutParams layoutParams, y placement) {
            final int y = (int) coordinates.e.y;
            // x1 and x2 are the sorted ends, so labels place correctly whichever point is further
            // right.
            final int x1 = (int) (coordinates.e.x < coordinates.h.x ? coordinates.e.x : coordinates.h.x);
            final int x2 = (int) (coordinates.h.x > coordinates.e.x ? coordinates.h.x : coordinates.e.x);

            switch (placement) {
                case Top: {
                    final int x = (x1 + x2) / 2;

                    layoutParams.h(x, 1);
                    layoutParams.k(y, 8);

                    break;
                }

                case Left: {
                    layoutParams.h(x1, 0);
                    layoutParams.k(y, 4);

                    break;
                }

                case Right: {
                    layoutParams.h(x2, 2);
                    layoutParams.k(y, 4);

                    break;
                }

                case TopLeft: {
                    layoutParams.h(x1, 0);
                    layoutParams.k(y, 8);

                    break;
                }

                case TopRight: {
                    layoutParams.h(x2, 2);
                    layoutParams.k(y, 8);

                    break;
                }

                case Bottom: {
                    final int x = (x1 + x2) / 2;

                    layoutParams.h(x, 1);
                    layoutParams.k(y, 0);

                    break;
                }

                case BottomLeft: {
                    layoutParams.h(x1, 0);
                    layoutParams.k(y, 0);

                    break;
                }

                case BottomRight: {
                    layoutParams.h(x2, 2);
                    layoutParams.k(y, 0);

                    break;
                }

                case Axis: {
                    // The axis placement uses y for both calls, then i_2.f corrects the params for
                    // the used axis.
                    layoutParams.h(y, 1);
                    layoutParams.k(y, 4);

                    i_2.f(a_4.getUsedAxis(), layoutParams);

                    break;
                }

                default: {
                    throw new UnsupportedOperationException("There was unsupported label placement");
                }
            }
        }
    }
}
