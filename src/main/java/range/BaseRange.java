/*
 * Keeps a min/max pair of comparable values plus a list of change observers. A value type object
 * handles comparing, converting from double and span arithmetic. Each setter that changes a bound
 * saves the old values, stores the new ones, then tells every observer with a code: 0 for both
 * bounds, 1 for max, 2 for min. setRange and the methods built on it skip notification when
 * nothing changed, but setRangeAndNotify and setRangeRaw always notify.
 */
package range;

import java.util.ArrayList;
import java.util.Objects;

public abstract class BaseRange<T extends Comparable<T>> implements Range {

    /**
     * Guarded by this instance's lock; addObserver keeps it free of duplicates.
     */
    private final ArrayList<RangeObserver> observers = new ArrayList<>();
    protected final sj.f_2 valueType;
    private T max;
    private T min;

    public BaseRange(T min, T max, sj.f_2 valueType) {
        this.min = min;
        this.max = max;
        this.valueType = valueType;
    }

    public BaseRange(BaseRange<T> range, sj.f_2 valueType) {
        this(range.min, range.max, valueType);
    }

    @SuppressWarnings("ConstantConditions")
    private void setClamped(T min, T max) {
        T clampedMin;
        if (valueType.compare(this.min, min) < 0) {
            clampedMin = min;
        } else {
            clampedMin = this.min;
        }

        if (valueType.compare(clampedMin, max) > 0) {
            clampedMin = max;
        }

        if (valueType.compare(this.max, max) <= 0) {
            max = this.max;
        }

        setRange(clampedMin, valueType.compare(max, min) >= 0 ? max : min);
    }

    /**
     * Holds the lock while observers run, so a listener that blocks here also blocks addObserver
     * and removeObserver.
     */
    private synchronized void notifyObservers(T oldMin, T oldMax, T newMin, T newMax, int minOrMax) {
        int observersCount = observers.size();
        for (int i = 0; i < observersCount; i++) {
            observers.get(i).onRangeChanged(oldMin, oldMax, newMin, newMax, minOrMax);
        }
    }

    @Override
    public final synchronized void removeObserver(RangeObserver aRangeObserver) {
        observers.remove(aRangeObserver);
    }

    @Override
    public abstract Range clone();

    @Override
    public final void clipTo(double aDoubleMin, double aDoubleMax, Range aRange) {
        // Example: clipTo(-5, 50, r) where r spans 0 to 10 sets the range to 0 and 10, after each
        // bound is converted through valueType.f.
        setRangeDouble(Math.max(aDoubleMin, aRange.getMinAsDouble()), Math.min(aDoubleMax, aRange.getMaxAsDouble()));
    }

    @Override
    public final sj.f_2 getValueType() {
        return valueType;
    }

    @Override
    public final void setRange(Comparable aMin, Comparable aMax) {
        // Objects.equals is null-safe, so null bounds compare without throwing; when neither bound
        // differs, no observer is called.
        if (!Objects.equals(min, aMin) || !Objects.equals(max, aMax)) {
            // With T erased, this cast checks nothing, so a value of the wrong type fails only
            // later, when it is compared or used.
            setRangeAndNotify((T) aMin, (T) aMax);
        }
    }

    @Override
    public final void copyFrom(Range aRange) {
        setRange(aRange.getMin(), aRange.getMax());
    }

    @Override
    public final void addObserver(RangeObserver aRangeObserver) {
        mj.f_2.g(aRangeObserver, "observer");
        synchronized (this) {
            if (!observers.contains(aRangeObserver)) {
                observers.add(aRangeObserver);
            }
        }
    }

    public final void setMax(Comparable aMax) {
        if (!Objects.equals(max, aMax)) {
            T oldMax = max;
            max = (T) aMax;
            // Code 1 marks a max-only change, so min is passed as both the old and the new min;
            // setMin below does the same with code 2.
            notifyObservers(min, oldMax, min, (T) aMax, 1);
        }
    }

    public final void setMin(Comparable aMin) {
        if (!Objects.equals(min, aMin)) {
            T oldMin = min;
            min = (T) aMin;
            notifyObservers(oldMin, max, (T) aMin, max, 2);
        }
    }

    /**
     * Unlike setRange, this notifies with code 0 even when both bounds are unchanged.
     */
    public final void setRangeAndNotify(T min, T max) {
        T oldMin = this.min;
        T oldMax = this.max;
        this.min = min;
        this.max = max;
        notifyObservers(oldMin, oldMax, min, max, 0);
    }

    @Override
    public final T getMin() {
        return min;
    }

    @Override
    @SuppressWarnings({"EqualsWhichDoesntCheckParameterClass", "CastInsideInstanceOf", "rawtypes"})
    public boolean equals(Object o) {
        // Requires non-null bounds and treats only ranges of the same class as equal, so a
        // DoubleRange never equals a FloatRange.
        if (!(this == o)) {
            if (o == null || getClass() != o.getClass()) {
                return false;
            } else {
                BaseRange range = (BaseRange) o;
                if (!max.equals(range.max)) {
                    return false;
                } else {
                    return min.equals(range.min);
                }
            }
        }
        return true;
    }

    @Override
    @SuppressWarnings("SuspiciousNameCombination")
    public final void setRangeDouble(double min, double max) {
        setRange((Comparable) valueType.f(min), (Comparable) valueType.f(max));
    }

    @Override
    public final T getMax() {
        return max;
    }

    @SuppressWarnings("Duplicates")
    @Override
    public final void combineWith(Range aRange, RangeCombineMode aRangeCombineMode) {
        T min;
        T max;
        // Max keeps this min and takes the other max; Min takes the other min and keeps this max;
        // MinMax takes both from the other. The chosen pair is then clamped against the current
        // bounds.
        switch (aRangeCombineMode) {
            case Max:
                min = this.min;
                max = (T) aRange.getMax();
                break;
            case Min:
                min = (T) aRange.getMin();
                max = this.max;
                break;
            default:
                min = (T) aRange.getMin();
                max = (T) aRange.getMax();
        }

        setClamped(min, max);
    }

    @Override
    public int hashCode() {
        // Uses the same fields as equals, so equal ranges hash alike; a null bound throws
        // NullPointerException.
        int result = max.hashCode();
        result = 31 * result + min.hashCode();
        return result;
    }

    @Override
    public final void intersectWith(Range aRange) {
        setClamped((T) aRange.getMin(), (T) aRange.getMax());
    }

    @Override
    public final boolean isOrdered() {
        return min.compareTo(max) <= 0;
    }

    @Override
    public T getSpan() {
        // The span is whatever valueType.g returns for max and then min.
        return (T) valueType.g(max, min);
    }

    @Override
    public boolean isSpanZero() {
        return getSpan().compareTo((T) valueType.d()) == 0;
    }

    @Override
    public final void setRangeRaw(double min, double max) {
        // Skips setRange's equality check, so observers hear this call even when nothing changed.
        setRangeAndNotify((T) valueType.f(min), (T) valueType.f(max));
    }

    @Override
    public boolean isValidValues() {
        return mj.a_2.k(min) && mj.a_2.k(max);
    }

    @Override
    public final void setRangeLimited(Comparable aMin, Comparable aMax) {
        setRange(mj.a_2.p(min, aMin), mj.a_2.o(max, aMax));
    }

    @Override
    public String toString() {
        return String.format("%s (Min = %s, Max = %s)", getClass().toString(), min.toString(), max.toString());
    }
}
