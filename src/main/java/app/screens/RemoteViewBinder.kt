/*
 * Visibility, inflation and keyboard helpers for views, static for Java callers. Every visibility
 * helper ends in setVisible, and bind decides through the remote config's banner type.
 */
package app.screens

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputMethodManager
import ads.banner.AdType
import app.di.RemoteConfig
import app.di.bannerType

/**
 * Small view helpers that the screens and list rows share.
 */
object RemoteViewBinder {

    /** Shows the view, or hides it without keeping its space. */
    @JvmStatic
    fun setVisible(view: View, visible: Boolean) {
        view.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * Same as setVisible under another name.
     */
    @JvmStatic
    fun applyVisibility(view: View, visible: Boolean) = setVisible(view, visible)

    /** Shows an ad view only while the remote config names a banner type. */
    @JvmStatic
    fun bind(view: View, remoteConfig: RemoteConfig) = setVisible(view, bannerType(remoteConfig) != AdType.NONE)

    /** An unknown answer hides the view. */
    @JvmStatic
    fun bindVisible(view: View, visible: Boolean?) = setVisible(view, visible == true)

    /**
     * Uses the view's context, so that context's theme applies to what is inflated.
     */
    @JvmStatic
    fun inflaterFor(view: View): LayoutInflater = LayoutInflater.from(view.context)

    @JvmStatic
    fun showKeyboard(view: View) {
        // Focus comes first because the input method shows the keyboard only for the focused view.
        view.requestFocus()
        (view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
            .showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }
}
