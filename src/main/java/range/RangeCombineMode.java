/*
 * Chooses which bounds combineWith takes from the other range.
 */
package range;

public enum RangeCombineMode {
    MinMax,
    Max,
    Min
}
