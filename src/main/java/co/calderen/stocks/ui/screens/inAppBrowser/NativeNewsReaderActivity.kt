/*
 * Renders a news article from intent extras as a local HTML page in a web view. It records the
 * article URL and binds the layout, then requires title and content extras. It builds the page
 * from a headline, an optional publisher and an optional relative date, styled with feature-flag
 * CSS that has theme colors substituted.
 */
package co.calderen.stocks.ui.screens.inAppBrowser

import activity.BaseScreen
import android.app.Activity
import android.graphics.Color
import android.os.Bundle
import android.text.format.DateUtils
import app.di.FeatureFlag
import app.ui.binding.WebViewCoordinatorBinding
import app.ui.util.ContextUtils
import app.ui.util.toHexColorString

class NativeNewsReaderActivity : BrowserActivity() {

  private var newsTitle: String? = null
  private var newsContent: String? = null

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    val url = intent.getStringExtra("news_url")
    setArticleUrl(url)

    // If inflating or binding the screen throws, crashLogger() is invoked and the errorText value
    // is opened through ContextUtils when it is non-null. The activity then finishes before any
    // other extra is read.
    val binding = try {
      bindScreen(NativeNewsReaderBinding(this)).binding
    } catch (ignore: Throwable) {
      appConfig.crashLogger()
      val webViewUrl = errorText
      if (webViewUrl != null)
        ContextUtils.openUrl(this, appConfig.crashLogger(), webViewUrl)
      finish()
      return
    }

    newsTitle = intent.getStringExtra("news_title")
    newsContent = intent.getStringExtra("news_content")
    val newsPublisher = intent.getStringExtra("news_publisher")
    val newsTicks = intent.getLongExtra("news_date_ticks", -1L)

    // The properties are copied into locals because mutable properties cannot be smart-cast to
    // non-null. A missing title or content closes the screen.
    val newsTitleValue = newsTitle
    val newsContentValue = newsContent
    if (newsTitleValue == null || newsContentValue == null) {
      finish()
      return
    }

    title = ""

    var fullContent = "<h2>$newsTitleValue</h2>"

    if (newsPublisher != null && newsPublisher.isNotBlank()) {
      fullContent += "<h3>$newsPublisher</h3>"
    }

    // -1 is the default when the extra is absent, so the date line is skipped. Otherwise a
    // timestamp from two hours earlier renders as a relative phrase such as "2 hours ago".
    if (newsTicks != -1L) {
      val datePublished = DateUtils.getRelativeTimeSpanString(
        newsTicks, System.currentTimeMillis(), 0
      ).toString()
      fullContent += "<h5>$datePublished</h5>"
    }

    fullContent += newsContentValue

    // Each {textColor} and {accentColor} placeholder in the flag's CSS is replaced with the theme
    // color converted by toHexColorString. CSS without those placeholders passes through
    // unchanged.
    val newsCss = appConfig.featureFlags.getString(FeatureFlag.NATIVE_NEWS_READER_CSS)
    val tooltipColors = appConfig.theme.colors
    val textColor = tooltipColors.defaultColor.toHexColorString()
    val accentColor = tooltipColors.accentColor.toHexColorString()
    val css = newsCss
      .replace("{textColor}", textColor)
      .replace("{accentColor}", accentColor)

    val html = "<html><head><style>$css</style></head><body>$fullContent<br/><br/><br/><br/></body></html>"

    binding.webView.setBackgroundColor(Color.TRANSPARENT)
    binding.webView.settings.userAgentString = appConfig.featureFlags.getString(FeatureFlag.DEFAULT_USER_AGENT)
    binding.webView.settings.builtInZoomControls = true
    binding.webView.settings.displayZoomControls = true
    binding.webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null)
  }

  companion object {
    // Screen holding the inflated web view layout.
    class NativeNewsReaderBinding(
      activity: Activity,
      val binding: WebViewCoordinatorBinding = WebViewCoordinatorBinding.inflate(activity.layoutInflater)
    ) : BaseScreen(activity, binding.root) {
      override fun dispose() {}
    }
  }
}
