package app.ui.util;

import android.os.Build;
import android.text.Html;
import android.text.Spanned;

import app.support.MoneyFactory;

import java.math.BigDecimal;

import tm.o_2;

public abstract class HtmlUtils {
    public static final String formatDecimal(CharSequence charSequence) {
        return formatDecimalString(charSequence.toString());
    }

    public static final String formatDecimalString(String str) {
        // Any string containing a comma is treated as already formatted and returned unchanged.
        if (o_2.N(str, ",", false, 2, null)) {
            return str;
        }
        try {
            str = MoneyFactory.fromDecimal(new BigDecimal(str)).format();
            return str;
        } catch (Throwable ignored) {
            return str;
        }
    }

    public static final String stripHtml(String str) {
        Spanned spannedFromHtml;
        // Null or blank input is returned unchanged.
        if (str != null && !o_2.x(str)) {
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
