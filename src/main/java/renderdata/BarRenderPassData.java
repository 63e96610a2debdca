/*
 * Adds two per-pass floats for bars; both are 0 until a pass sets them.
 */
package renderdata;

/**
 * Render pass data of a bar series: the points plus the width of a bar and the pixel row the bars
 * stand on.
 */
public class BarRenderPassData extends XyRenderPassData {
    public float barWidth;
    public float baseCoord;
}
