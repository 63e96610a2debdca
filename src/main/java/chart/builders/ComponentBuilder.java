/*
 * Sets up one ValueSeriesApi target, a new PieSegment in the default builder, by forwarding each
 * chained setter's value to it.
 */
package chart.builders;

import android.util.DisplayMetrics;

import app.graphics.SolidFill;
import app.graphics.TextStyle;

import chart.render.PieSegment;
import chart.render.ValueSeriesApi;

public abstract class ComponentBuilder {

    protected final ValueSeriesApi target;
    protected final DisplayMetrics metrics;

    public ComponentBuilder(ValueSeriesApi target, DisplayMetrics metrics) {
        this.target = target;
        this.metrics = metrics;
    }

    public ValueSeriesApi getTarget() {
        return target;
    }

    public abstract ComponentBuilder self();

    /**
     * The value is not kept as an index: it is wrapped in a SolidFill, the same wrapper
     * BandSeriesBuilder uses for its fill colors, and given to setPointMarker.
     */
    public ComponentBuilder setItemIndex(int item) {
        target.setPointMarker(new SolidFill(item));
        return self();
    }

    public ComponentBuilder setLabel(String label) {
        target.setTitle(label);
        return self();
    }

    public ComponentBuilder setTextStyle(TextStyle textStyle) {
        // The text style is handed to setLabelPlacement on the target.
        target.setLabelPlacement(textStyle);
        return self();
    }

    /**
     * Radius reaches the target as its value through setValue; no range check is made here.
     */
    public ComponentBuilder setRadius(double radius) {
        target.setValue(radius);
        return self();
    }

    public static class DefaultComponentBuilder extends ComponentBuilder {

        public DefaultComponentBuilder(DisplayMetrics metrics) {
            super(new PieSegment(), metrics);
        }

        @Override
        public DefaultComponentBuilder self() {
            return this;
        }
    }

}
