/*
 * Builds the text of an XY series tooltip. f takes generic tooltip data, casts it and passes it to
 * h. h writes the optional label and the formatted Y value into one spannable text. It then sets
 * the series colour from the point's index.
 */
package com.ixvevio.charting.visuals.renderableSeries.tooltips;

import android.content.Context;
import android.text.SpannableStringBuilder;

import chart.interaction.TooltipData;
import chart.interaction.XyTooltipData;

public class XySeriesTooltip extends SeriesTooltipBase {

    public XySeriesTooltip(Context context, XyTooltipData seriesInfo) {
        super(context, seriesInfo);
    }

    @Override
    public void f(TooltipData data) {
        // The cast assumes XY data, matching the type the constructor takes.
        h((XyTooltipData) data);
    }

    public void h(XyTooltipData seriesInfo) {
        SpannableStringBuilder builder = new SpannableStringBuilder();

        // The name line appears only when a name is set; the Y value is always shown.
        if (seriesInfo.label != null) {
            builder.append(seriesInfo.label).append("\n");
        }

        // With the label "Price" and Y value text "12.50", the tooltip shows two lines, "Price"
        // and then "12.50"; with a null label it shows only "12.50".
        builder.append(seriesInfo.getFormattedYValue());

        setText(builder);

        setSeriesColor(seriesInfo.index);
    }
}
