/*
 * Renders an OHLC tooltip as text: f narrows the generic data to OhlcTooltipData, then h writes
 * the label and recolours the background through SeriesTooltipBase.
 */
package com.ixvevio.charting.visuals.renderableSeries.tooltips;

import android.content.Context;
import android.text.SpannableStringBuilder;

import chart.interaction.OhlcTooltipData;
import chart.interaction.TooltipData;

public class OhlcSeriesTooltip extends SeriesTooltipBase {
    public OhlcSeriesTooltip(Context context, OhlcTooltipData seriesInfo) {
        super(context, seriesInfo);
    }

    @Override
    public void f(TooltipData data) {
        // The data that update passes here is the OhlcTooltipData given to the constructor, so the
        // cast holds on that path.
        h((OhlcTooltipData) data);
    }

    public void h(OhlcTooltipData seriesInfo) {
        SpannableStringBuilder builder = new SpannableStringBuilder();

        // Without a series name, the label starts directly with the Open line.
        if (seriesInfo.seriesName != null) {
            builder.append(seriesInfo.seriesName).append("\n");
        }

        builder.append("Open: ").append(seriesInfo.getFormattedOpenValue()).append("\n");

        builder.append("Highest: ").append(seriesInfo.getFormattedHighValue()).append("\n");

        builder.append("Lowest: ").append(seriesInfo.getFormattedLowValue()).append("\n");

        // No newline follows Close, so the text does not end with an empty line.
        builder.append("Close: ").append(seriesInfo.getFormattedCloseValue());

        setText(builder);

        setSeriesColor(seriesInfo.seriesColor);
    }
}
