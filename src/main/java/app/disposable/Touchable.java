package app.disposable;

import android.graphics.PointF;
import android.view.View;

/**
 * Contract for a view-backed element that answers point and hit tests.
 */
public interface Touchable {

    View getView();

    boolean hitTest(PointF position, Touchable touchable);

    boolean containsPoint(float x, float y);

}
