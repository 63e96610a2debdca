package renderdata;

import com.ixvevio.core.model.FloatValues;

/**
 * Drawn points with their y coordinates.
 */
public class XyRenderPassData extends PointRenderPassData {

    public final FloatValues yCoords = new FloatValues();
}
