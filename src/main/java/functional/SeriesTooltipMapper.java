package functional;

public interface SeriesTooltipMapper {

    /**
     * Maps one data point to another untyped object, so it fits a lambda.
     */
    Object apply(Object dataPoint);
}
