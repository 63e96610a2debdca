package app.ui.util;

import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

public abstract class SpannableUtils {
    // joins the text parts and colors each one with the color at the same index (0 leaves it uncolored)
    public static final SpannableString buildColoredText(yl.s_2 labelParts) {
        String str = "";
        // Empty input or arrays of different lengths produce an empty string.
        if (((Object[]) labelParts.c()).length == 0 || ((Object[]) labelParts.c()).length != ((Object[]) labelParts.d()).length) {
            return new SpannableString("");
        }
        StringBuilder sb = new StringBuilder();
        for (String part : (String[]) labelParts.c()) {
            sb.append(part);
        }
        SpannableString spannableString = new SpannableString(sb);
        int length = ((Object[]) labelParts.c()).length;
        for (int i = 0; i < length; i++) {
            // str holds the running prefix, so each span runs from the prefix end to the end of
            // this part. For example, parts "ab","c" give spans 0-2 and 2-3.
            String text = str + ((String[]) labelParts.c())[i];
            if (((Integer[]) labelParts.d())[i].intValue() != 0) {
                // 33 is SPAN_EXCLUSIVE_EXCLUSIVE.
                spannableString.setSpan(new ForegroundColorSpan(((Integer[]) labelParts.d())[i].intValue()), str.length(), text.length(), 33);
            }
            str = text;
        }
        return spannableString;
    }
}
