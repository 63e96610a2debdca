/*
 * A stateless contract that moves values of one type to doubles and back, with that type's bounds.
 */
package conversion;

/**
 * Turns values of one series value type to and from doubles, and gives the bounds of the type.
 */
public interface ValueConverter {

    Comparable fromDouble(double value);

    double toDouble(Comparable value);

    /** The smallest value of the type. */
    Comparable getMin();

    /** The largest value of the type. */
    Comparable getMax();
}
