/*
 * Holds the value, title, fill, label text and outline stroke of one pie segment, with two
 * separate listener lists, each registered and removed by its own pair of calls.
 */
package chart.render;

import app.graphics.FillStyle;
import app.graphics.TextStyle;
import app.style.SeriesStyle;
import graphics.StrokeStyle;

/**
 * One value of a segment chart (a pie segment): its value, title, fill and label style, and the
 * listeners told when its value or its selection changes.
 */
public interface ValueSeriesApi {

    double getValue();

    void setValue(double value);

    String getTitle();

    void setTitle(String value);

    void setPointMarker(FillStyle value);

    void setLabelPlacement(TextStyle value);

    boolean isSelectable();

    void addValueListener(ElementListener listener);

    void removeValueListener(ElementListener listener);

    void addChangeListener(ElementListener listener);

    void removeChangeListener(ElementListener listener);

    FillStyle getPointMarker();

    TextStyle getLabelPlacement();

    /** The stroke that outlines the segment. */
    StrokeStyle getLabelStyle();

    void onStyleReady(SeriesStyle style);
}
