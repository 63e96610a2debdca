/*
 * Holds one constant, so every clipped pan keeps to the same range.
 */
package modes;

/**
 * The range that a clipped pan keeps inside: MaximumRange is the whole range of the data.
 */
public enum RangeMode {
    MaximumRange
}
