/*
 * Collects typeface, size and color and creates a new TextStyle on each build; the typeface always
 * stays Typeface.DEFAULT.
 */
package chart.builders;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import app.graphics.TextStyle;

public class TextStyleBuilder {

    private final DisplayMetrics metrics;
    private Typeface typeface = Typeface.DEFAULT;
    /**
     * Used raw if setTextSize is never called; only values given to the setter are converted by
     * the metrics.
     */
    private float textSize = 16;
    private int textColor = Color.BLACK;

    public TextStyleBuilder(Context context) {
        this(context.getResources().getDisplayMetrics());
    }

    public TextStyleBuilder(DisplayMetrics metrics) {
        this.metrics = metrics;
    }

    public TextStyle build() {
        return new TextStyle(typeface, textSize, textColor);
    }

    public TextStyleBuilder setColor(int textColor) {
        this.textColor = textColor;
        return this;
    }

    /**
     * For example, 12 with COMPLEX_UNIT_SP at a scaled density of 2 gives 24.
     */
    public TextStyleBuilder setTextSize(float textSize, int unit) {
        this.textSize = TypedValue.applyDimension(unit, textSize, metrics);
        return this;
    }
}
