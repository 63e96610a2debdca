/*
 * Keeps the article URL and one bound screen for the article screens, and disposes that screen
 * when the activity is destroyed.
 */
package co.calderen.stocks.ui.screens.inAppBrowser

import activity.BaseActivity
import activity.BaseScreen

/**
 * The base of the article screens: holds the article's URL ([errorText], the page to open
 * elsewhere when the screen cannot show it) and the bound screen, disposed with the activity.
 */
abstract class BrowserActivity : BaseActivity() {
  var errorText: String? = null
  private var screen: BaseScreen? = null

  /**
   * Stores the URL in errorText, the field the subclasses read.
   */
  fun setArticleUrl(url: String?) {
    errorText = url
  }

  /**
   * Returns its argument so a subclass can bind and keep the screen in one expression; a later
   * call replaces the screen held here.
   */
  fun <T : BaseScreen> bindScreen(screen: T): T {
    this.screen = screen
    return screen
  }

  override fun onDestroy() {
    // The screen is disposed before super.onDestroy runs.
    screen?.dispose()
    super.onDestroy()
  }
}
