// Stand-in for the chart library's default floating tooltip container (com.ixvevio, not served by
// any registry): the vertical stack of the series tooltips that follows the pointer, on a plain
// background whose colour the tooltips' text contrasts with.
package com.ixvevio.charting.modifiers.behaviors;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

import app.style.SeriesStyle;
import chart.tooltip.TooltipContainerBase;

public class CursorTooltipContainer extends TooltipContainerBase {

    private int backgroundColor = Color.argb(0xCC, 0x33, 0x33, 0x33);

    public CursorTooltipContainer(Context context) {
        super(context);
        setBackgroundColor(backgroundColor);
    }

    public CursorTooltipContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(backgroundColor);
    }

    @Override
    public int getTooltipContainerBackgroundColor() {
        return backgroundColor;
    }

    @Override
    public void onStyleReady(SeriesStyle style) {
        setBackgroundColor(backgroundColor);
    }
}
