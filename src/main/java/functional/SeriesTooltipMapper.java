package functional;

public interface SeriesTooltipMapper {

    /**
     * Maps one data point to another untyped object, so it fits a lambda.
     */
    default Object apply(Object dataPoint) {
        return mapToTooltip(dataPoint);
    }

    /** The tooltip of a series: the projection under the name the tooltip modifiers give it. */
    Object mapToTooltip(Object item);
}
