/*
 * Host contract joining layout and touch support with adding and removing AdornerProvider
 * listeners and a postInvalidate redraw request.
 */
package com.ixvevio.charting.visuals.annotations;

import app.disposable.ViewLayout;

public interface AnnotationListenerHost extends ViewLayout, app.disposable.Touchable {
    void addListener(AdornerProvider listener);
    void removeListener(AdornerProvider listener);

    void postInvalidate();
}
