/*
 * An immutable pixel size; EMPTY is one shared zero-by-zero instance.
 */
package geometry;

/**
 * A width and height in pixels.
 */
public final class LayoutSize {

    public static final LayoutSize EMPTY = new LayoutSize(0, 0);

    public final int width;
    public final int height;

    public LayoutSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
