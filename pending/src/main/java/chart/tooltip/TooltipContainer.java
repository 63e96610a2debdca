package chart.tooltip;

/**
 * The view that holds a modifier's tooltips; their text contrasts with its background.
 */
public interface TooltipContainer {

    int getTooltipContainerBackgroundColor();
}
