/*
 * Caches one SeriesStyle per theme style id in a static map and hands it to a StyleReceiver. The
 * first applyStyle for an id builds a DefaultSeriesStyle with that call's context; later calls
 * reuse it and ignore their context.
 */
package app.style;

import android.content.Context;

import res.Themes;

import java.util.HashMap;
import java.util.Map;

public class SeriesStyleRegistry {

    public static final int DEFAULT_STYLE_ID = Themes.defaultTheme;
    private static final Map<Integer, SeriesStyle> styleCache = new HashMap<>();

    public static void applyDefaultStyle(StyleReceiver receiver, Context context) {
        applyStyle(receiver, DEFAULT_STYLE_ID, context);
    }

    public static void applyStyle(StyleReceiver receiver, int styleId, Context context) {
        SeriesStyle style;
        if (styleCache.containsKey(styleId)) {
            style = styleCache.get(styleId);
        } else {
            style = new DefaultSeriesStyle(context, styleId);
            styleCache.put(styleId, style);
        }
        // The receiver runs synchronously, before applyStyle returns.
        receiver.onStyleReady(style);
    }

    /**
     * Returns null for an id that has never been passed to applyStyle.
     */
    public static SeriesStyle getStyle(int styleId) {
        return styleCache.get(styleId);
    }
}
