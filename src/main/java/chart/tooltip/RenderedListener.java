/*
 * Builds its tooltip list from the mapper it is given, and keeps an anchor point that is reused in
 * place. onStyleReady passes a style on to every tooltip, so each item in the list must be a
 * SeriesTooltip or the cast throws.
 */
package chart.tooltip;

import android.graphics.PointF;

import com.ixvevio.charting.visuals.renderableSeries.tooltips.SeriesTooltip;

import app.style.SeriesStyle;
import functional.SeriesTooltipMapper;
import observable.ReadOnlyObservableList;

/**
 * A group of tooltips, one per series of the source list the modifier sets, and the point they
 * are anchored at.
 */
public class RenderedListener {

    public final ReadOnlyObservableList tooltips;
    public final PointF point = new PointF();

    public RenderedListener(SeriesTooltipMapper mapper) {
        tooltips = new ReadOnlyObservableList(mapper);
    }

    public void onStyleReady(SeriesStyle style) {
        for (Object tooltip : tooltips) {
            ((SeriesTooltip) tooltip).onStyleReady(style);
        }
    }
}
