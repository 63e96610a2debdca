/*
 * Paint whose colour comes from a linear gradient fill. Visibility, colour, equality and hash
 * combine PaintBase's shared settings with the gradient's.
 */
package app.graphics;

public class LinearGradientPaint extends PaintBase {

    public final LinearGradientFill gradient;

    public LinearGradientPaint(LinearGradientFill gradient, boolean antiAlias, float alphaScale, float[] dashPattern) {
        super(antiAlias, alphaScale, dashPattern);
        this.gradient = gradient;
    }

    @Override
    public boolean isVisible() {
        // LinearGradientFill always reports visible, so only the base settings decide.
        return super.isVisible() && gradient.isVisible();
    }

    @Override
    public int getColor() {
        // The gradient's first colour.
        return gradient.getFillColor();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }

        LinearGradientPaint that = (LinearGradientPaint) o;

        return gradient.equals(that.gradient);
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + gradient.hashCode();
        return result;
    }
}
