/*
 * Names the eight directions AnchorUtil can push an anchor point toward.
 */
package chart.interaction2;

public enum AnchorPosition {
  Left,
  Top,
  Right,
  Bottom,
  TopLeft,
  TopRight,
  BottomLeft,
  BottomRight
}
