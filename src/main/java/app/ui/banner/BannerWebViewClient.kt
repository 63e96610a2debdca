/*
 * Routes WebView callbacks for the banner. Resource errors go to Listener.onLoadFailed. Losing the
 * render process detaches and destroys the view, then calls clear2 on the weakly held Clearable.
 * Every non-null navigation becomes an ACTION_VIEW intent in a new task instead of loading inside
 * the banner.
 */
package app.ui.banner

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.view.ViewGroup
import android.webkit.RenderProcessGoneDetail
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import app.errors.RateLimitException
import java.lang.ref.WeakReference
import logging.AppLogger

class BannerWebViewClient(
  private val logger: AppLogger,
  private val listener: BannerWebViewClient.Listener,
  callback: WeakReference<Clearable>,
) : WebViewClient() {

  companion object

  private val callbackRef: WeakReference<Clearable> = callback

  interface Listener {
    fun onLoadFailed()
    fun onExternalLinkOpened()
  }

  override fun onReceivedError(
    view: WebView,
    request: WebResourceRequest,
    error: WebResourceError,
  ) {
    // This callback also fires for subresources, so any failing request inside the iframe counts
    // as a failed load.
    listener.onLoadFailed()
  }

  override fun onRenderProcessGone(
    view: WebView,
    detail: RenderProcessGoneDetail
  ): Boolean {
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
      RateLimitException("onRenderProcessGone crashed")
      return false
    }
    (view.parent as? ViewGroup)?.removeView(view)
    view.destroy()
    when {
      detail.didCrash() -> {
        RateLimitException("onRenderProcessGone crashed")
        callbackRef.get()?.clear2()
        return true
      }
      else -> {
        RateLimitException("onRenderProcessGone memory")
        callbackRef.get()?.clear2()
        return true
      }
    }
  }

  @Suppress("OverridingDeprecatedMember")
  override fun shouldOverrideUrlLoading(view: WebView, url: String?): Boolean {
    // Returning false lets the WebView load the page itself.
    if (url == null) return false

    // Every link is opened outside of the banner
    val handleLinkIntent = Intent(
      Intent.ACTION_VIEW,
      Uri.parse(url),
    ).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

    // A failure to start an activity is swallowed; the listener is still told and loading is
    // cancelled either way.
    try {
      view.context.startActivity(handleLinkIntent)
    } catch (th: Throwable) {

    }

    listener.onExternalLinkOpened()
    return true
  }


  override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest?): Boolean {
    if (request == null) return false

    return this.shouldOverrideUrlLoading(view, request.url.toString())
  }
}
