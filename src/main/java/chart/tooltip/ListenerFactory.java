/*
 * Adds nothing to FloatingTooltipModifier; it only passes the modifier type and the layout id
 * through.
 */
package chart.tooltip;

/**
 * The floating tooltip of a modifier, in the tooltip container that the given layout inflates.
 */
public class ListenerFactory extends FloatingTooltipModifier {

    public ListenerFactory(Class apiType, int layoutId) {
        super(apiType, layoutId);
    }
}
