/*
 * Holds the axis lists that a subclass reads on each pointer event. The setters replace the list
 * reference, so the subclass always reads the latest list the modifier handed in.
 */
package chart.tooltip;

import observable.ObservableList;

/**
 * A behaviour that works against the chart's axes (the axis labels at the pointer): the modifier
 * hands it the X and Y axes it follows, or null for none.
 */
public abstract class ListenerSetup extends ChartModifierBase {

    protected ObservableList xAxes;
    protected ObservableList yAxes;

    protected ListenerSetup(Class apiType) {
        super(apiType);
    }

    public void setXAxes(ObservableList axes) {
        xAxes = axes;
    }

    public void setYAxes(ObservableList axes) {
        yAxes = axes;
    }
}
