/*
 * Immutable pair of integer width and height, with equality by value and two shared constants.
 */
package functional;

public final class LayoutSize {
    public static final LayoutSize ZERO = new LayoutSize(0, 0);
    public static final LayoutSize ONE = new LayoutSize(1, 1);

    public final int width;
    public final int height;

    public LayoutSize(final int width, final int height) {
        this.width = width;
        this.height = height;
    }

    /**
     * Compares fields rather than identity, so a separately built 0x0 instance also counts as
     * zero.
     */
    public boolean isZero() {
        return width == ZERO.width && height == ZERO.height;
    }

    public boolean isOne() {
        return width == ONE.width && height == ONE.height;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        // The exact class check, rather than instanceof, keeps equals symmetric; the class is
        // final anyway.
        if (obj == null || LayoutSize.class != obj.getClass()) return false;

        final LayoutSize ls = (LayoutSize) obj;
        if (height == ls.height && width == ls.width) return true;
        return false;
    }

    @Override
    public int hashCode() {
        int result = width;
        // For width 2 and height 3 this gives 31*2+3 = 65. Equal sizes therefore always hash
        // alike.
        return 31 * result + height;
    }

    @Override
    public String toString() {
        return "Size{" +
                "width=" + width +
                ", height=" + height +
                '}';
    }
}
