/*
 * TextView helpers that tint compound drawables and show or hide a text view together with an
 * optional companion view.
 */
package app.ui.util;

import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import kotlin.text.StringsKt;

public abstract class TextViewUtils {
    /**
     * left, top, right and bottom are drawable resource ids. Each drawable is mutated first so the
     * SRC_IN tint changes only this view's copy, not other users of the same resource.
     */
    public static final void setDrawablesWithTint(TextView textView, int left, int top, int right, int bottom, int tintColor) {
        textView.setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom);
        for (Drawable drawable : textView.getCompoundDrawables()) {
            if (drawable != null) {
                drawable.mutate();
                drawable.setColorFilter(new PorterDuffColorFilter(tintColor, PorterDuff.Mode.SRC_IN));
            }
        }
    }

    /**
     * The text is set even when blank. Visibility becomes 0 for non-blank text and 8 otherwise,
     * and textView2 receives the same value.
     */
    public static final void setTextOrHide(TextView textView, String str, TextView textView2) {
        boolean isBlank;
        textView.setText(str);
        boolean labelBlank = false;
        if (str != null && !StringsKt.isBlank(str)) {
            isBlank = false;
        } else {
            isBlank = true;
        }
        int labelVisibility = 0;
        int visibility = !isBlank ? 0 : 8;
        textView.setVisibility(visibility);
        if (textView2 != null) {
            if (str == null || StringsKt.isBlank(str)) {
                labelBlank = true;
            }
            if (labelBlank) {
                labelVisibility = 8;
            }
            textView2.setVisibility(labelVisibility);
        }
    }

    /**
     * Bit 2 of mask drops textView2; obj is ignored.
     */
    public static void setTextOrHide$default(TextView textView, String str, TextView textView2, int mask, Object obj) {
        if ((mask & 2) != 0) {
            textView2 = null;
        }
        setTextOrHide(textView, str, textView2);
    }
}
