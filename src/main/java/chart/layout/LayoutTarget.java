package chart.layout;

import android.graphics.Rect;

public interface LayoutTarget
{
    /**
     * Get the layout rectangle of this target.
     * @return rectangular outline
     */
    Rect getLayoutRect();

    /**
     * Get target height in pixels.
     * @return target height
     */
    int getLayoutHeight();

    /**
     * Get target width in pixels.
     * @return target width
     */
    int getLayoutWidth();

    /**
     * Set this target's position and size.
     * @param left left coordinate to layout in pixels
     * @param top top coordinate to layout in pixels
     * @param right right coordinate to layout in pixels
     * @param bottom bottom coordinate to layout in pixels
     */
    void setBounds(int left, int top, int right, int bottom);
}
