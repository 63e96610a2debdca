// Stand-in for the chart library's numeric axis (named by its use; obfuscated in
// the outside com.ixvevio chart library): number labels with a text format per tick level
// and an exponent mode.
package com.ixvevio.charting.visuals.axes;

import android.content.Context;

import axes.ScientificNotation;
import labels.DefaultAxisLabelProvider;

public class NumericAxis extends AxisBaseView {

    private String majorFormat;
    private String minorFormat;
    private ScientificNotation notation = ScientificNotation.None;

    public NumericAxis(Context context) {
        super(context);
        v1(new DefaultAxisLabelProvider());
    }

    /** The major label pattern (DecimalFormat). */
    public String D0() {
        return majorFormat;
    }

    /** The minor label pattern. */
    public String B0() {
        return minorFormat;
    }

    public void setTextFormatting(String major, String minor) {
        majorFormat = major;
        minorFormat = minor;
    }

    /** The exponent mode. */
    public ScientificNotation m2() {
        return notation;
    }

    public void setScientificNotation(ScientificNotation value) {
        notation = value;
    }
}
