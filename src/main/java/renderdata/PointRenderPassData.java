/*
 * Both lists are final and made with the object, so a pass refills them instead of replacing them.
 */
package renderdata;

import com.ixvevio.core.model.FloatValues;
import com.ixvevio.core.model.IntegerValues;

/**
 * The x coordinates of the drawn points, with the data index of each.
 */
public class PointRenderPassData extends RenderPassData {

    public final FloatValues xCoords = new FloatValues();
    public final IntegerValues indices = new IntegerValues();
}
