/*
 * Attachable that pans by an offset or zooms by a scale at a point, given a HitTestInfo.
 */
package chart.interaction;

import app.disposable.Attachable;

public interface ZoomPanModifier extends Attachable {
    void panBy(HitTestInfo hitTestInfo, float x, float y);

    void zoomAt(HitTestInfo hitTestInfo, float x, float y, float scale);
}
