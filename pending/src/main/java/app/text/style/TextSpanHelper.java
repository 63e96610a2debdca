/*
 * Attaches an InlinePlaceholderSpan to a Spannable for each placeholder range. setPlaceholders
 * walks the ranges, and setPlaceholder splits each placeholder's width and height into a value and
 * a unit code. It then computes pixels per sp from the DisplayDensity, maps the vertical alignment
 * to an int code, and sets the span from the range's start to its end.
 */
package app.text.style;

import android.text.Spannable;

import java.util.List;

import richtext.AnnotatedText;
import richtext.ChartData;
import richtext.InlinePlaceholder;

import spans.InlinePlaceholderSpan;

import units.ChartEvent;
import units.DisplayDensity;
import units.TextUnitKind;

public abstract class TextSpanHelper {
    /**
     * Maps a ChartData alignment value to the codes 0 through 6, in the order above-baseline, top,
     * bottom, center, text-top, text-bottom and text-center. Any other value throws
     * IllegalStateException.
     */
    private static final int toPlaceholderAlignment(int i) {
        if (ChartData.isEqual(i, ChartData.Companion.getAboveBaseline())) {
            return 0;
        }
        if (ChartData.isEqual(i, ChartData.Companion.getTop())) {
            return 1;
        }
        if (ChartData.isEqual(i, ChartData.Companion.getBottom())) {
            return 2;
        }
        if (ChartData.isEqual(i, ChartData.Companion.getCenter())) {
            return 3;
        }
        if (ChartData.isEqual(i, ChartData.Companion.getTextTop())) {
            return 4;
        }
        if (ChartData.isEqual(i, ChartData.Companion.getTextBottom())) {
            return 5;
        }
        if (ChartData.isEqual(i, ChartData.Companion.getTextCenter())) {
            return 6;
        }
        throw new IllegalStateException("Invalid PlaceholderVerticalAlign".toString());
    }

    private static final void setPlaceholder(Spannable spannable, InlinePlaceholder placeholder, int start, int end, DisplayDensity density) {
        float width = ChartEvent.getValue(placeholder.getWidth());
        int widthUnit = toLengthUnit(placeholder.getWidth());
        float height = ChartEvent.getValue(placeholder.getHeight());
        int heightUnit = toLengthUnit(placeholder.getHeight());
        float fontScale = density.getFontScale();
        // Pixels per sp is density times font scale. For example, a density of 2.0 and a font
        // scale of 1.5 give 3.0.
        float pixelsPerSp = density.getDensity() * fontScale;
        int alignment = toPlaceholderAlignment(placeholder.getVerticalAlign());
        SpannableHelper.setSpan(spannable, new InlinePlaceholderSpan(width, widthUnit, height, heightUnit, pixelsPerSp, alignment), start, end);
    }

    /**
     * Each list element must be an AnnotatedText.Range whose item is an InlinePlaceholder, or the
     * casts throw ClassCastException. An empty list sets no spans.
     */
    public static final void setPlaceholders(Spannable spannable, List list, DisplayDensity density) {
        int size = list.size();
        for (int i = 0; i < size; i++) {
            AnnotatedText.Range range = (AnnotatedText.Range) list.get(i);
            setPlaceholder(spannable, (InlinePlaceholder) range.getItem(), range.getStart(), range.getEnd(), density);
        }
    }

    /**
     * Maps the unit type packed into the long to a code: 0 for sp, 1 for em, and 2 for any other
     * type.
     */
    private static final int toLengthUnit(long j) {
        long type = ChartEvent.getType(j);
        TextUnitKind.Companion companion = TextUnitKind.Companion;
        return TextUnitKind.isEqual(type, companion.getSp()) ? 0 : TextUnitKind.isEqual(type, companion.getEm()) ? 1 : 2;
    }
}
