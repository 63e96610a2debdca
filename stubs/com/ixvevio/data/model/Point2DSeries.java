// Stand-in for the chart library's series of 2-D points (com.ixvevio, not served by any registry):
// the data that a series drawer (app.drawing.SeriesDrawer) draws; no drawer of this app reads it.
package com.ixvevio.data.model;

public interface Point2DSeries {
}
