/*
 * Drives AddActivity through its save menu item under Robolectric, then checks what
 * PortfolioRepository lists for the portfolio that PortfolioStateHolder has selected. Every object
 * is read from Koin's GlobalContext after the app has started, so each test calls idle() first. It
 * calls idle() again between steps so that posted and background work can settle before the next
 * check. In the second test the tabs are saved in a fixed order, because the unlisted tab's buy is
 * paid from the cash that the cash tab adds. Only after those saves are the home screen and a
 * fresh add screen built to read what they left.
 */
package co.calderen.stocks.ui.screens.add_quote

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import app.crash.ViewIds
import app.portfolio.MarketDataSource
import app.portfolio.PortfolioStateHolder
import app.portfolio2.AppPreferences
import app.portfolio2.DebugFlag
import activity.BaseStocksFragment
import app.portfolio6.HomeSection
import app.portfolio6.SymbolSuffix
import app.portfolio6.SymbolSuffixUtils
import app.portfolio5.PortfolioRepository
import co.calderen.stocks.R
import co.calderen.stocks.ui.screens.home.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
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

/**
 * H5 from the app's start: the add screen's quote tab adds a symbol to the portfolio it was opened
 * for, and asks for a symbol when none was typed; the forex, cash and unlisted tabs add theirs, the
 * unlisted one (which also asks for a blank symbol) with a first buy that is paid from the cash the
 * cash tab added in the currency picked there, and the add screen opens again after them.
 */
@RunWith(RobolectricTestRunner::class)
class AddQuoteJobsTest {
    companion object {
        /**
         * Runs once for the class, before any test builds an activity that reads market data.
         */
        @JvmStatic @BeforeClass
        fun startServer() {
            standin.MarketServer.startForApp()
        }
    }

    /**
     * Drains the main looper 40 times with a 25 ms sleep after each, about one second of real
     * waiting, so work done off the main thread has time to post its results and have them run.
     */
    private fun idle() = repeat(40) {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(25)
    }

    @Test
    fun theQuoteTabAddsTheTypedSymbol() {
        val app = RuntimeEnvironment.getApplication()
        idle()
        // Read only after the first idle, once start-up has settled on a selected portfolio.
        val portfolio = GlobalContext.get().get<PortfolioStateHolder>().selectedPortfolioUid.value
        // as BaseStocksFragment.openAddPortfolio builds it
        val intent = Intent(app, AddActivity::class.java).putExtra("portfolio_id", portfolio).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        // setup() takes the activity through create, start and resume, so its options menu exists
        // before the save item is clicked.
        val add = Robolectric.buildActivity(AddActivity::class.java, intent).setup().get()
        idle()
        // The symbol field is still empty here, so saving must show a dialog and leave the
        // activity open.
        shadowOf(add).clickMenuItem(ViewIds.actionSave)
        assertNotNull("a blank symbol is asked for", ShadowDialog.getLatestDialog())
        assertFalse(add.isFinishing)

        // The symbol is set straight on the view, and the idle that follows lets the auto-complete
        // react before the save.
        add.findViewById<TextView>(R.id.addQuoteAutoComplete).text = "VOD.L"
        idle()
        shadowOf(add).clickMenuItem(ViewIds.actionSave)
        idle()
        assertEquals(Activity.RESULT_OK, shadowOf(add).resultCode)
        val data = GlobalContext.get().get<MarketDataSource>()
        // single() also fails the test if VOD.L is stored twice for the portfolio.
        val added = PortfolioRepository.listHoldings(data, portfolio).single { it.symbol == "VOD.L" }
        // The result intent must carry the id of the holding that was just stored, not only the
        // symbol.
        assertEquals(added.id, shadowOf(add).resultIntent.getStringExtra("quote_id"))
    }

    @Test
    fun theForexCashAndUnlistedTabsAddTheirInstruments() {
        val app = RuntimeEnvironment.getApplication()
        idle()
        val portfolio = GlobalContext.get().get<PortfolioStateHolder>().selectedPortfolioUid.value
        // Builds a fresh AddActivity for each tab, pages its ViewPager, and hands the matching
        // fragment's root view to fill. Only then does it save and expect RESULT_OK, so fill
        // always runs on a page that is attached and idle.
        fun saveOnTab(tab: Int, fill: (View) -> Unit) {
            val intent = Intent(app, AddActivity::class.java).putExtra("portfolio_id", portfolio)
            val add = Robolectric.buildActivity(AddActivity::class.java, intent).setup().get()
            // The page is switched before idling so that the fragment for that page is created and
            // its view exists.
            add.findViewById<ViewPager>(R.id.viewPager).currentItem = tab
            idle()
            // single() fails unless exactly one BaseStocksFragment reports this pageIndex.
            fill(add.supportFragmentManager.fragments.filterIsInstance<BaseStocksFragment<*>>().single { it.pageIndex == tab }.requireView())
            shadowOf(add).clickMenuItem(ViewIds.actionSave)
            idle()
            assertEquals(Activity.RESULT_OK, shadowOf(add).resultCode)
        }
        // The forex page is saved as it opens, and that save is expected to add the USDEUR pair
        // asserted further down.
        saveOnTab(1) {}
        saveOnTab(2) {
            it.findViewById<View>(R.id.actionButtonId).performClick()
            val add = shadowOf(it.context as Activity)
            // Robolectric does not start the picker, so the test returns its result by hand.
            // Picking GBP here makes the cash, and the buy paid from it, GBP.
            add.receiveResult(add.nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().putExtra("currency", "GBP"))
            it.findViewById<TextView>(R.id.firstNumberInput).text = "100"
        }
        saveOnTab(3) {
            // Saves once while the symbol is still blank, so that the prompt can be checked.
            shadowOf(it.context as Activity).clickMenuItem(ViewIds.actionSave)
            val ask = ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
            assertEquals("a blank symbol is asked for", "Please enter a symbol.", ask.findViewById<TextView>(android.R.id.message)!!.text.toString())
            it.findViewById<TextView>(R.id.secondInputField).text = "FARM"
            it.findViewById<TextView>(R.id.inputField).text = "Farm land"
            assertEquals("Add transaction", it.findViewById<TextView>(R.id.primaryButton).text.toString())
            // The name and symbol are filled before this click. The share and price inputs used
            // after it belong to the unlisted tab's first buy.
            it.findViewById<View>(R.id.primaryButton).performClick()
            // shares below zero keep the screen open with nothing stored
            it.findViewById<TextView>(R.id.firstNumberInput).text = "-2"
            shadowOf(it.context as Activity).clickMenuItem(ViewIds.actionSave)
            // Searched by prefix, because the stored symbol carries a suffix after FARM.
            assertNull(PortfolioRepository.listHoldings(GlobalContext.get().get<MarketDataSource>(), portfolio).find { q -> q.symbol.startsWith("FARM") })
            it.findViewById<TextView>(R.id.firstNumberInput).text = "2"
            // 2 shares at 10 is a buy of 20, drawn from the 100 of GBP cash.
            it.findViewById<TextView>(R.id.secondNumberInput).text = "10"
        }
        val data = GlobalContext.get().get<MarketDataSource>()
        // associateBy keeps one holding per symbol; if a symbol repeated, the last one would win.
        val held = PortfolioRepository.listHoldings(data, portfolio).associateBy { it.symbol }
        assertNotNull(held[SymbolSuffixUtils.withSuffix("USDEUR", SymbolSuffix.FOREX)])
        assertEquals("Farm land", held[SymbolSuffixUtils.withSuffix("FARM", SymbolSuffix.UNLISTED)]!!.name)
        assertEquals(2.0, held[SymbolSuffixUtils.withSuffix("FARM", SymbolSuffix.UNLISTED)]!!.shares.toDouble(), 0.0)
        assertEquals("GBP", held[SymbolSuffixUtils.withSuffix("FARM", SymbolSuffix.UNLISTED)]!!.currency)
        // 100 deposited less the 2 x 10 buy leaves 80.
        assertEquals("the deposit of 100 less the buy it paid", 80.0, held[SymbolSuffixUtils.withSuffix("GBP", SymbolSuffix.CASH)]!!.shares.toDouble(), 0.0)
        // with USD the home currency, the home screen's refresh stores the GBP cash in GBP and values the 80 left at
        // the stand-in's GBPUSD=X: 80 x 1.2750
        GlobalContext.get().get<AppPreferences>().setString(DebugFlag.HomeCurrency, "USD")
        Robolectric.buildActivity(MainActivity::class.java, MainActivity.createIntent(app, HomeSection.PORTFOLIO.name)).setup()
        // Re-reads the holding on every call, so it sees what the refresh has stored since the
        // last read.
        fun cash() = PortfolioRepository.listHoldings(data, portfolio).single { it.symbol == SymbolSuffixUtils.withSuffix("GBP", SymbolSuffix.CASH) }
        // Idles up to 50 more times while the cash still reads its unconverted 80, and stops
        // waiting once the refresh has changed it.
        repeat(50) { if (cash().calcValue.toDouble() == 80.0) idle() }
        assertEquals("GBP", cash().currency)
        // The tolerance of 0.005 absorbs rounding in the converted value.
        assertEquals(102.0, cash().calcValue.toDouble(), 0.005)
        // A new add screen is opened so that the forex page's currency button is read from what
        // the earlier saves remembered.
        val again = Robolectric.buildActivity(AddActivity::class.java, Intent(app, AddActivity::class.java).putExtra("portfolio_id", portfolio)).setup().get()
        idle()
        val forex = again.supportFragmentManager.fragments.filterIsInstance<BaseStocksFragment<*>>().single { it.pageIndex == 1 }
        assertTrue("the add screen opens again, the last currency first", forex.requireView().findViewById<TextView>(R.id.secondButton).text.startsWith("GBP"))
    }
}
