/*
 * Holds the state shared by tooltip modifiers, namely the tooltip group, the series scope and the
 * enabled flag, together with the rules for which series take part and which hits count.
 * setTooltipGroup tells subclasses of a new group through onGroupChanged, and mapToTooltip looks
 * up a series' tooltip for this modifier's api type.
 */
package chart.tooltip;

import functional.SeriesTooltipMapper;
import chart.interaction.HitTestInfo;
import chart.interaction2.SeriesScope;
import chart.render.RenderableSeriesApi;
import com.ixvevio.charting.visuals.renderableSeries.tooltips.SeriesTooltip;
import observable.ObservableList;

public abstract class TooltipModifierBase extends ChartModifierBase implements SeriesTooltipMapper
{
    private ObservableList tooltipGroup;
    private SeriesScope seriesMode = SeriesScope.AllVisibleSeries;
    private boolean tooltipsEnabled;

    /**
     * AllSeries takes any series; the other scopes test visibility or selectability, and a scope
     * not listed here matches nothing.
     */
    private boolean matchesSeriesMode(RenderableSeriesApi series) {
        SeriesScope mode = getSeriesMode();
        return  mode == SeriesScope.AllSeries ||
                (series.isVisible()      && mode == SeriesScope.AllVisibleSeries) ||
                (series.isSelectable()   && mode == SeriesScope.SelectedSeries)||
                (!series.isSelectable() && mode == SeriesScope.UnselectedSeries);
    }

    @Override
    public Object mapToTooltip(Object item) {
        return getTooltipFor((RenderableSeriesApi) item);
    }

    public SeriesTooltip getTooltipFor(RenderableSeriesApi series) {
        return series.getModifierGroup().getTooltip(this.apiType);
    }

    public final ObservableList getTooltipGroup() {
        return tooltipGroup;
    }

    public final SeriesScope getSeriesMode() {
        return seriesMode;
    }

    public final boolean isTooltipsEnabled() {
        return tooltipsEnabled;
    }

    /**
     * Needs a non-empty result with both hit and withinX set; subclasses may override it with a
     * different rule.
     */
    public boolean isValidHit(HitTestInfo hitResult) {
        return !hitResult.isEmpty() && hitResult.hit && hitResult.withinX;
    }

    /**
     * Null series and series without a data series are skipped.
     */
    public boolean isSeriesActive(RenderableSeriesApi series) {
        return series!=null && matchesSeriesMode(series) && series.hasDataSeries();
    }

    public TooltipModifierBase(Class apiType) {
        super(apiType);
    }

    public abstract void onGroupChanged();

    /**
     * Compares by reference, so setting the same list again does not call onGroupChanged.
     */
    public final void setTooltipGroup(ObservableList group) {
        if (tooltipGroup != group) {
            tooltipGroup = group;
            onGroupChanged();
        }
    }

    /**
     * Read at each isSeriesActive call, so a change applies from the next hit test.
     */
    public final void setSeriesMode(SeriesScope value) {
        seriesMode = value;
    }

    public final void setTooltipsEnabled(boolean value) {
        tooltipsEnabled = value;
    }
}
