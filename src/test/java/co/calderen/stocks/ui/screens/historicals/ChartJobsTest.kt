/*
 * Opens the chart screens under Robolectric and inspects the chart views they build. find searches
 * a view tree for the first view of a given type, points counts the data of a surface's only
 * series, and idle advances the looper's clock between rounds. The tests cover the quote chart's
 * ranges and date axis, two screens that close on bad input, the overview chart's premium gate for
 * a free user and for a premium one, and the details chart's daily values after two buys, which
 * are compared with the values stored for each holding.
 */
package co.calderen.stocks.ui.screens.historicals

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import android.widget.TextView
import androidx.core.view.children
import androidx.viewpager.widget.ViewPager
import app.chart2.ChartMode
import app.crash.ViewIds
import app.portfolio.MarketDataSource
import app.portfolio.PortfolioStateHolder
import app.portfolio.calc.createInput
import app.portfolio.ui.PortfolioFragment
import app.portfolio5.PortfolioRepository
import app.screens.InfoDialog
import chart.series.XyDataSeries
import co.calderen.stocks.R
import co.calderen.stocks.ui.common.controls.datepicker.CompoundViewDatePicker
import co.calderen.stocks.ui.screens.add_transaction.AddTransactionActivity
import portfolio.details.PortfolioDetailsFragment
import app.chart.ui.ChartView
import app.ixvevio.surface.IxveVioSurface
import app.portfolio.ProductType
import app.portfolio.ui2.HistoricalChartFragment
import app.portfolio6.ChartRange
import app.portfolio6.HomeSection
import co.calderen.stocks.ui.screens.home.MainActivity
import co.calderen.stocks.ui.screens.home.PaymentsManager
import co.calderen.stocks.ui.screens.purchases.PurchasesActivity
import co.calderen.stocks.ui.screens.quote_details.ViewChartActivity
import com.revenuecat.purchases.PurchasesConfiguration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/**
 * The full-screen quote chart (C1) and the embedded historical chart of the overview (C3) with the
 * premium gate in front of its full screen (C2), which a premium user passes, each opened in the app as it starts.
 */
@RunWith(RobolectricTestRunner::class)
class ChartJobsTest {
    companion object {
        @JvmStatic @BeforeClass
        fun startServer() {
            // Runs once before the class, so every chart reads its bars from this server.
            standin.MarketServer.startForApp()
        }
    }

    private val app get() = RuntimeEnvironment.getApplication()

    /** Charts load on background schedulers and bind on the main looper; views are added after a delay. */
    private fun idle() {
        repeat(40) {
            // idleFor moves the looper's clock forward 50 ms each round, 2 seconds over 40 rounds,
            // so delayed posts run; a plain idle() would leave them waiting.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(25)
        }
    }

    /**
     * Searches depth first in child order and returns the first match, checking the view itself
     * before its children.
     */
    private fun <T : View> find(view: View, type: Class<T>): T? = when {
        type.isInstance(view) -> type.cast(view)
        view is ViewGroup -> (0 until view.childCount).asSequence().mapNotNull { find(view.getChildAt(it), type) }.firstOrNull()
        else -> null
    }

    /**
     * single() fails unless the surface carries exactly one series.
     */
    private fun points(surface: IxveVioSurface) = surface.renderableSeries.single().dataSeries.count

    @Test
    fun theQuoteChartShowsTheServersClosesForTheRangeAndAnotherRangeReloads() {
        val intent = Intent(app, ViewChartActivity::class.java)
            .putExtra("quote_symbol", "AAPL")
            .putExtra("quote_name", "Apple")
            .putExtra("initialRange", ChartRange.ONE_YEAR.type)
        val activity = Robolectric.buildActivity(ViewChartActivity::class.java, intent).setup().get()
        idle()
        assertEquals("AAPL (Apple)", activity.title)
        val chart = find(activity.window.decorView, ChartView::class.java)!!
        val surface = find(chart, IxveVioSurface::class.java)!!
        assertEquals(ChartRange.ONE_YEAR, chart.currentRange)
        // The server gives twenty closes for the one-year range, and the series must hold all of
        // them.
        assertEquals(20, points(surface))
        // the closes are drawn as a line on the plot
        var strokes = 0
        // A Canvas subclass counts path and line calls instead of painting, so any count above
        // zero from the plot child shows a line was drawn.
        surface.getChildAt(0).draw(object : android.graphics.Canvas(android.graphics.Bitmap.createBitmap(surface.width, surface.height, android.graphics.Bitmap.Config.ARGB_8888)) {
            override fun drawPath(path: android.graphics.Path, paint: android.graphics.Paint) { strokes++ }
            override fun drawLines(pts: FloatArray, offset: Int, count: Int, paint: android.graphics.Paint) { strokes++ }
        })
        assertTrue(strokes > 0)
        // the date axis counts the bars: each tick is the index of a shown bar, labelled with its date
        val dates = surface.xAxes.first() as com.ixvevio.charting.visuals.axes.IndexDateAxis
        // Only the first size() entries of the backing array are ticks, so the rest of the array
        // is ignored.
        val ticks = dates.tickProvider.tickCoordinates.majorTicks.let { it.itemsArray.take(it.size()) }
        // Twenty bars have indices 0 to 19, so every tick must fall on a bar.
        assertTrue(ticks.isNotEmpty() && ticks.all { it in 0.0..19.0 })
        // Every tick must have exactly one non-blank label.
        assertEquals(ticks.size, dates.C3().labels.count { it.toString().isNotBlank() })
        // drawn with the whole window, as on a screenshot, the date axis stays along the chart's bottom
        activity.window.decorView.let { it.draw(android.graphics.Canvas(android.graphics.Bitmap.createBitmap(it.width, it.height, android.graphics.Bitmap.Config.ARGB_8888))) }
        // Drawing the whole decor view, as a screenshot does, must leave the axis' bottom edge
        // within the surface's height.
        assertTrue(dates.bottom <= surface.height)
        // the five-day cell (second of the range cells) loads that range's bars
        ((chart.getChildAt(0) as ViewGroup).getChildAt(1)).performClick()
        idle()
        assertEquals(ChartRange.FIVE_DAYS, chart.currentRange)
        // five days come in intraday bars, more than the twenty daily closes
        assertTrue(points(surface) > 20)
        // each date label is drawn within the axis, the first one, on the first bar, too
        val within = mutableListOf<Boolean>()
        dates.draw(object : android.graphics.Canvas(android.graphics.Bitmap.createBitmap(1, 1, android.graphics.Bitmap.Config.ARGB_8888)) {
            override fun drawText(text: String, x: Float, y: Float, paint: android.graphics.Paint) {
                // A label counts as within when it starts at or after 0 and its measured width
                // ends inside the axis width.
                within += x >= 0 && x + paint.measureText(text) <= dates.width
            }
        })
        assertTrue(within.isNotEmpty() && within.all { it })
    }

    @Test
    fun aQuoteChartWithABlankSymbolCloses() {
        // A symbol made of a single space counts as blank, and the screen finishes during setup.
        val intent = Intent(app, ViewChartActivity::class.java).putExtra("quote_symbol", " ")
        val activity = Robolectric.buildActivity(ViewChartActivity::class.java, intent).setup().get()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun aHoldingsChartWithoutHoldingsCloses() {
        // With no holdings stored, the in-portfolio historical mode finishes at once.
        val intent = Intent(app, ViewHistoricalActivity::class.java).putExtra("historical_type_id", ChartMode.HistoricalInPortfolio.value)
        val activity = Robolectric.buildActivity(ViewHistoricalActivity::class.java, intent).setup().get()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun theOverviewChartShowsThePortfolioHistoryAndATapMeetsThePremiumGate() {
        val activity = Robolectric.buildActivity(
            MainActivity::class.java,
            MainActivity.createIntent(app, HomeSection.PORTFOLIOS_OVERVIEW.name)
        ).setup().get()
        idle()
        val chart = activity.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
            .filterIsInstance<HistoricalChartFragment>().single()
        // unpaid: the full screen (C2) stays behind the upsell, whose subscribe button opens the purchases screen
        chart.presenter.binding.summaryBinding.root.performClick()
        idle()
        // The tap on the embedded chart's summary brings up the upsell as an AlertDialog; the cast
        // fails the test if any other dialog shows.
        val gate = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(gate.isShowing)
        // The positive button reads chart_subscribe, and pressing it starts PurchasesActivity
        // instead of the full-screen chart.
        assertEquals(app.getString(co.calderen.stocks.R.string.chart_subscribe), gate.getButton(AlertDialog.BUTTON_POSITIVE).text)
        gate.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
        assertEquals(PurchasesActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun aPremiumUsersTapOpensTheOverviewChartFullScreen() {
        // the test's own call sets the purchase state: an annual subscription
        val koin = GlobalContext.get()
        // declare replaces the PaymentsManager definition before MainActivity is built, so the
        // screen gets this subclass, which reports only the annual product as available.
        koin.declare<PaymentsManager>(object : PaymentsManager(koin.get(), koin.get(), koin.get(), koin.get(), PurchasesConfiguration.Builder(app, "test")) {
            override fun isProductAvailable(productId: String) = productId == getProductId(ProductType.Annual)
        })
        val activity = Robolectric.buildActivity(
            MainActivity::class.java,
            MainActivity.createIntent(app, HomeSection.PORTFOLIOS_OVERVIEW.name)
        ).setup().get()
        idle()
        activity.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
            .filterIsInstance<HistoricalChartFragment>().single().presenter.binding.summaryBinding.root.performClick()
        idle()
        // The tap started the full-screen historical activity, and the started intent is used to
        // build it.
        val full = Robolectric.buildActivity(ViewHistoricalActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        idle()
        val chart = full.supportFragmentManager.fragments.filterIsInstance<HistoricalChartFragment>().single()
        // its chart stands on the screen with its axes
        val surface = find(chart.requireView(), IxveVioSurface::class.java)!!
        // isShown and a positive height mean the surface is laid out and visible, not just
        // created.
        assertTrue(surface.isShown && surface.height > 0 && surface.xAxes.isNotEmpty() && surface.yAxes.isNotEmpty())
    }

    /**
     * After 12 MSFT @ 380 bought 20 days ago and 6 AAPL @ 225.10 bought 10 days ago, each paid from the portfolio's
     * USD cash, and the storage dialog's Calculate, the Details page's chart (C3) draws each day at the portfolio's
     * value as the home screen gives it: the holdings at that day's closes less the cash paid so far, the first day
     * 404.40 (12 x 413.70 - 4,560.00), today 488.40 (4,951.20 + 1,447.80 - 4,560.00 - 1,350.60), and names the range's change.
     */
    @Test
    fun thePortfoliosChartDrawsEachDayAtThePortfoliosValue() {
        val data = GlobalContext.get().get<MarketDataSource>()
        val main = Robolectric.buildActivity(MainActivity::class.java, MainActivity.createIntent(app, HomeSection.PORTFOLIO.name)).setup().get()
        idle()
        // Buys through the add-transaction form with the date set daysAgo x 86,400,000 ms back,
        // and returns the quote's uid so its stored history can be read.
        fun buy(symbol: String, shares: String, price: String, daysAgo: Int): String {
            val quote = PortfolioRepository.findPortfolio(data, symbol)!!
            val add = Robolectric.buildActivity(AddTransactionActivity::class.java, Intent(app, AddTransactionActivity::class.java).putExtra("quote_id", quote.id)).setup().get()
            add.findViewById<TextView>(R.id.firstNumberInput).text = shares
            add.findViewById<TextView>(R.id.secondNumberInput).text = price
            add.findViewById<CompoundViewDatePicker>(R.id.datePicker).setDate(java.util.Date(System.currentTimeMillis() - daysAgo * 86_400_000L))
            shadowOf(add).clickMenuItem(ViewIds.menuSave)
            idle()
            return quote.uid
        }
        val held = listOf(buy("MSFT", "12", "380", 20), buy("AAPL", "6", "225.10", 10))
        val portfolio = main.supportFragmentManager.fragments.filterIsInstance<PortfolioFragment>().single()
        // Index 2 of the portfolio pager is the details page that holds the chart.
        portfolio.requireView().findViewById<ViewPager>(R.id.pager).currentItem = 2
        idle()
        val chart = portfolio.childFragmentManager.fragments.filterIsInstance<PortfolioDetailsFragment>().single().getChartFragment()!!
        // The action button opens the storage dialog; its footer button is Calculate, and three
        // rounds of idle leave time for the history to be rebuilt.
        chart.presenter.binding.actionButton.performClick()
        assertEquals("Keep every day (no thinning of long histories)", (ShadowDialog.getLatestDialog() as InfoDialog).binding.checkBox.text.toString())
        (ShadowDialog.getLatestDialog() as InfoDialog).binding.footerButton.performClick()
        repeat(3) { idle() }
        // each day: the holdings' stored values (shares x that day's close, the last close carried over days without one; cash at its amount)
        val db = data.host.dataStore
        // Reads every stored historical row from day 0 on for each held quote and for the USD cash
        // line.
        val rows = (held + PortfolioRepository.findPortfolio(data, "USD=CASH")!!.uid).map { db.config.selectHistoricals(it, 0L).executeAsList() }
        val days = db.config.selectHistoricals(GlobalContext.get().get<PortfolioStateHolder>().selectedPortfolioUid.value!!, 0L).executeAsList().map { it.daysSinceEpoch }
        // For each of the portfolio's days, every list adds its latest value on or before that
        // day, or 0 before its first row; the sum is the value the chart should draw.
        val values = days.map { day -> rows.sumOf { r -> r.lastOrNull { it.daysSinceEpoch <= day }?.calcValue?.toDouble() ?: 0.0 } }
        val surface = (chart.presenter.binding.summaryBinding.root as ViewGroup).children.filterIsInstance<IxveVioSurface>().single()
        val drawn = (surface.renderableSeries.single().dataSeries as XyDataSeries).secondaryValues.map { (it as Number).toDouble() }
        // Comparing two-decimal strings keeps floating-point noise out of the check.
        assertEquals(values.map { "%.2f".format(it) }, drawn.map { "%.2f".format(it) })
        // createInput gives the portfolio's current value, which must equal the chart's last day.
        assertEquals(listOf("404.40", "488.40", "488.40"), listOf(drawn.first(), drawn.last(), createInput(data).calcValue.toDouble()).map { "%.2f".format(it) })
        val change = drawn.last() - drawn.first()
        // From 404.40 to 488.40 the change is 84.00, and 84.00 / 404.40 x 100 = 20.77%, so the
        // title reads Range: + 84.00 (+ 20.77%).
        assertEquals("Range: + %,.2f (+ %.2f%%)".format(change, change / drawn.first() * 100), chart.presenter.binding.title.text.toString())
    }
}
