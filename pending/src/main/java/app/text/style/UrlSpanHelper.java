/*
 * Wraps a UrlAnnotation's URL string in an Android URLSpan.
 */
package app.text.style;

import android.text.style.URLSpan;

import richtext.UrlAnnotation;

public abstract class UrlSpanHelper {
    public static final URLSpan toUrlSpan(UrlAnnotation urlAnnotation) {
        return new URLSpan(urlAnnotation.getUrl());
    }
}
