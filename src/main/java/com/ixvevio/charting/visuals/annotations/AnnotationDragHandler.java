/*
 * Declares three methods: a and c take coordinates, and b takes none.
 */
package com.ixvevio.charting.visuals.annotations;

public interface AnnotationDragHandler {
    void a(float hitX, float hitY);

    void b();

    void c(float currentX, float currentY);
}
