/*
 * Shows a full-screen chart for one quote chosen by the launching intent. onCreate resolves the
 * quote by its id through PortfolioRepository, or else builds a bare EmptyTransaction from a
 * symbol and an optional name. With no extras, or no quote found, the activity finishes. The
 * optional initial range and minimum date come from the same extras and are passed to the
 * ChartView, which is bound to the quote and then added to the frame container after a short
 * delay. onPause and onResume pass the ready flag back and forth with the app-lock preferences.
 */
package co.calderen.stocks.ui.screens.quote_details

import activity.BaseScreen as BaseBinding
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.LinearLayoutCompat
import app.chart.ui.ChartView
import co.calderen.stocks.ui.common.SignInActivity
import activity.BaseActivity
import app.portfolio.AnalyticsEvent
import app.ui.binding.CoordinatorFrameBinding
import app.portfolio6.ChartRange
import app.portfolio4.EmptyTransaction
import app.portfolio4.Quote
import app.portfolio4.SecurityDisplayUtils
import app.portfolio5.PortfolioRepository

class ViewChartActivity : BaseActivity() {
    private lateinit var quote: Quote
    private var chartView: ChartView? = null
    private var initialRange: ChartRange? = null
    /**
     * -1 means no starting date was passed in; the value goes to ChartView unchanged.
     */
    private var initialMinDate = -1L
    override var screenMode: AnalyticsEvent = AnalyticsEvent.ScreenQuoteChart

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val holder = setupToolbar(ChartLayoutHolder(this))
        var quote: Quote? = null
        val bundle = intent?.extras
        if(bundle != null) {
            // "quote_id" wins when both keys are present; "quote_symbol" is only read when it is
            // absent.
            if(bundle.containsKey("quote_id")) {
                // get by id
                val quoteId = bundle.getString("quote_id")
                quoteId?.let {
                    quote = PortfolioRepository.findPortfolioByCode(appConfig.navigator, it)
                }
            } else if(bundle.containsKey("quote_symbol")) {
                // get by symbol
                var symbol = bundle.getString("quote_symbol")
                // A blank symbol counts as missing, so quote stays null and the activity finishes
                // below.
                if(symbol.isNullOrBlank()) {
                    symbol = null
                }
                symbol?.let {
                    // Built with an empty portfolio id, so a symbol can be charted even when no
                    // portfolio holds it.
                    val symbolQuote = EmptyTransaction("", it, false)
                    symbolQuote.name = bundle.getString("quote_name")
                    quote = symbolQuote
                }
            }
            initialMinDate = bundle.getLong("initialMinDateDisplayed", -1L)
            val initialRangeInt = bundle.getInt("initialRange", -1)
            // -1 marks a missing "initialRange" extra, which leaves initialRange null.
            if(initialRangeInt != -1) {
                initialRange = ChartRange.fromType(initialRangeInt)
            }
        } else {
            // may not have any parameters, finish
            finish()
            return
        }

        if(quote == null) {
            finish()
        } else {
            this.quote = quote
            title = SecurityDisplayUtils.getDisplayName(quote)

            // add chart
            val chartView = ChartView(this,
                    false,
                    initialRange,
                    initialMinDate)
            chartView.layoutParams = LinearLayoutCompat.LayoutParams(
                    LinearLayoutCompat.LayoutParams.MATCH_PARENT,
                    LinearLayoutCompat.LayoutParams.MATCH_PARENT)
            // bind a new quote
            chartView.bindQuote(this.quote)
            this.chartView = chartView
            // The chart view is already bound to the quote at this point, but it is only attached
            // to the frame 100 ms after onCreate.
            window.decorView.postDelayed({
                holder.binding.frameContainer.addView(chartView)
            }, 100)
        }
    }

    override fun onDestroy() {
        chartView = null
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        appConfig.legacyPrefs.updateAppLockTime(ready)
    }

    override fun onResume() {
        super.onResume()
        // The result of the lock check is kept in ready and handed back to updateAppLockTime in
        // onPause.
        val showLock = appConfig.legacyPrefs.checkAppLock(this, SignInActivity::class.java)
        ready = showLock
    }

    companion object {
        /**
         * The binding defaults to a newly inflated CoordinatorFrameBinding whose root becomes the
         * screen content; dispose has nothing to release.
         */
        class ChartLayoutHolder(activity: AppCompatActivity, binding: CoordinatorFrameBinding =
                 CoordinatorFrameBinding.inflate(activity.layoutInflater)) : BaseBinding(activity, binding.root) {
            val binding: CoordinatorFrameBinding = binding
            override fun dispose() {}
        }
    }
}
