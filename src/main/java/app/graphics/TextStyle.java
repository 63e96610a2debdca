/*
 * Text appearance (typeface, size and colour) that can be copied onto an Android Paint or a
 * TextView. Equality and hashing cover all three fields.
 */
package app.graphics;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.widget.TextView;

import util.ColorUtil;

public class TextStyle extends StyleBase {

    /**
     * Default: the platform's default typeface, size 16 and black.
     */
    public static final TextStyle DEFAULT = new TextStyle(16f, Color.BLACK);

    public final float textSize;
    public final int textColor;
    public final Typeface typeface;

    public TextStyle(float textSize, int textColor) {
        this(Typeface.DEFAULT, textSize, textColor);
    }

    public TextStyle(Typeface typeface, float textSize, int textColor) {
        this.typeface = typeface;
        this.textSize = textSize;
        this.textColor = textColor;
    }

    @Override
    public boolean isVisible() {
        // Invisible when ColorUtil reports a zero alpha for the text colour.
        return (ColorUtil.getAlpha(textColor) > 0);
    }

    public void applyToPaint(Paint paint) {
        paint.setTypeface(typeface);
        paint.setColor(textColor);
        paint.setTextSize(textSize);
    }

    public void applyToView(TextView view) {
        // COMPLEX_UNIT_PX makes the view read textSize as raw pixels, the same unit
        // Paint.setTextSize uses, so both targets get the same size.
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        view.setTextColor(textColor);
        view.setTypeface(typeface);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        TextStyle textStyle = (TextStyle) o;

        // typeface.equals needs a non-null typeface; the two-argument constructor always supplies
        // Typeface.DEFAULT.
        return Float.compare(textStyle.textSize, textSize) == 0
                && textColor == textStyle.textColor
                && typeface.equals(textStyle.typeface);
    }

    @Override
    public int hashCode() {
        int result = typeface.hashCode();
        // Both 0.0f and -0.0f sizes hash as 0, while Float.compare in equals still tells them
        // apart.
        result = 31 * result + (textSize != 0.0f ? Float.floatToIntBits(textSize) : 0);
        result = 31 * result + textColor;
        return result;
    }
}
