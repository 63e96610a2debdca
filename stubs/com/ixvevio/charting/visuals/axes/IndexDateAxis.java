// Stand-in for the chart library's index date axis (named by its use; obfuscated in
// the outside com.ixvevio chart library): the visible range holds indices into the x values of
// the series on the axis, and the labels show the dates at those indices.
package com.ixvevio.charting.visuals.axes;

import android.content.Context;

import labels.DateAxisLabelProvider;

public class IndexDateAxis extends AxisBaseView {

    private String labelFormat;
    private double barTimeFrame = -1;

    public IndexDateAxis(Context context) {
        super(context);
        v1(new DateAxisLabelProvider());
    }

    /** The custom date pattern of the labels, or null. */
    public String B0() {
        return labelFormat;
    }

    public void setTextFormatting(String pattern) {
        labelFormat = pattern;
    }

    /** Seconds between two data points, or a negative value to work it out from the data. */
    public double s5() {
        return barTimeFrame;
    }

    public void setBarTimeFrame(double seconds) {
        barTimeFrame = seconds;
    }
}
