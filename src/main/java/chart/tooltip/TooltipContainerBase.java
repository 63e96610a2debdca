/*
 * Vertical container base that gives every tooltip container a 4dp padding on all sides, applied
 * by every constructor, and leaves the background color to subclasses.
 */
package chart.tooltip;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;

import app.layout.VerticalLinearContainer;

public abstract class TooltipContainerBase extends VerticalLinearContainer implements TooltipContainer {

    public TooltipContainerBase(Context context) {
        super(context);
        applyDefaultStyle(context);
    }

    public TooltipContainerBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyDefaultStyle(context);
    }

    public TooltipContainerBase(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyDefaultStyle(context);
    }

    private void applyDefaultStyle(Context context) {
        // vertical orientation
        setOrientation(1);
        // 4dp is converted to pixels and rounded; at density 2.0 this gives 8px, at density 1.5 it
        // gives 6px.
        final int padding = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4.0F, context.getResources().getDisplayMetrics()));
        setPadding(padding, padding, padding, padding);
    }

    @Override
    public abstract int getTooltipContainerBackgroundColor();
}
