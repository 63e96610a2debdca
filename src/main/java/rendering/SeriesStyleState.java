package rendering;

/**
 * A parameter of the pie and doughnut drawing contract (chart.render.PieSeriesRenderer); no caller
 * reads a member of it.
 */
public interface SeriesStyleState {
}
