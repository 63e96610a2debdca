/*
 * Names four gesture kinds: single tap, double tap, long press, fling.
 */
package chart.interaction2;

public enum GestureType {
	SingleTap,
	DoubleTap,
	LongPress,
	Fling,
}
