/*
 * Lists two line connection modes, ClosedLines and Gaps.
 */
package chart.render;

public enum LineConnectionMode
{
    ClosedLines,
    Gaps
}
