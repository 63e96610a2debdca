/*
 * Creates an annotation whose layout and interaction are tied to one chart axis. Every constructor
 * finishes by calling F0, which sets q, N and O to h_2.YAxis, n_2.Center and h0.Center. H0
 * supplies the nested adapter a, which passes the host's current axis to static i_2 helpers for
 * layout, hit-testing, visibility checks and grip drawing. l1 takes the base coordinate and
 * subtracts the provider's Z() offset.
 */
package com.ixvevio.charting.visuals.annotations;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.ixvevio.charting.visuals.layout.CanvasLayout;

/**
 * Axis-aware annotation, placed on an axis.
 */
public class AxisLabelAnnotation extends f0 {

	@SuppressWarnings("unused")
    public AxisLabelAnnotation(Context context, AttributeSet attrs, int defStyle,
			int animationDuration) {
        super(context, attrs, defStyle, animationDuration);
		F0();
	}

	@SuppressWarnings("unused")
    public AxisLabelAnnotation(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		F0();
	}

	@SuppressWarnings("unused")
    public AxisLabelAnnotation(Context context, AttributeSet attrs) {
		super(context, attrs);
		F0();
	}

	@SuppressWarnings("unused")
    public AxisLabelAnnotation(Context context) {
		super(context);
		F0();
	}

	/**
	 * All four constructors call this after super returns, so these values are applied only once
	 * the base constructor has finished.
	 */
	private void F0() {
		q.e(h_2.YAxis);
		N.e(n_2.Center);
		O.e(h0.Center);
	}

	@Override
    public t H0(g.g.a.n.a host) {
        // Passes false for makeVisuallyHittable, while CustomAnnotation and BoxAnnotation pass
        // true.
        return new AxisLabelAnnotation.a(this, false);
    }

    public final com.ixvevio.charting.visuals.axes.z getAxis() {
        // Returns the Y axis only when the annotation surface equals h_2.YAxis; any other surface
        // value gives the X axis.
        return getAnnotationSurface() == h_2.YAxis ? getYAxis() : getXAxis();
    }

    @Override
    public float l1(Comparable dataValue, int axisId,
                    com.ixvevio.charting.numerics.coordinateCalculators.d_2 coordinatesProvider,
                    g.g.a.c parentSurface) {
        // Shifts the base result by the provider's Z(): a base coordinate of 120 with Z() of 20
        // gives 100.
        return super.l1(dataValue, axisId, coordinatesProvider, parentSurface)
                - coordinatesProvider.Z();
    }

    /**
     * Each override calls getAxis again, so a change of surface or axis takes effect on the next
     * layout, hit-test or draw.
     */
    public static class a extends f0.a<AxisLabelAnnotation> {
        public a(AxisLabelAnnotation host, boolean makeVisuallyHittable) {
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
            // Ignores id, cornerIndex and annotationIndex and returns a new l_2 bound to the host
            // on each call.
            return new l_2(a_4);
        }

        @Override
        public void j(Canvas canvas, d_2 coordinates) {
            i_2.b(a_4.getAxis(), a_4.getResizingGrip(), canvas, coordinates);
        }
    }
}
