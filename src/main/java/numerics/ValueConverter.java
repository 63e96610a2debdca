/*
 * Takes any Comparable and returns one double for it per call.
 */
package numerics;

/**
 * Turns a series value (a number or a date) into the double that coordinates are computed from.
 */
public interface ValueConverter {

    double toDouble(Comparable<?> value);
}
