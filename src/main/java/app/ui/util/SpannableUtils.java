/*
 * Builds one SpannableString from parallel arrays of text parts and colors held in a Kotlin Pair.
 */
package app.ui.util;

import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

public abstract class SpannableUtils {
    // joins the text parts and colors each one with the color at the same index (0 leaves it uncolored)
    public static final SpannableString buildColoredText(kotlin.Pair<String[], Integer[]> labelParts) {
        String str = "";
        // An empty parts array, or arrays of different lengths, give an empty string rather than a
        // partial result.
        if (((Object[]) labelParts.getFirst()).length == 0 || ((Object[]) labelParts.getFirst()).length != ((Object[]) labelParts.getSecond()).length) {
            return new SpannableString("");
        }
        StringBuilder sb = new StringBuilder();
        for (String part : (String[]) labelParts.getFirst()) {
            sb.append(part);
        }
        SpannableString spannableString = new SpannableString(sb);
        int length = ((Object[]) labelParts.getFirst()).length;
        for (int i = 0; i < length; i++) {
            // str holds the text before part i, so each span runs from its length to the new
            // prefix length. Parts "+1.2" and " (3%)" with colors c and 0 color characters 0 to 4
            // only.
            String text = str + ((String[]) labelParts.getFirst())[i];
            if (((Integer[]) labelParts.getSecond())[i].intValue() != 0) {
                spannableString.setSpan(new ForegroundColorSpan(((Integer[]) labelParts.getSecond())[i].intValue()), str.length(), text.length(), 33);
            }
            str = text;
        }
        return spannableString;
    }
}
