/*
 * Small RemoteViews helpers for widget rows.
 */
package app.remoteviews

import android.util.TypedValue
import android.view.View
import android.widget.RemoteViews

/**
 * Sets a widget row's text and its size in pixels.
 */
fun RemoteViews.setTextAndSize(viewId: Int, text: CharSequence?, sizePx: Float) {
    setTextViewText(viewId, text)
    // COMPLEX_UNIT_PX applies sizePx as raw pixels, with no sp or density scaling.
    setTextViewTextSize(viewId, TypedValue.COMPLEX_UNIT_PX, sizePx)
}

/**
 * Shows a widget row's view, or hides it (GONE).
 */
fun RemoteViews.setVisible(viewId: Int, visible: Boolean) {
    // GONE also takes the view out of the layout, unlike INVISIBLE.
    setViewVisibility(viewId, if (visible) View.VISIBLE else View.GONE)
}
