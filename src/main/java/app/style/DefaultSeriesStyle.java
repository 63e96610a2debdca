/*
 * Resolves one theme style resource into a fixed set of stroke, fill and text styles for drawing
 * series. The constructor converts base sizes from dp and sp into pixels for the current display
 * and reads each SeriesTheme attribute with a default. It then wraps the resolved colours and
 * sizes in ColorPaint, SolidFill, TextStyle and CircleGripRenderer objects. All fields are final
 * and set once in the constructor, so the getters only return the prebuilt objects and a different
 * theme needs a new instance. SeriesStyleRegistry creates these and caches them per style id.
 */
package app.style;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import com.ixvevio.charting.visuals.annotations.ResizingGrip;
import com.ixvevio.charting.visuals.annotations.CircleGripRenderer;

import app.graphics.ColorPaint;
import app.graphics.FillStyle;
import app.graphics.SolidFill;
import graphics.StrokeStyle;
import app.graphics.TextStyle;

import res.StyleDefaults;
import res.Styleable;

public class DefaultSeriesStyle implements SeriesStyle{
    /**
     * The style resource the attributes were read from, returned unchanged by getStyleId.
     */
    private final int styleId;
    /**
     * Nested text style resource ids; each falls back to a StyleDefaults id when the theme leaves
     * it unset, and the legend falls back to the same default as the label.
     */
    private final int titleStyleRes;
    private final int axisStyleRes;
    private final int labelStyleRes;
    private final int legendStyleRes;
    private final StrokeStyle backgroundStyle;
    private final FillStyle areaFillStyle;
    private final TextStyle stroke;
    private final TextStyle borderStroke;
    private final StrokeStyle borderStyle;
    private final StrokeStyle selectionStyle;
    private final StrokeStyle markerStyle;
    private final TextStyle gridStroke;
    private final StrokeStyle gridStyle;
    private final StrokeStyle highlightStyle;
    private final StrokeStyle focusStyle;
    private final StrokeStyle highlightedStyle;
    private final StrokeStyle glowStyle;
    private final StrokeStyle focusedBorderStyle;
    private final StrokeStyle arrowStyle;
    private final StrokeStyle iconStyle;
    private final StrokeStyle tailStyle;
    private final StrokeStyle cornerStyle;
    private final StrokeStyle tickStyle;
    private final TextStyle hoverStroke;
    private final TextStyle outlineStroke;
    private final FillStyle fillStyle;
    private final FillStyle innerFillStyle;
    private final FillStyle textFill;
    private final FillStyle shadowFill;
    private final FillStyle shadowStyle;
    private final FillStyle bandFill;
    private final FillStyle captionFill;
    private final FillStyle hoverFill;
    private final FillStyle pressedFill;
    private final TextStyle lineStroke;
    private final TextStyle focusStroke;
    /**
     * In pixels: the themed markerSize dimension, or 20 taken as pixels when unset.
     */
    private final float markerSize;
    /**
     * Grip renderer for resizable annotations, built from the themed grip colours.
     */
    private final ResizingGrip annotationStyle;
    /**
     * In pixels: the themed markerSpacing dimension, or 10 taken as pixels when unset.
     */
    private final float markerSpacing;

    public DefaultSeriesStyle(Context context, int styleId) {
        this.styleId = styleId;

        DisplayMetrics metrics = context.getResources().getDisplayMetrics();

        // Base sizes in pixels for this display, rounded to whole pixels; at a density of 2.0 and
        // font scale 1 the 1 dp thin stroke becomes 2 px and the 12 sp text becomes 24 px. They
        // serve only as defaults for themed sizes or as fixed widths.
        int thinStroke = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1.0f, metrics));
        int normTextSize = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12.0f, metrics));
        int defaultTitle = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18.0f, metrics));
        // This 16 sp value is used as the default text size for hover, outline and focus text, not
        // as a line width.
        int lineWidth = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16.0f, metrics));
        int midStroke = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2.0f, metrics));
        // Same 2 dp as midStroke, but used only as the grid stroke width.
        int iconWidth = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2.0f, metrics));
        // Used only as the last argument of the grip renderer.
        int cornerWidth = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15.0f, metrics));

        // Reads SeriesTheme attributes from styleId resolved against the context's theme; every
        // lookup below returns its default when the style does not set that attribute.
        TypedArray attrs = context.getTheme().obtainStyledAttributes(styleId, Styleable.SeriesTheme);
        this.titleStyleRes = attrs.getResourceId(Styleable.SeriesTheme_titleStyle, StyleDefaults.titleStyle);
        this.axisStyleRes = attrs.getResourceId(Styleable.SeriesTheme_axisStyle, StyleDefaults.axisStyle);
        this.labelStyleRes = attrs.getResourceId(Styleable.SeriesTheme_labelStyle, StyleDefaults.labelStyle);
        this.legendStyleRes = attrs.getResourceId(Styleable.SeriesTheme_legendStyle, StyleDefaults.labelStyle);

        // Area background stroke defaults to the 1 dp thin stroke; both area colours default to
        // transparent.
        int bgStrokeW = attrs.getDimensionPixelSize(Styleable.SeriesTheme_areaStrokeThickness, thinStroke);
        int renderAreaFill = attrs.getColor(Styleable.SeriesTheme_areaFillColor, Color.TRANSPARENT);
        int renderAreaStroke = attrs.getColor(Styleable.SeriesTheme_areaStrokeColor, Color.TRANSPARENT);

        int borderTextSize = attrs.getDimensionPixelSize(Styleable.SeriesTheme_borderTextSize, normTextSize);
        int titleTextSize = attrs.getDimensionPixelSize(Styleable.SeriesTheme_titleTextSize, defaultTitle);
        int textColor = attrs.getColor(Styleable.SeriesTheme_textColor, Color.BLACK);

        // Local names do not match attributes: borderColor feeds borderStyle, fillColor feeds
        // fillStyle and markerColor feeds markerStyle, so follow the attribute when changing one.
        int selectionColor = attrs.getColor(Styleable.SeriesTheme_selectionColor, Color.BLACK);
        int highlightColor = attrs.getColor(Styleable.SeriesTheme_borderColor, Color.BLACK);
        int markerColor = attrs.getColor(Styleable.SeriesTheme_fillColor, Color.TRANSPARENT);
        int arrowColor = attrs.getColor(Styleable.SeriesTheme_arrowColor, Color.BLACK);
        int gridColor = attrs.getColor(Styleable.SeriesTheme_gridColor, Color.BLACK);
        int fillColor = attrs.getColor(Styleable.SeriesTheme_markerColor, Color.BLACK);
        int pixelColor = attrs.getColor(Styleable.SeriesTheme_innerFillColor, Color.TRANSPARENT);

        // Hover and outline text sizes default to 16 sp; further down, highlightedColor feeds
        // highlightedStyle and highlightColor feeds highlightStyle.
        int tooltipTextSize = attrs.getDimensionPixelSize(Styleable.SeriesTheme_hoverTextSize, lineWidth);
        int tooltipTextColor = attrs.getColor(Styleable.SeriesTheme_hoverTextColor, Color.BLACK);
        int labelTextSize = attrs.getDimensionPixelSize(Styleable.SeriesTheme_outlineTextSize, lineWidth);
        int labelTextColor = attrs.getColor(Styleable.SeriesTheme_outlineTextColor, Color.BLACK);
        int strokeColor = attrs.getColor(Styleable.SeriesTheme_highlightedColor, Color.BLACK);
        // textFillColor feeds the textFill fill only; title and border text both take their colour
        // from textColor above.
        int titleTextColor = attrs.getColor(Styleable.SeriesTheme_textFillColor, Color.TRANSPARENT);
        int bottomTextColor = attrs.getColor(Styleable.SeriesTheme_highlightColor, Color.BLACK);
        int targetTextColor = attrs.getColor(Styleable.SeriesTheme_iconColor, Color.BLACK);
        int tooltipBorderColor = attrs.getColor(Styleable.SeriesTheme_shadowColor, Color.BLACK);
        // Tick, glow, focus and focused-border colours fall back to fixed colour literals rather
        // than to any themed colour.
        int labelBorderColor = attrs.getColor(Styleable.SeriesTheme_tickColor, 0xFF008000);
        int dotColor = attrs.getColor(Styleable.SeriesTheme_glowColor, 0xFFFF0000);
        int lineDotColor = attrs.getColor(Styleable.SeriesTheme_captionFillColor, Color.TRANSPARENT);
        int whiteColor = attrs.getColor(Styleable.SeriesTheme_shadowFillColor, Color.TRANSPARENT);
        int veryGreen = attrs.getColor(Styleable.SeriesTheme_focusColor, 0xFF008000);
        int redWithAlpha = attrs.getColor(Styleable.SeriesTheme_focusedBorderColor, 0xFFFF0000);
        // Hover and pressed fills default to literals passed through ColorUtil.withOpacity with
        // 0.8, so only unset attributes get that opacity; a themed colour is used exactly as
        // given.
        int greenAlt = attrs.getColor(Styleable.SeriesTheme_hoverFillColor, util.ColorUtil.withOpacity(0xFF008000,0.8f));
        int redAlt = attrs.getColor(Styleable.SeriesTheme_pressedFillColor,util.ColorUtil.withOpacity(0xFFFF0000,0.8f));
        // Corner stroke defaults to white, with its width from cornerThickness or the thin stroke.
        int gray = attrs.getColor(Styleable.SeriesTheme_cornerColor, Color.WHITE);
        int grayWidth = attrs.getDimensionPixelSize(Styleable.SeriesTheme_cornerThickness, thinStroke);
        int lightGray = attrs.getColor(Styleable.SeriesTheme_lineTextColor, Color.WHITE);
        int defaultLineColor = attrs.getColor(Styleable.SeriesTheme_bandFillColor, Color.BLACK);
        // lineTextSize falls back to the already resolved outline text size, so a theme setting
        // only outlineTextSize changes both; this read must stay after labelTextSize.
        int innerStrokeWidth = attrs.getDimensionPixelSize(Styleable.SeriesTheme_lineTextSize, labelTextSize);
        int gripFillColor = attrs.getColor(Styleable.SeriesTheme_gripFillColor, 0xFF008000);
        int gripStrokeColor = attrs.getColor(Styleable.SeriesTheme_gripStrokeColor, Color.WHITE);
        int focusStrokeWidth = attrs.getDimensionPixelSize(Styleable.SeriesTheme_focusTextSize, lineWidth);
        // Falls back to the resolved outline text colour, so it also depends on the read of
        // labelTextColor above.
        int focusStrokeColor = attrs.getColor(Styleable.SeriesTheme_focusTextColor, labelTextColor);

        // getDimension returns its default unchanged, so unset marker size and spacing are 20 and
        // 10 px at every density, unlike the dp-based defaults above.
        float inset = attrs.getDimension(Styleable.SeriesTheme_markerSize, 20.0f);

        float grid = attrs.getDimension(Styleable.SeriesTheme_markerSpacing, 10.0f);

        this.markerSize = inset;

        this.markerSpacing = grid;

        // From here the resolved values are wrapped once into style objects; every ColorPaint gets
        // null as its last argument.
        this.areaFillStyle = new SolidFill(renderAreaFill);
        this.backgroundStyle = new ColorPaint(renderAreaStroke, false, bgStrokeW, null);
        // Border text and title text share textColor and differ only in size, 12 sp against 18 sp
        // by default.
        this.borderStroke = new TextStyle(borderTextSize, textColor);
        this.stroke = new TextStyle(titleTextSize, textColor);
        this.selectionStyle = new ColorPaint(selectionColor, false, thinStroke, null);
        this.borderStyle = new ColorPaint(highlightColor, false, thinStroke, null);
        this.fillStyle = new SolidFill(markerColor);
        this.arrowStyle = new ColorPaint(arrowColor, false, midStroke, null);
        // Grid and tail strokes share gridColor; the grid uses iconWidth and the tail midStroke,
        // both 2 dp by default.
        this.gridStyle = new ColorPaint(gridColor, false, iconWidth, null);
        this.tailStyle = new ColorPaint(gridColor, false, midStroke, null);
        this.innerFillStyle = new SolidFill(pixelColor);
        this.markerStyle = new ColorPaint(fillColor, false, midStroke, null);

        // Fixed at size 1 and transparent with no attribute read, so no theme can change it.
        this.gridStroke = new TextStyle(1f, Color.TRANSPARENT);

        this.hoverStroke = new TextStyle(tooltipTextSize, tooltipTextColor);
        this.outlineStroke = new TextStyle(labelTextSize, labelTextColor);

        // The styles built with true as the second ColorPaint argument are highlight, highlighted,
        // focus, focused border and corner; all others pass false.
        this.highlightStyle = new ColorPaint(bottomTextColor, true, thinStroke, null);
        this.textFill = new SolidFill(titleTextColor);
        this.highlightedStyle = new ColorPaint(strokeColor, true, thinStroke, null);
        this.shadowStyle = new SolidFill(tooltipBorderColor);

        this.iconStyle = new ColorPaint(targetTextColor, false, thinStroke, null);
        this.tickStyle = new ColorPaint(labelBorderColor, false, thinStroke, null);
        this.glowStyle = new ColorPaint(dotColor, false, thinStroke, null);
        this.captionFill = new SolidFill(lineDotColor);
        this.shadowFill = new SolidFill(whiteColor);
        this.focusStyle = new ColorPaint(veryGreen, true, thinStroke, null);
        this.focusedBorderStyle = new ColorPaint(redWithAlpha, true, thinStroke, null);
        this.hoverFill = new SolidFill(greenAlt);
        this.pressedFill = new SolidFill(redAlt);
        this.cornerStyle = new ColorPaint(gray, true, grayWidth, null);
        this.lineStroke = new TextStyle(innerStrokeWidth, lightGray);


        this.bandFill = new SolidFill(defaultLineColor);
        // Arguments in order: grip stroke colour, thin stroke width, grip fill colour and the 15
        // dp cornerWidth.
        this.annotationStyle = new CircleGripRenderer(gripStrokeColor, thinStroke, gripFillColor, cornerWidth);
        this.focusStroke = new TextStyle(focusStrokeWidth, focusStrokeColor);

    }

    /**
     * Getters return the instances built in the constructor, not new objects per call.
     */
    @Override
    public final float getMarkerSpacing() {
        return markerSpacing;
    }

    @Override
    public final StrokeStyle getSelectionStyle() {
        return selectionStyle;
    }

    @Override
    public final TextStyle getHoverStroke() {
        return hoverStroke;
    }

    @Override
    public final TextStyle getStroke() {
        return stroke;
    }

    /**
     * Not final, unlike most getters here, so a subclass may supply a different legend style
     * resource.
     */
    @Override
    public int getLegendStyleRes() {
        return legendStyleRes;
    }

    @Override
    public final int getTitleStyleRes() {
        return titleStyleRes;
    }

    @Override
    public final int getLabelStyleRes() {
        return labelStyleRes;
    }

    @Override
    public final TextStyle getLineStroke() {
        return lineStroke;
    }

    @Override
    public final StrokeStyle getHighlightStyle() {
        return highlightStyle;
    }

    @Override
    public final TextStyle getBorderStroke() {
        return borderStroke;
    }

    @Override
    public final StrokeStyle getBorderStyle() {
        return borderStyle;
    }

    /**
     * Also not final, so a subclass may replace the focus text style.
     */
    @Override
    public TextStyle getFocusStroke() {
        return focusStroke;
    }

    @Override
    public final StrokeStyle getTickStyle() {
        return tickStyle;
    }

    @Override
    public final StrokeStyle getBackgroundStyle() {
        return backgroundStyle;
    }

    @Override
    public final FillStyle getTextFill() {
        return textFill;
    }

    @Override
    public final FillStyle getShadowFill() {
        return shadowFill;
    }

    @Override
    public final StrokeStyle getHighlightedStyle() {
        return highlightedStyle;
    }

    @Override
    public final StrokeStyle getArrowStyle() {
        return arrowStyle;
    }

    @Override
    public final StrokeStyle getTailStyle() {
        return tailStyle;
    }

    @Override
    public final StrokeStyle getCornerStyle() {
        return cornerStyle;
    }

    @Override
    public final StrokeStyle getGlowStyle() {
        return glowStyle;
    }

    @Override
    public final StrokeStyle getIconStyle() {
        return iconStyle;
    }

    @Override
    public final FillStyle getShadowStyle() {
        return shadowStyle;
    }

    /**
     * Built from areaFillColor, transparent unless the theme sets it.
     */
    @Override
    public final FillStyle getRenderableSeriesAreaFillStyle() {
        return areaFillStyle;
    }

    @Override
    public final ResizingGrip getAnnotationStyle() {
        return annotationStyle;
    }

    /**
     * The same id passed to the constructor, which the registry also uses as its cache key.
     */
    @Override
    public final int getStyleId() {
        return styleId;
    }

    @Override
    public final FillStyle getCaptionFill() {
        return captionFill;
    }

    @Override
    public final FillStyle getFillStyle() {
        return fillStyle;
    }

    /**
     * Pixels; an unset attribute gives the unscaled 20 read in the constructor.
     */
    @Override
    public final float getMarkerSize() {
        return markerSize;
    }
}
