/*
 * Names the four corners a position can be given as.
 */
package chart.interaction2;

public enum CornerPosition {
  TopLeft,
  TopRight,
  BottomLeft,
  BottomRight
}
