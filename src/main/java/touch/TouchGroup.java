package touch;

import android.graphics.PointF;

import app.disposable.Touchable;

/**
 * Input target that shares its events with other targets of the same group.
 */
public interface TouchGroup extends TouchListener {
    /** Returns the group id of this input target. */
    String getGroupId();

    /** Converts the specified absolute coordinates to coordinates local to this object. */
    boolean toLocalPoint(PointF point, Touchable targetTransform);

    /** Returns the transformation used to determine whether an event occurred within the bounds of this object. */
    Touchable getTransform();
}
