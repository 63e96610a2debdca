/*
 * Opens MainActivity on a HomeSection, switches sections through the navigation drawer's menu, and
 * reads the movers' two pages inside the TabbedFragment. Each page's FastAdapter is walked row by
 * row to pull the quote symbols in displayed order. The tests compare that order with the order
 * MarketServer's prices yield. Waiting uses idle() on the main looper plus real sleeps, so only
 * tasks already due run and the looper clock is not advanced.
 */
package co.calderen.stocks.ui.screens.home

import android.os.Looper
import androidx.appcompat.view.menu.MenuBuilder
import app.portfolio6.HomeSection
import app.quotes.GainersFragment
import app.quotes.LosersFragment
import app.quotes.QuoteDetailsFragment
import app.quotes.QuoteDetailsView
import app.tabs.TabbedFragment
import app.ui.quotes.MessageRowItem
import co.calderen.stocks.R
import co.calderen.stocks.ui.screens.quote_details.ViewActivity
import com.google.android.material.navigation.NavigationView
import com.mikepenz.fastadapter.FastAdapter
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** H3's drawer and H10 (the movers section) from the app's start, on the stand-in server's prices. */
@RunWith(RobolectricTestRunner::class)
class HomeSectionsTest {
    companion object {
        @JvmStatic @BeforeClass
        fun startServer() {
            standin.MarketServer.startForApp()
        }
    }

    /**
     * Forty rounds of due main-looper tasks and 25 ms sleeps, about 1 s of wall time for
     * background loads; unlike idleFor, idle() runs no message posted for later.
     */
    private fun idle() = repeat(40) {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(25)
    }

    /**
     * Returns the activity only after one idle, so the section's first load has landed.
     */
    private fun open(section: HomeSection) = Robolectric.buildActivity(
        MainActivity::class.java, MainActivity.createIntent(RuntimeEnvironment.getApplication(), section.name)
    ).setup().get().also { idle() }

    private fun QuoteDetailsFragment.symbols(): List<String> {
        val adapter = (presenter as QuoteDetailsView).binding.list.adapter as FastAdapter<*>
        // Rows that are not MessageRowItem, or that carry no quote symbol, are skipped by
        // mapNotNull instead of failing the cast.
        return (0 until adapter.itemCount).mapNotNull { (adapter.getItem(it) as? MessageRowItem)?.model?.quote?.symbol }
    }

    @Test
    fun theDrawerSwitchesSections() {
        val activity = open(HomeSection.MANAGE_ALERTS)
        val menu = activity.findViewById<NavigationView>(R.id.navigationView).menu as MenuBuilder
        // The drawer menu is indexed by the section's settingsValue; performItemAction with flag 0
        // runs the item as a tap would.
        menu.performItemAction(menu.getItem(HomeSection.MOVERS.settingsValue), 0)
        idle()
        assertEquals(activity.getString(R.string.home_movers), activity.title)
        // Exactly one TabbedFragment, so switching to movers did not add a second one.
        assertEquals(1, activity.supportFragmentManager.fragments.filterIsInstance<TabbedFragment>().size)
        // the overview's second pane leaves the screen to the other sections
        assertEquals(android.view.View.GONE, activity.findViewById<android.view.View>(R.id.secondFragmentContainer).visibility)
    }

    @Test
    fun moversListGainersAndLosersByChangeAndATapOpensTheQuote() {
        val activity = open(HomeSection.MOVERS)
        val pages = activity.supportFragmentManager.fragments.filterIsInstance<TabbedFragment>().single().childFragmentManager.fragments
        val gainers = pages.filterIsInstance<GainersFragment>().single()
        // Each page's order follows the change in MarketServer's prices, so other prices would
        // change these expected lists.
        assertEquals(listOf("BTC-USD", "AAPL"), gainers.symbols())
        assertEquals(listOf("MSFT", "EURUSD=X"), pages.filterIsInstance<LosersFragment>().single().symbols())
        // Tapping the top gainer starts ViewActivity; nextStartedActivity returns that intent with
        // its quote_symbol extra.
        gainers.presenter.let { it as QuoteDetailsView }.binding.list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        idle()
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(ViewActivity::class.java.name, started.component!!.className)
        assertEquals("BTC-USD", started.getStringExtra("quote_symbol"))
    }
}
