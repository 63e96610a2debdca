/*
 * Converts a length in density-independent pixels to whole device pixels.
 */
package util;

public interface DensityConverter {
    public int toPx(float dps);
}
