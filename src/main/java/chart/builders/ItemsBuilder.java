/*
 * Collects pie segments into one BaseChart target, a new DonutRenderableSeries in the default
 * builder, and sets its title.
 */
package chart.builders;

import java.util.Collections;

import android.util.DisplayMetrics;

import chart.render.BaseChart;
import chart.render.DonutRenderableSeries;
import chart.render.PieSegment;

public abstract class ItemsBuilder {

    protected final BaseChart target;
    protected final DisplayMetrics metrics;

    public ItemsBuilder(BaseChart target, DisplayMetrics metrics) {
        this.target = target;
        this.metrics = metrics;
    }

    public BaseChart getTarget() {
        return target;
    }

    public abstract ItemsBuilder self();

    /**
     * Appends to the target's series list in argument order. With no arguments nothing changes,
     * duplicates are added again, and a null array makes Collections.addAll throw
     * NullPointerException.
     */
    public ItemsBuilder addItems(PieSegment... items) {
        Collections.addAll(target.getSeriesList(), items);
        return self();
    }

    public ItemsBuilder setName(String name) {
        target.setTitle(name);
        return self();
    }

    public static class ListItemsBuilder extends ItemsBuilder {

        public ListItemsBuilder(DisplayMetrics metrics) {
            super(new DonutRenderableSeries(), metrics);
        }

        @Override
        public ListItemsBuilder self() {
            return this;
        }
    }

}
