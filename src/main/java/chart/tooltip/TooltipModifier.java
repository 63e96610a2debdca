/*
 * The constructor adds one group, and the tooltips in that group are mapped by this modifier
 * itself.
 */
package chart.tooltip;

/**
 * The tooltips of a modifier that shows one tooltip per series at the pointer's x, in one group.
 */
public class TooltipModifier extends MultiSeriesTooltipModifier {

    public TooltipModifier(Class apiType) {
        super(apiType);
        tooltipGroups.add(new RenderedListener(this));
    }
}
