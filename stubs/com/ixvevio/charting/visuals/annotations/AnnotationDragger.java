// Stand-in for the chart library's annotation drag handler interface (com.ixvevio, not served by
// any registry): the grip, move and label handlers that an annotation hands a drag to.
package com.ixvevio.charting.visuals.annotations;

public interface AnnotationDragger {

    void onDragStarted(float x, float y);

    void onDragged(float dx, float dy);

    void onDragEnded();
}
