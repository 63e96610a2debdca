package chart.render;

/**
 * Marker type with no members of its own; it ties a pie series definition to the segment series.
 */
public interface PieSeriesDefinition extends SegmentSeriesApi
{
}
