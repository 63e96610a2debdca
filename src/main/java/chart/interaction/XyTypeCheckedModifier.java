/*
 * Accepts only BaseChart instances as the segment series; null and other types fail isSupported.
 */
package chart.interaction;

import chart.render.BaseChart;
import chart.render.SegmentSeriesApi;

public class XyTypeCheckedModifier extends TypeCheckedModifier {
    @Override
    public boolean isSupported(SegmentSeriesApi segmentSeriesApi) {
        return segmentSeriesApi instanceof BaseChart;
    }
}
