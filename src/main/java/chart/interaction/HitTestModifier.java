/*
 * Attachable hit tester that writes point-level and series-level results into a HitTestInfo.
 */
package chart.interaction;

import app.disposable.Attachable;

public interface HitTestModifier extends Attachable {
    void hitTest(HitTestInfo hitTestInfo);

    void hitTestSeries(HitTestInfo hitTestInfo);
}
