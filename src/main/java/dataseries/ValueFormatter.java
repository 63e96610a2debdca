/*
 * It has a single method, so a lambda can implement it.
 */
package dataseries;

/**
 * Formats the values of a data series for its tooltips.
 */
public interface ValueFormatter {

    CharSequence format(Comparable value);
}
