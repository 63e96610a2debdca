/*
 * Tooltip contract for one series, combining TooltipView, TooltipModifier and StyleReceiver with
 * access to the series data and a Canvas hook, h2. Its default methods do nothing but forward to
 * addObserver, removeObserver, update, attach and detach, so overriding one of those also changes
 * its alias.
 */
package com.ixvevio.charting.visuals.renderableSeries.tooltips;

import android.graphics.Canvas;

import chart.interaction.TooltipData;
import chart.interaction.TooltipModifier;
import app.disposable.ViewAttacher;
import app.style.StyleReceiver;
import chart.interaction.HitTestInfo;
import services.ServiceContainer;

public interface SeriesTooltip extends TooltipView, TooltipModifier, StyleReceiver {
    TooltipData getSeriesInfo();

    void h2(Canvas canvas);

    /** Adds the tooltip's view to the container. */
    default void a(ViewAttacher container) {
        addObserver(container);
    }

    /** Takes the tooltip's view out of the container. */
    default void b(ViewAttacher container) {
        removeObserver(container);
    }

    /**
     * useInterpolation is passed as update's second parameter, which SeriesTooltipBase calls
     * isLimitedToScreen.
     */
    default void N(HitTestInfo hitTestInfo, boolean useInterpolation) {
        update(hitTestInfo, useInterpolation);
    }

    default void F3(ServiceContainer services) {
        attach(services);
    }

    default void n0() {
        detach();
    }
}
