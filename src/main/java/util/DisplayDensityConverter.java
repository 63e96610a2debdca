/*
 * Converts dp to pixels using display metrics read once at construction.
 */
package util;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;

public final class DisplayDensityConverter implements DensityConverter {
    private final DisplayMetrics displayMetrics;

    public DisplayDensityConverter(Context context) {
        displayMetrics = context.getResources().getDisplayMetrics();
    }

    private int toPixels(int unit, float value) {
        // The result is rounded to the nearest pixel: at density 1.5, 5 dp is 7.5 and becomes 8.
        return Math.round(TypedValue.applyDimension(unit, value, displayMetrics));
    }

    @Override
    public int toPx(float v) {
        return toPixels(TypedValue.COMPLEX_UNIT_DIP, v);
    }
}
