/*
 * Opens the news URL from the intent in a web view and finishes at once when that URL is missing
 * or blank. Before loading, it disables JavaScript and clears the view's cache and history, plus
 * the cookie store on newer API levels.
 */
package co.calderen.stocks.ui.screens.inAppBrowser

import activity.BaseScreen
import android.app.Activity
import android.os.Build
import android.os.Bundle
import android.webkit.CookieManager
import app.ui.binding.WebViewBinding

class WebsiteActivity : BrowserActivity() {

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    val newsUrl = intent.getStringExtra("news_url")
    if (newsUrl.isNullOrBlank()) {
      finish()
      return
    }

    val title = intent.getStringExtra("news_title")
    if (!title.isNullOrBlank()) {
      this.title = title
    }

    setArticleUrl(newsUrl)
    val webView = bindScreen(WebsiteBinding(this)).binding.webView

    webView.settings.javaScriptEnabled = false
    webView.clearCache(true)
    webView.clearHistory()

    // CookieManager is one store shared by the app's web views, so this wipes cookies for all of
    // them. Below LOLLIPOP_MR1 cookies are left in place.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
      CookieManager.getInstance().removeAllCookies(null)
      CookieManager.getInstance().flush()
    }

    webView.loadUrl(newsUrl)
  }

  companion object {
    // Screen holding the inflated web view layout.
    class WebsiteBinding(
      activity: Activity,
      val binding: WebViewBinding = WebViewBinding.inflate(activity.layoutInflater)
    ) : BaseScreen(activity, binding.root) {
      override fun dispose() {}
    }
  }
}
