/*
 * String helpers for decimal display and HTML-to-text conversion; both return their input
 * unchanged when they cannot or need not act.
 */
package app.ui.util;

import android.os.Build;
import android.text.Html;
import android.text.Spanned;

import app.support.MoneyFactory;

import java.math.BigDecimal;

import kotlin.text.StringsKt;

public abstract class HtmlUtils {
    public static final String formatDecimal(CharSequence charSequence) {
        return formatDecimalString(charSequence.toString());
    }

    public static final String formatDecimalString(String str) {
        // A comma means the text is treated as already formatted. Otherwise it is parsed as a
        // BigDecimal and formatted through MoneyFactory, and a parse or format failure returns the
        // original string.
        if (StringsKt.contains(str, ",", false)) {
            return str;
        }
        try {
            str = MoneyFactory.fromDecimal(new BigDecimal(str)).format(2, false, false);
            return str;
        } catch (Throwable ignored) {
            return str;
        }
    }

    public static final String stripHtml(String str) {
        Spanned spannedFromHtml;
        if (str != null && !StringsKt.isBlank(str)) {
            if (Build.VERSION.SDK_INT >= 24) {
                spannedFromHtml = Html.fromHtml(str, 0);
            } else {
                spannedFromHtml = Html.fromHtml(str);
            }
            return spannedFromHtml.toString();
        }
        return str;
    }
}
