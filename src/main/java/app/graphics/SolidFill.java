/*
 * Fill with one colour int. Visibility, equality and hash depend only on that colour.
 */
package app.graphics;

import android.graphics.Paint;

import util.ColorUtil;

public class SolidFill extends FillStyle {
    public final int color;

    public SolidFill(int color) {
        this.color = color;
    }

    @Override
    public boolean isVisible() {
        // Invisible when ColorUtil reports a zero alpha for the colour.
        return (ColorUtil.getAlpha(color) > 0);
    }

    @Override
    public int getFillColor() {
        return color;
    }

    @Override
    public void applyToPaint(Paint paint, int x, int y, int width, int height) {
        // The rectangle is ignored: a solid colour needs only the fill style and colour on the
        // paint.
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(color);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        SolidFill solidFill = (SolidFill) o;

        return color == solidFill.color;
    }

    @Override
    public int hashCode() {
        // The colour itself serves as the hash, consistent with equals comparing only the colour.
        return color;
    }
}
