package com.ixvevio.charting.modifiers.behaviors;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.LinearLayout;

import com.ixvevio.charting.visuals.layout.LinearViewContainer;

/**
 * Represents base functionality for the tooltip container, which is a standard linear view container.
 * <ul>
 * <li>The container orientation will be set to {@link android.widget.LinearLayout#VERTICAL} by default.</li>
 * <li>The container padding will be set to 4 dp for each side.</li>
 * </ul>
 */
public abstract class TooltipContainerBase extends LinearViewContainer implements f_2 {

    public TooltipContainerBase(Context context) {
        super(context);
        configureContainer(context);
    }

    public TooltipContainerBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        configureContainer(context);
    }

    public TooltipContainerBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        configureContainer(context);
    }

    /**
     * Override this method and return the required background color.
     */
    @Override
    public abstract int getTooltipContainerBackgroundColor();

    /**
     * All three constructors call this after super, so the vertical orientation and padding set
     * here replace any values from attributes or style.
     */
    private void configureContainer(Context context) {
        setOrientation(LinearLayout.VERTICAL);
        final int paddingDp = 4;
        // Converts dp to pixels for the current density and rounds to the nearest pixel. For
        // example, 4 dp becomes 8 px at density 2.0, 6 px at 1.5 and 3 px at 0.75.
        final int paddingPx = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, paddingDp, context.getResources().getDisplayMetrics()));
        setPadding(paddingPx, paddingPx, paddingPx, paddingPx);
    }
}
