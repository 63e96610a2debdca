/*
 * Read-only contract for the look of a series: stroke, fill and text styles, theme resource ids,
 * and marker size and spacing. DefaultSeriesStyle fills it from a theme, SeriesStyleRegistry
 * caches instances per style id, and StyleReceiver gets them handed over.
 */
package app.style;

import com.ixvevio.charting.visuals.annotations.ResizingGrip;

import app.graphics.FillStyle;
import graphics.StrokeStyle;
import app.graphics.TextStyle;

public interface SeriesStyle {
    /**
     * Marker spacing and size are plain floats, which DefaultSeriesStyle holds in pixels.
     */
    float getMarkerSpacing();

    StrokeStyle getSelectionStyle();

    TextStyle getHoverStroke();

    TextStyle getStroke();

    int getLegendStyleRes();

    int getTitleStyleRes();

    int getLabelStyleRes();

    TextStyle getLineStroke();

    StrokeStyle getHighlightStyle();

    TextStyle getBorderStroke();

    StrokeStyle getBorderStyle();

    TextStyle getFocusStroke();

    StrokeStyle getTickStyle();

    StrokeStyle getBackgroundStyle();

    FillStyle getTextFill();

    FillStyle getShadowFill();

    StrokeStyle getHighlightedStyle();

    StrokeStyle getArrowStyle();

    StrokeStyle getTailStyle();

    StrokeStyle getCornerStyle();

    StrokeStyle getGlowStyle();

    StrokeStyle getIconStyle();

    FillStyle getShadowStyle();

    FillStyle getRenderableSeriesAreaFillStyle();

    ResizingGrip getAnnotationStyle();

    /**
     * Id of the theme style the values were resolved from.
     */
    int getStyleId();

    FillStyle getCaptionFill();

    FillStyle getFillStyle();

    float getMarkerSize();
}
