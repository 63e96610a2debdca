/*
 * Clamps into [min, max]; if min exceeds max, the result is always min.
 */
package utils;

public final class MathUtil {

    public static double clamp(double value, double min, double max) {
        return Math.max(min, Math.min(max, value));
    }

    public static int clampInt(int value, int min, int max) {
        return Math.max(min, Math.min(max, value));
    }

    private MathUtil() {
    }
}
