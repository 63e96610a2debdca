/*
 * Choices for which series the renderer's series mode covers.
 */
package chart.interaction2;

public enum SeriesScope {
  AllSeries,
  AllVisibleSeries,
  SelectedSeries,
  UnselectedSeries
}
