/*
 * Launch entry that either shows a one-time welcome screen or forwards straight to MainActivity,
 * depending on the FirstRunPending preference. On a first run, the welcome text gets tappable
 * privacy-policy and terms-of-use links. Its button clears the flag, selects the portfolio row
 * read from the database (or clears the selection when there is none) and opens the main screen.
 * Later runs skip the screen and open MainActivity with no transition animation.
 */
package co.calderen.stocks.ui.screens.launch

import activity.BaseActivity
import app.portfolio.AnalyticsEvent
import android.content.Intent
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import co.calderen.stocks.ui.screens.home.MainActivity
import co.calderen.stocks.ui.screens.settings.PrivacyPolicyActivity
import co.calderen.stocks.ui.screens.settings.TermsOfUseActivity
import portfolio2.getPortfolioRow
import app.portfolio2.DebugFlag
import resources.LayoutId
import resources.ResId
import screens.FirstScreenBinding

class FirstActivity : BaseActivity() {

  private fun openMainScreen(forFirstRun: Boolean) {
    if (forFirstRun) {
      // The flag is cleared before navigating so that later launches take the direct branch.
      appConfig.preferences()[DebugFlag.FirstRunPending] = false
    }

    val intent = Intent(this, MainActivity::class.java)

    if (forFirstRun) {
      val portfolio = getPortfolioRow(appConfig.database())
      if (portfolio == null) {
        appConfig.navigator().clearSelectedPortfolio()
      } else {
        appConfig.navigator().selectPortfolio(portfolio.uid)
      }
      // This branch finishes before starting MainActivity. The other branch starts it first, then
      // overridePendingTransition(0, 0) suppresses the switch animation before finishing.
      finish()
      startActivity(intent)
    } else {
      startActivity(intent)
      overridePendingTransition(0, 0)
      finish()
    }
  }

  private fun showPrivacyPolicy() {
    startActivity(Intent(this, PrivacyPolicyActivity::class.java))
  }

  private fun showTermsOfUse() {
    startActivity(Intent(this, TermsOfUseActivity::class.java))
  }

  private fun linkifyText(view: TextView) {
    val res = SpannableStringBuilder(getString(ResId.firstWarning))
    val privacyPolicy = getString(ResId.privacyPolicy)
    val termsOfUse = getString(ResId.termsOfUse)
    // indexOf returns -1 when a label is absent, which maps to 0, so the span then covers the
    // first label-length characters. For example, in "By continuing you accept the Terms of Use"
    // the terms label starts at 29 and its span runs from 29 to 41.
    val privacyPolicyStartIndex = res.indexOf(privacyPolicy).let { if (it == -1) 0 else it }
    val termsOfUseStartIndex = res.indexOf(termsOfUse).let { if (it == -1) 0 else it }
    // setSpan throws when the end passes the text length. The catch invokes crashLogger() and the
    // text is still shown, just without that link.
    try {
      val clickableSpan = object : ClickableSpan() {
        override fun onClick(textView: View) {
          textView.invalidate()
          showPrivacyPolicy()
        }
      }
      res.setSpan(
        clickableSpan,
        privacyPolicyStartIndex,
        privacyPolicyStartIndex + privacyPolicy.length,
        0
      )
    } catch (e: Throwable) {
      appConfig.crashLogger()
    }
    try {
      val clickableSpan = object : ClickableSpan() {
        override fun onClick(textView: View) {
          textView.invalidate()
          showTermsOfUse()
        }
      }
      res.setSpan(
        clickableSpan,
        termsOfUseStartIndex,
        termsOfUseStartIndex + termsOfUse.length,
        0
      )
    } catch (e: Throwable) {
      appConfig.crashLogger()
    }
    // LinkMovementMethod is needed for taps on ClickableSpan regions to reach onClick.
    view.movementMethod = LinkMovementMethod.getInstance()
    view.setText(res, TextView.BufferType.SPANNABLE)
  }

  private fun proceedToMain() {
    openMainScreen(true)
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    val isFirstRun = appConfig.preferences()[DebugFlag.FirstRunPending]

    // prevent this mistaken screen from popping up
    // when the app is launched from recents, home, etc
    val isSplashLauncher =
      intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN == intent.action
    // Only a MAIN/LAUNCHER start landing on an existing task is dropped. Other intents reach the
    // first-run check even when this activity is not the task root.
    if (!isTaskRoot && isSplashLauncher) {
      finish()
      return
    }

    if (isFirstRun) {
      appConfig.tracker().trackWithParams(AnalyticsEvent.FirstOpen, emptyArray(), "")
      val binding: FirstScreenBinding = setupToolbar(FirstScreenBinding(this, LayoutId.firstScreen), false, false)
      linkifyText(binding.textView)
      appConfig.session().sawFirstScreen = ""
      binding.button.setOnClickListener { proceedToMain() }
    } else {
      this.openMainScreen(false)
    }
  }
}
