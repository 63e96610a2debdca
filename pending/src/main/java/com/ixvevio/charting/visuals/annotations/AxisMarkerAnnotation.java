/*
 * Shows an axis value as a text marker whose drawing is clipped to an outline with an arrow point.
 * Each constructor calls F1, which inflates the marker layout and sets the annotation's defaults.
 * When coordinates change, r1 refreshes the axis info U from X1 or Y1 and formats it through the
 * provider in Q. The formatted text goes into R, whose callback writes it to W. r1 then sets
 * padding on one side to the marker point width and picks the rotation flag. draw reads that
 * padding back in K1 to build the clip outline, so the padding set here decides which side carries
 * the arrow.
 */
package com.ixvevio.charting.visuals.annotations;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.ixvevio.charting.visuals.layout.CanvasLayout;
import com.ixvevio.charting.visuals.layout.RotateLinearLayout;

public class AxisMarkerAnnotation extends a {

    /**
     * Assigned in F1 from the inflated layout; R and S write text and font style into it.
     */
    private TextView W;
    private RotateLinearLayout a0;
    /**
     * Set only by setLayoutFlags, true for Top and Bottom borders, and passed to
     * a0.setShouldRotate at the end of r1.
     */
    private boolean V;

    /**
     * Reused for every draw and rewound after each clipped pass, so outlines do not pile up across
     * frames.
     */
    private final Path P = new Path();

    private com.ixvevio.charting.visuals.axes.e_2 U;
    /**
     * Holds the marker point width, starting at 8. Padding picks up a new width only when
     * setLayoutFlags runs again.
     */
    public final g.g.b.f.p_2 T = new g.g.b.f.p_2(new g.g.b.f.p_2.a() {
        @Override
        public void c(int oldValue, int newValue) {
            g.g.b.h.d_2.c(z);
        }
    }, 8);

    /**
     * A non-null provider is applied at once through H1; setting null keeps the current text.
     */
    public final g.g.b.f.l_2<w> Q =
            new g.g.b.f.l_2<>(new g.g.b.f.l_2.b() {
                @Override
                public void d(Object oldValue, Object newValue) {
                    if (newValue != null) {
                        H1((w) newValue);
                    }
                }
            }, new k_2());

    public final g.g.b.f.l_2<CharSequence> R =
            new g.g.b.f.l_2<>(new g.g.b.f.l_2.b() {
                @Override
                public void d(Object oldValue, final Object newValue) {
                    // The text is not set directly: a Runnable that writes it to W is handed to
                    // g.g.b.h.d_2.c.
                    g.g.b.h.d_2.c(new Runnable() {
                        @Override
                        public void run() {
                            W.setText((CharSequence) newValue);
                        }
                    });
                }
            });

    public final g.g.b.f.l_2<g.g.d.a.f_2> S =
            new g.g.b.f.l_2<>(new g.g.b.f.l_2.b() {
                @Override
                public void d(Object oldValue, Object newValue) {
                    // The font is applied to W only when b returns a non-null style.
                    g.g.d.a.f_2 fontStyle = g.g.b.h.f_2.b(newValue, g.g.d.a.f_2.class);

                    if (fontStyle != null) {
                        fontStyle.c(W);
                    }
                }
            });

    public AxisMarkerAnnotation(Context context) {
        super(context);
        F1(context);
    }

    public AxisMarkerAnnotation(Context context, AttributeSet attrs) {
        super(context, attrs);
        F1(context);
    }

    public AxisMarkerAnnotation(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        F1(context);
    }

    public AxisMarkerAnnotation(Context context, AttributeSet attrs, int defStyle, int animationDuration) {
        super(context, attrs, defStyle, animationDuration);
        F1(context);
    }

    private void F1(Context context) {
        // Inflates with attachToRoot true, so the layout's views become children of this
        // annotation; W and a0 must be found here because R's callback and r1 use them.
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(g.g.a.f_2.a, this, true);

        W = (TextView) findViewById(g.g.a.e_2.k);
        a0 = (RotateLinearLayout) findViewById(g.g.a.e_2.j);

        q.e(h_2.YAxis);
        N.e(n_2.Center);
        O.e(h0.Center);
    }

    @Override
    public void J(g.g.a.o.a theme) {
        super.J(theme);

        // Applies the theme colour only when no background is set, so a background given in code
        // or XML is kept.
        if (getBackground() == null) {
            setBackgroundColor(theme.N().b());
        }
    }

    @Override
    public t H0(g.g.a.n.a host) {
        return new f_2<>(
                this,
                false);
    }

    @Override
    public void draw(Canvas canvas) {
        // With no outline (point width 0 or less) the view draws unclipped; otherwise the clip is
        // undone by restore and P is cleared for the next frame.
        if (K1(P)) {
            canvas.save();
            canvas.clipPath(P);
            super.draw(canvas);
            canvas.restore();
            P.rewind();
        } else {
            super.draw(canvas);
        }
    }

    // Builds the marker outline with arrow points on the padded sides
    private boolean K1(Path path) {
        if (getMarkerPointWidth() <= 0) {
            return false;
        }

        final int left = getPaddingLeft();
        final int top = getPaddingTop();
        final int right = getPaddingRight();
        final int bottom = getPaddingBottom();

        final int width = getWidth();
        final int height = getHeight();

        final int xLeft = left;
        final int yTop = top;
        final int xRight = width - right;
        final int yBottom = height - bottom;

        // For width 100, height 40 and right padding 8 (Left border), the path runs (0,0), (92,0),
        // (100,20), (92,40), (0,40) and closes. The arrow tip sits at the middle of the padded
        // edge.
        path.moveTo(xLeft, yTop);

        if (top != 0) {
            path.lineTo(width / 2, 0);
        }

        path.lineTo(xRight, yTop);

        if (right != 0) {
            path.lineTo(width, height / 2);
        }

        path.lineTo(xRight, yBottom);

        if (bottom != 0) {
            path.lineTo(width / 2, height);
        }

        path.lineTo(xLeft, yBottom);

        if (left != 0) {
            path.lineTo(0, height / 2);
        }

        path.close();

        return true;
    }

    @Override
    public float l1(Comparable dataValue, int axisId,
                    com.ixvevio.charting.numerics.coordinateCalculators.d_2 coordinatesProvider,
                    g.g.a.c parentSurface) {
        // Same Z() offset as AxisLabelAnnotation: the base result minus coordinatesProvider.Z().
        return super.l1(dataValue, axisId, coordinatesProvider, parentSurface) - coordinatesProvider.Z();
    }

    @Override
    public void p1(com.ixvevio.charting.numerics.coordinateCalculators.d_2 oldCoordinatesProvider,
                   com.ixvevio.charting.numerics.coordinateCalculators.d_2 newCoordinatesProvider) {
        final com.ixvevio.charting.visuals.axes.z axis = getAxis();
        // The provider chosen here only decides whether r1 runs; r1 still receives both the old
        // and the new provider.
        final com.ixvevio.charting.numerics.coordinateCalculators.d_2 coordinatesProvider =
                axis.p4() ? oldCoordinatesProvider : newCoordinatesProvider;

        if (coordinatesProvider != null) {
            r1(oldCoordinatesProvider, newCoordinatesProvider);
        }
    }

    @Override
    public void r1(com.ixvevio.charting.numerics.coordinateCalculators.d_2 oldCoordinatesProvider,
                   com.ixvevio.charting.numerics.coordinateCalculators.d_2 newCoordinatesProvider) {
        super.r1(oldCoordinatesProvider, newCoordinatesProvider);

        final com.ixvevio.charting.visuals.axes.z axis = getAxis();

        // I1 must run before H1 so the provider formats the current value; setLayoutFlags must run
        // before setShouldRotate so V is current.
        I1(axis);
        H1(getFormattedValueProvider());
        setLayoutFlags(axis);

        a0.setShouldRotate(V);
    }

    private void H1(w provider) {
        if (provider != null) {
            // With a null provider R is left unchanged, so text set through setFormattedValue
            // stays.
            R.e(provider.a(U));
        }
    }

    private void I1(com.ixvevio.charting.visuals.axes.z axis) {
        final Comparable value;

        // Reads X1 when axis.p4() is true and Y1 otherwise. U is reused through g0 only when it
        // belongs to the same axis; on the first call, or after an axis switch, a new info is
        // created by x1.
        if (axis.p4()) {
            value = getX1();
        } else {
            value = getY1();
        }

        if (U != null && U.getAxis() == axis) {
            U.g0(value);
        } else {
            U = axis.x1(value);
        }
    }

    private void setLayoutFlags(com.ixvevio.charting.visuals.axes.z axis) {
        final com.ixvevio.charting.visuals.axes.b axisBorderCoord = axis.L1();

        // setPadding zeroes the other three sides, so only one side carries an arrow. Left pads
        // the right side, Top the bottom, Right the left and Bottom the top. Auto acts like Bottom
        // when p4() is true and like Right otherwise. Any other value throws.
        switch (axisBorderCoord) {
            case Left: {
                V = false;
                setPadding(0, 0, getMarkerPointWidth(), 0);
                break;
            }

            case Top: {
                V = true;
                setPadding(0, 0, 0, getMarkerPointWidth());
                break;
            }

            case Right: {
                V = false;
                setPadding(getMarkerPointWidth(), 0, 0, 0);
                break;
            }

            case Bottom: {
                V = true;
                setPadding(0, getMarkerPointWidth(), 0, 0);
                break;
            }

            case Auto: {
                if (axis.p4()) {
                    V = true;
                    setPadding(0, getMarkerPointWidth(), 0, 0);
                } else {
                    V = false;
                    setPadding(getMarkerPointWidth(), 0, 0, 0);
                }
                break;
            }

            default:
                throw new IllegalArgumentException();
        }
    }

    public final com.ixvevio.charting.visuals.axes.z getAxis() {
        return getAnnotationSurface() == h_2.YAxis ? getYAxis() : getXAxis();
    }

    public final w getFormattedValueProvider() {
        return Q.c();
    }

    public final void setFormattedValueProvider(w value) {
        Q.d(value);
    }


    public final CharSequence getFormattedValue() {
        return R.c();
    }

    public final void setFormattedValue(CharSequence value) {
        R.d(value);
    }

    public final g.g.d.a.f_2 getFontStyle() {
        return S.c();
    }

    public final void setFontStyle(g.g.d.a.f_2 value) {
        S.d(value);
    }

    public final com.ixvevio.charting.visuals.axes.e_2 getAxisInfo() {
        // Stays null until r1 has run I1 at least once.
        return U;
    }

    /**
     * Gets the length of the marker's arrow point in pixels
     */
    public final int getMarkerPointWidth() {
        return T.b();
    }

    /**
     * Sets the length of the marker's arrow point in pixels
     */
    public final void setMarkerPointWidth(int markerPointWidth) {
        this.T.c(markerPointWidth);
    }

    /**
     * Works like AxisLabelAnnotation.a, but on the a.c base, and is generic so subclasses of the
     * marker can reuse it.
     */
    public static class f_2<T extends AxisMarkerAnnotation> extends a.c<T> {
        public f_2(T host, boolean makeVisuallyHittable) {
            super(host, makeVisuallyHittable);
        }

        @Override
        public void m(d_2 coordinates, float originalX, float originalY,
                      v layoutInfo) {
            i_2.e(a_4, a_4.getAxis(), originalX, originalY, layoutInfo, coordinates);
        }

        @Override
        public void b(d_2 coordinates,
                CanvasLayout.LayoutParams layoutParams) {
            super.b(coordinates, layoutParams);
            i_2.f(a_4.getAxis(), layoutParams);
        }

        @Override
        public int l(float x, float y, d_2 coordinates) {
            return i_2.c(a_4.getAxis(), a_4.getResizingGrip(), x, y, coordinates);
        }

        @Override
        public boolean f(d_2 coordinates, v info) {
            return i_2.d(a_4.getAxis(), coordinates, info);
        }

        @Override
        public r h(int id, int cornerIndex, int annotationIndex) {
            return new l_2(a_4);
        }

        @Override
        public void j(Canvas canvas, d_2 coordinates) {
            i_2.b(a_4.getAxis(), a_4.getResizingGrip(), canvas, coordinates);
        }
    }
}
