/*
 * Contract for a min/max range of comparable values, covering observers, copying, clipping,
 * combining, intersecting, scaling, and setting bounds from objects or doubles.
 */
package range;

public interface Range extends Cloneable {

    void addObserver(RangeObserver aRangeObserver);

    /*sets the given interval, limited to the min and max of aRange*/
    void clipTo(double aDoubleMin, double aDoubleMax, Range aRange);

    Range clone();

    /**
     * BaseRange picks each bound from one side according to the mode, then clamps the pair against
     * its own bounds.
     */
    void combineWith(Range aRange, RangeCombineMode aRangeCombineMode);

    void copyFrom(Range aRange);

    Comparable getMax();

    double getMaxAsDouble();

    Comparable getMin();

    double getMinAsDouble();

    Comparable getSpan();

    sj.f_2 getValueType();

    void intersectWith(Range aRange);

    @SuppressWarnings("UnusedReturnValue")
    boolean isOrdered();

    boolean isSpanZero();

    void removeObserver(RangeObserver aRangeObserver);

    void scaleRange(double negativeScale, double positiveScale);

    void setRange(Comparable aMin, Comparable aMax);

    void setRangeDouble(double aMin, double aMax);

    void setRangeLimited(Comparable aMin, Comparable aMax);

    /**
     * In BaseRange, this setter notifies observers even when the bounds are unchanged.
     */
    void setRangeRaw(double minValue, double maxValue);

    boolean isValidValues();
}
