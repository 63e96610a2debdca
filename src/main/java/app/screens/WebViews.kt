/*
 * Web view configuration for remote banner content.
 */
package app.screens

import android.annotation.SuppressLint
import android.webkit.WebView
import app.di.FeatureFlag
import app.di.RemoteConfig

/** Readies a web view for the remote banners: scripts on, and the app's configured user agent. */
@SuppressLint("SetJavaScriptEnabled")
fun WebView.bind(remoteConfig: RemoteConfig) {
    settings.javaScriptEnabled = true
    // The remote config's DEFAULT_USER_AGENT value replaces the web view's own default agent.
    settings.userAgentString = remoteConfig.getString(FeatureFlag.DEFAULT_USER_AGENT)
}
