/*
 * Declares l on a Canvas, the boolean point methods f and g, and b.
 */
package com.ixvevio.charting.visuals.annotations;

import android.graphics.Canvas;

public interface AdornerProvider {

    void l(Canvas canvas);

    boolean f(float x, float y);

    boolean g(float x, float y, AnnotationListenerHost listenerHost);

    void b();

}
