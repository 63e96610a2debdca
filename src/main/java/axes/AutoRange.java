/*
 * The three auto-range policies an axis reports through getAutoRange.
 */
package axes;

/**
 * When an axis fits its visible range to the data: once at the first draw, before every draw, or
 * never.
 */
public enum AutoRange {
    Once,
    Always,
    Never
}
