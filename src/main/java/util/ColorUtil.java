/*
 * Alpha and contrast helpers over packed ARGB ints; every opacity is clamped to 0..1 before it
 * becomes an alpha byte.
 */
package util;

import android.graphics.Color;

/**
 * ARGB colour helpers.
 */
public final class ColorUtil {

    public static int getAlpha(int color) {
        return Color.alpha(color);
    }

    /** The colour with its alpha set to opacity (0..1) of full. */
    public static int withOpacity(int color, float opacity) {
        // Opacity 0.5 gives round(127.5) = 128, so 0xFF336699 becomes 0x80336699.
        return (color & 0x00FFFFFF) | (Math.round(255 * Math.max(0f, Math.min(1f, opacity))) << 24);
    }

    /** The colour with its own alpha scaled by opacity (0..1). */
    public static int applyOpacity(int color, float opacity) {
        // Alpha 128 at opacity 0.5 gives 128/255 × 0.5 ≈ 0.251, which rounds back to alpha 64.
        return withOpacity(color, Color.alpha(color) / 255f * opacity);
    }

    /** Opacity 0..1 as a paint alpha 0..255. */
    public static int toAlpha(float opacity) {
        return Math.round(255 * Math.max(0f, Math.min(1f, opacity)));
    }

    /** Black or white, whichever reads better on the colour. */
    public static int getContrastColor(int color) {
        // Alpha is ignored; pure red scores 0.299 and gets white, pure yellow scores 0.886 and
        // gets black.
        double luminance = (0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color)) / 255;
        return luminance > 0.5 ? Color.BLACK : Color.WHITE;
    }

    private ColorUtil() {
    }
}
