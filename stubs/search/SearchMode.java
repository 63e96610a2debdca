// Stand-in for the chart library's search mode of sorted-list lookups (outside com.ixvevio chart
// library; its callers name it also as rj.b_2 and under shared.core/sdk.internal packages).
package search;

public enum SearchMode {
    /** The exact match only, else -1. */
    Exact,
    /** The index of the closest value. */
    Nearest,
    /** The last index whose value is at most the one sought. */
    RoundDown,
    /** The first index whose value is at least the one sought. */
    RoundUp
}
