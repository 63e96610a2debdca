/*
 * Reads the valid range strings from the metadata of the first result in a chart response and
 * converts them to ChartRange values.
 */
package app.data.chart;

import co.calderen.shared.data.remote.response.YMQueryChart;
import co.calderen.shared.data.remote.response.YMQueryChartResponse;
import co.calderen.shared.data.remote.response.YMQueryChartResult;
import co.calderen.shared.data.remote.response.YMQueryChartResultMeta;

import java.util.ArrayList;
import java.util.List;

import app.portfolio6.ChartRange;

import kotlin.collections.CollectionsKt;

public abstract class EventMapper {
    public static final List extractChartTypes(YMQueryChartResponse response) {
        YMQueryChartResult firstResult;
        YMQueryChartResultMeta meta;
        Iterable validRanges;
        YMQueryChart chart = response.getChart();
        if (chart == null) {
            return null;
        }
        List result = chart.getResult();
        // Returns null when the chart, its result list, the first result, its meta or the valid
        // ranges are missing. getOrNull makes an empty result list count as missing.
        if (result == null || (firstResult = (YMQueryChartResult) CollectionsKt.getOrNull(result, 0)) == null || (meta = firstResult.getMeta()) == null || (validRanges = meta.getValidRanges()) == null) {
            return null;
        }
        ArrayList arrayList = new ArrayList();
        // Strings for which fromRequestParam returns null are skipped, so the returned list may be
        // shorter than validRanges, or empty.
        for (String it : (Iterable<String>) validRanges) {
            ChartRange range = ChartRange.Companion.fromRequestParam(it);
            if (range != null) {
                arrayList.add(range);
            }
        }
        return arrayList;
    }
}
