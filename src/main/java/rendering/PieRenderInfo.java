/*
 * prepareFrame and finishFrame only flip the valid flag and neither lock nor clear, so a writer
 * takes the lock from acquire itself.
 */
package rendering;

import android.graphics.PointF;

import com.ixvevio.core.model.FloatValues;

import util.ReadLock;
import util.ReadWriteLockHelper;

/**
 * What one layout of a pie chart computed: its centre, radius, label offset and rotation, and the
 * start angle and sweep of each segment. It is rebuilt under its lock and valid once a frame was
 * finished.
 */
public class PieRenderInfo {

    public final PointF center = new PointF();
    public float radius;
    public float offset;
    public float angleScale;
    public float initialRotation;
    public final FloatValues segmentStarts = new FloatValues();
    public final FloatValues segmentSweeps = new FloatValues();
    private final ReadLock lock = new ReadWriteLockHelper();
    private boolean valid;

    /**
     * Returns the one lock object without taking it.
     */
    public ReadLock acquire() {
        return lock;
    }

    /**
     * Only the segment lists are emptied; centre, radius and the other scalars keep their last
     * values.
     */
    public void clear() {
        segmentStarts.setSize(0);
        segmentSweeps.setSize(0);
    }

    public void prepareFrame() {
        valid = false;
    }

    public void finishFrame() {
        valid = true;
    }

    public boolean isValid() {
        return valid;
    }

    /**
     * Empties the segment lists and marks the info invalid in one call.
     */
    public void dispose() {
        clear();
        valid = false;
    }
}
