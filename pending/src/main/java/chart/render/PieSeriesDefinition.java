package chart.render;

/**
 * Marker type with no members; it only ties a pie series definition to ChartEvent.
 */
public interface PieSeriesDefinition extends ChartEvent
{
}
