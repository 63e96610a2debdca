/*
 * Value object for one time-series sample: a time in seconds since the epoch, a value, and an
 * all-time change. The fields are private and have no setters, so a point never changes after
 * construction, and equality compares all three fields.
 */
package app.portfolio2;

public final class HistoricalPoint {
    private long secondsSinceEpoch;
    private double value;
    private double allTimeChange;

    public HistoricalPoint(long secondsSinceEpoch, double value, double allTimeChange) {
        this.secondsSinceEpoch = secondsSinceEpoch;
        this.value = value;
        this.allTimeChange = allTimeChange;
    }

    public final double getAllTimeChange() {
        return this.allTimeChange;
    }

    public final long getSecondsSinceEpoch() {
        return this.secondsSinceEpoch;
    }

    public final double getValue() {
        return this.value;
    }

    /**
     * Doubles are compared with Double.compare rather than ==, so NaN equals NaN and 0.0 differs
     * from -0.0. This keeps equals consistent with the Double.hashCode values used below.
     */
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof HistoricalPoint)) {
            return false;
        } else {
            HistoricalPoint other2 = (HistoricalPoint) other;
            if (this.secondsSinceEpoch != other2.secondsSinceEpoch) {
                return false;
            } else if (Double.compare(this.value, other2.value) != 0) {
                return false;
            } else {
                return Double.compare(this.allTimeChange, other2.allTimeChange) == 0;
            }
        }
    }

    /**
     * Equal points give equal hashes because each field hash follows the same rules that equals
     * applies to that field.
     */
    public int hashCode() {
        return (((Long.hashCode(this.secondsSinceEpoch) * 31) + Double.hashCode(this.value)) * 31) + Double.hashCode(this.allTimeChange);
    }

    public String toString() {
        return "SharedSummaryPDFRequestHistoricalPoint(secondsSinceEpoch=" + this.secondsSinceEpoch + ", value=" + this.value + ", allTimeChange=" + this.allTimeChange + ")";
    }
}
