package elements;

/**
 * A part of a chart that can be asked to redraw itself.
 */
public interface ChartElement {

    void refresh2();
}
