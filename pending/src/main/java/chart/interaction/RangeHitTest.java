/*
 * Binds SeriesModifierBase to RangeRenderPassData, which attach requires of the segment series'
 * render surface.
 */
package chart.interaction;

import renderdata.RangeRenderPassData;

public class RangeHitTest extends SeriesModifierBase {
    public RangeHitTest() {
        super(RangeRenderPassData.class);
    }
}
