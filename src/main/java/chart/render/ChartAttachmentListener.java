/*
 * Callback BaseChart invokes with itself when its visible or selectable flag changes.
 */
package chart.render;

public interface ChartAttachmentListener
{
    void onChanged(SegmentSeriesApi segmentSeriesApi);
}
