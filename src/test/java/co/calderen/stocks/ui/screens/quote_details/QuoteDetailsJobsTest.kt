/*
 * Robolectric tests for the quote details screen, opened on the seeded AAPL quote or on a bare
 * symbol, and for the screens it starts: add-to-portfolio, edit, notes, currency picker, custom
 * prices and the chart tab. A started screen is not run by the platform here. Each test takes the
 * intent the details queued, builds that activity itself with Robolectric, drives its views and
 * menus, and where needed feeds its result back by hand. Results are checked in the views, the
 * shown dialogs and the data store reached through Koin. idle and idleUntil let background loads
 * and the quote refresh land on the main looper.
 */
package co.calderen.stocks.ui.screens.quote_details

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.crash.ViewIds
import app.di.Money
import app.ixvevio.surface.IxveVioSurface
import app.portfolio.ui2.HistoricalChartFragment2
import app.portfolio.ui2.QuoteSummaryFragment
import app.portfolio2.AppPreferences
import app.portfolio2.DebugFlag
import app.portfolio6.AccountingType
import app.portfolio6.TransactionType
import androidx.core.view.children
import chart.series.XyDataSeries
import app.portfolio.MarketDataSource
import app.portfolio4.EmptyCalcContainer
import app.portfolio4.Quote
import app.portfolio5.PortfolioRepository
import app.screens.InfoDialog
import co.calderen.stocks.R
import co.calderen.stocks.ui.common.controls.datepicker.CompoundViewDatePicker
import co.calderen.stocks.ui.screens.add_custom_prices.TelreVelActivity
import co.calderen.stocks.ui.screens.edit_quote.EditQuoteActivity
import co.calderen.stocks.ui.screens.enter_notes.NotesActivity
import co.calderen.stocks.ui.screens.select_currency.CurrencySelectorActivity
import co.calderen.stocks.ui.screens.select_portfolio.AddQuoteToPortfolioActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
import org.robolectric.shadows.ShadowLog
import portfolio2.getContainerByUid
import portfolio2.saveContainer

/**
 * H7, H9, H8, H6, H11, P14 and P13 from the app's start: the seeded portfolio's AAPL opens in the quote
 * details screen, which shares it as text and hands it to the add-to-portfolio, edit, notes and
 * custom prices screens; each screen's check of a slip (a symbol held twice, a blank symbol, blank
 * notes, a bad price, a query in capitals) and a quote gone since its link was made.
 */
@RunWith(RobolectricTestRunner::class)
class QuoteDetailsJobsTest {
    /**
     * Runs once before the first test, so all tests share the one server.
     */
    companion object {
        @JvmStatic @BeforeClass
        fun startServer() {
            standin.MarketServer.startForApp()
        }
    }

    /**
     * Both are getters, so each use asks RuntimeEnvironment and Koin again rather than keeping a
     * value.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    private val data get() = GlobalContext.get().get<MarketDataSource>()

    /** The screens load on background schedulers and bind on the main looper: both are let run. */
    private fun idle() = repeat(40) {
        // idle() runs only the tasks already due and does not move the looper clock. The sleep
        // gives background threads time to post.
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(25)
    }

    /** Runs the loops until [done] holds (the quote refresh goes to the stand-in server), at most 5 s. */
    private fun idleUntil(done: () -> Boolean) {
        // The check runs after each pass. When the 200 rounds run out, it returns without failing,
        // and the caller's assertion then reports the failure.
        for (i in 0 until 200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(25)
        }
    }

    /** The words of the latest confirm dialog's buttons that show. */
    private fun buttons() = (ShadowDialog.getLatestDialog() as InfoDialog).binding.let { b ->
        listOf(b.primaryButton, b.secondaryButton, b.footerButton).filter { it.isShown }.map { it.text.toString() }
    }

    /**
     * Looks AAPL up again on every call, so the edit and delete checks see the stored state at
     * that moment; the !! fails once the quote is gone.
     */
    private fun aapl(): Quote = PortfolioRepository.findPortfolio(data, "AAPL")!!

    private fun openDetails(): ViewActivity {
        // Lets the app's startup work finish before the screen is built.
        idle()
        val activity = Robolectric.buildActivity(ViewActivity::class.java, ViewActivity.createIntentForQuote(app, aapl())).setup().get()
        // The details are ready once their quote subject carries a price from the refresh.
        idleUntil { activity.quoteSubject().value?.price != null }
        return activity
    }

    @Test
    fun quoteDetailsShowTheQuoteOnItsSummaryTabAndItsProfile() {
        val activity = openDetails()
        assertEquals("AAPL (Apple Inc.)", activity.supportActionBar!!.title.toString())
        val pager = activity.findViewById<ViewPager>(R.id.pager)
        // Opens on tab 1 of 4, the Summary tab.
        assertEquals(1, pager.currentItem)
        assertEquals(4, pager.adapter!!.count)
        val price = activity.findViewById<TextView>(R.id.balanceText).text.toString()
        assertTrue(price, price.contains("241.3"))
        // No CrashReport lines may have been logged while opening.
        assertEquals(emptyList<Any>(), ShadowLog.getLogsForTag("CrashReport").map { it.msg })
        // the Summary tab: its statistics rows, the quote's news article and the notes card
        val summary = activity.supportFragmentManager.fragments.filterIsInstance<QuoteSummaryFragment>().single().requireView()
        // Maps each statistics row's label9 text to its label6 text. Rows with the same label
        // would collapse into one key.
        val stats = summary.findViewById<ViewGroup>(R.id.infoContainer).children.associate {
            it.findViewById<TextView>(R.id.label9).text.toString() to it.findViewById<TextView>(R.id.label6).text.toString() }
        assertEquals(mapOf("Open" to "239.90", "Day high" to "241.30", "Day low" to "239.90", "Previous close" to "239.90", "Market cap" to "", "Volume" to "58.1M"), stats)
        val news = summary.findViewById<ViewGroup>(R.id.itemList).children.map { it.findViewById<TextView>(R.id.titleId).text.toString() }
        assertEquals(listOf("Apple shares climb to a new high"), news.toList())
        val notes = summary.findViewById<TextView>(R.id.summaryValue)
        assertEquals("Tap to add notes", notes.text.toString())
        // a note saved from the card's notes screen shows while the details stay open
        summary.findViewById<android.view.View>(R.id.summaryCard).performClick()
        // The intent queued by the notes card is used as-is, so the notes screen gets exactly the
        // quote reference the details passed.
        Robolectric.buildActivity(NotesActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get().apply {
            findViewById<TextView>(R.id.editFormInput).text = "Watch the antitrust ruling"
            findViewById<android.view.View>(R.id.editFormSubmitButton).performClick()
        }
        // The card updates while the details stay open, and the wait ends as soon as its text
        // changes.
        idleUntil { notes.text.toString() != "Tap to add notes" }
        assertEquals("Watch the antitrust ruling", notes.text.toString())
        // Tab 0 is the profile, whose sector, industry, site and employee count are read.
        pager.currentItem = 0
        idle()
        assertEquals(listOf("Technology", "Consumer Electronics", "https://www.apple.com", "164000"),
            listOf(R.id.textListText10, R.id.textListText8, R.id.textListText11, R.id.textListText5).map { activity.findViewById<TextView>(it).text.toString() })
    }

    @Test
    fun aQuoteNoLongerStoredClosesItsDetails() {
        idle()
        // No quote is stored under the id gone, so create() alone is enough to see the activity
        // finish.
        val intent = Intent(app, ViewActivity::class.java).putExtra("quote_id", "gone")
        assertTrue(Robolectric.buildActivity(ViewActivity::class.java, intent).create().get().isFinishing)
    }

    @Test
    fun aSymbolHeldNowhereShowsItsProfileAndSummaryOnly() {
        idle()
        // set to open on the Details tab, which these two tabs lack
        GlobalContext.get().get<AppPreferences>().setCount(DebugFlag.QuoteDetailsTab, 3)
        val activity = Robolectric.buildActivity(ViewActivity::class.java, ViewActivity.createIntentForSymbol(app, "TSLA")).setup().get()
        idle()
        assertEquals("TSLA", activity.quoteSubject().value!!.symbol)
        assertEquals(2, activity.findViewById<ViewPager>(R.id.pager).adapter!!.count)
        // Back finishes the screen at once.
        activity.onBackPressed()
        assertTrue("back leaves the screen from the tab it opened on", activity.isFinishing)
    }

    @Test
    fun shareSendsTheQuoteAsText() {
        val activity = openDetails()
        shadowOf(activity).clickMenuItem(R.id.ViewQuote_Share)
        val chooser = shadowOf(activity).nextStartedActivity
        // Handles both a chooser wrapping the send intent in EXTRA_INTENT and a bare send intent.
        val send = if (chooser.action == Intent.ACTION_CHOOSER) chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!! else chooser
        assertEquals(Intent.ACTION_SEND, send.action)
        val text = send.getStringExtra(Intent.EXTRA_TEXT)!!
        assertTrue(text, text.contains("AAPL") && text.contains("241.3"))
    }

    @Test
    fun addToPortfolioPutsTheSymbolIntoThePortfolioTapped() {
        val second = EmptyCalcContainer(true).apply { name = "Second" }
        // The second portfolio is saved before the details open, so the picker lists it.
        saveContainer(data, second, true)
        val activity = openDetails()
        shadowOf(activity).clickMenuItem(R.id.ManageQuote_Transfer)
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals("AAPL", intent.getStringExtra("quote_symbol"))
        fun tap(name: String) {
            // Each tap builds a fresh picker from the same intent. single() fails if no row, or
            // more than one row, has that name.
            val picker = Robolectric.buildActivity(AddQuoteToPortfolioActivity::class.java, intent).setup().get()
            val list = picker.findViewById<RecyclerView>(R.id.recyclerView)
            (0 until list.adapter!!.itemCount).map { list.findViewHolderForAdapterPosition(it)!!.itemView as TextView }
                .single { it.text == name }.performClick()
            idle()
            assertEquals(Activity.RESULT_OK, shadowOf(picker).resultCode)
        }
        // The portfolio AAPL starts in.
        val home = aapl().portfolioId
        tap("Second")
        assertEquals(listOf("AAPL"), PortfolioRepository.listHoldings(data, second.id).map { it.symbol })
        // Tapping the portfolio that already holds AAPL still returns RESULT_OK but adds nothing.
        tap(getContainerByUid(data.host.dataStore, home)!!.name)
        assertEquals("a symbol it holds is not added twice", 1, PortfolioRepository.listHoldings(data, home).count { it.symbol == "AAPL" })
    }

    @Test
    fun deleteFromTheEditScreenRemovesTheQuote() {
        val activity = openDetails()
        // the details' own Delete asks with the OK that deletes, alone; backed out of here
        shadowOf(activity).clickMenuItem(R.id.ViewQuote_Delete)
        assertEquals(listOf("OK"), buttons())
        ShadowDialog.getLatestDialog().cancel()
        shadowOf(activity).clickMenuItem(R.id.ManageQuote_Edit)
        val intent = shadowOf(activity).nextStartedActivity
        val edit = Robolectric.buildActivity(EditQuoteActivity::class.java, intent).setup().get()
        idle()
        assertEquals("AAPL (NMS)", edit.title.toString())
        // A single space, which the save check treats as blank.
        edit.findViewById<TextView>(R.id.addQuoteAutoComplete).text = " "
        shadowOf(edit).clickMenuItem(ViewIds.actionSave)
        val ask = ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
        assertEquals("a blank symbol is asked for", "Please enter a symbol.", ask.findViewById<TextView>(android.R.id.message)!!.text.toString())
        // The blank symbol keeps the edit screen open.
        assertTrue(!edit.isFinishing)
        shadowOf(edit).clickMenuItem(ViewIds.actionDelete)
        // The edit screen's Delete shows two buttons, in primary, secondary and footer order.
        assertEquals(listOf("OK", "Delete"), buttons())
        (ShadowDialog.getLatestDialog() as InfoDialog).binding.footerButton.performClick()
        idle()
        assertEquals(Activity.RESULT_OK, shadowOf(edit).resultCode)
        // After the delete the result carries −1 as quote_id, and the quote can no longer be
        // found.
        assertEquals(-1, shadowOf(edit).resultIntent.extras!!.get("quote_id"))
        assertNull(PortfolioRepository.findPortfolio(data, "AAPL"))
    }

    @Test
    fun notesAreStoredOnTheQuote() {
        val quote = aapl()
        // Builds a notes screen for the quote, types the text, requires the submit button to be
        // visible, clicks it and returns the activity.
        fun save(text: String) = Robolectric.buildActivity(NotesActivity::class.java, Intent(app, NotesActivity::class.java).putExtra("quote_id", quote.id)).setup().get().also {
            it.findViewById<TextView>(R.id.editFormInput).text = text
            assertTrue(it.findViewById<android.view.View>(R.id.editFormSubmitButton).isShown)
            it.findViewById<android.view.View>(R.id.editFormSubmitButton).performClick()
        }
        // Leading and trailing spaces are trimmed before the notes are stored.
        assertEquals(Activity.RESULT_OK, shadowOf(save("  Buy more on dips  ")).resultCode)
        assertEquals("Buy more on dips", PortfolioRepository.findPortfolioByCode(data, quote.id)!!.notes)
        save("  ")
        // Notes of spaces only are stored as null.
        assertNull("blank notes clear them", PortfolioRepository.findPortfolioByCode(data, quote.id)!!.notes)
    }

    @Test
    fun customPricesAreAddedForTheSymbolAndABadPriceIsRefused() {
        val activity = openDetails()
        shadowOf(activity).clickMenuItem(R.id.ManageQuote_TelreVel)
        val intent = shadowOf(activity).nextStartedActivity
        // The controller is kept so the screen can be recreated at the end.
        val controller = Robolectric.buildActivity(TelreVelActivity::class.java, intent).setup()
        val prices = controller.get()
        idle()
        assertEquals("AAPL", prices.title.toString())
        val picker = prices.findViewById<CompoundViewDatePicker>(R.id.datePicker)
        picker.setDate(java.util.Date(1_700_000_000_000L))
        // A non-numeric price leaves a dialog showing, which is dismissed before the valid entry.
        prices.findViewById<TextView>(R.id.amountInput).text = "abc"
        prices.findViewById<android.view.View>(R.id.actionButton).performClick()
        idle()
        assertTrue("a bad price is refused", ShadowDialog.getLatestDialog().isShowing)
        ShadowDialog.getLatestDialog().dismiss()
        prices.findViewById<TextView>(R.id.amountInput).text = "150.25"
        prices.findViewById<android.view.View>(R.id.actionButton).performClick()
        idle()
        // After the valid price, one row exists.
        assertEquals(1, prices.findViewById<RecyclerView>(R.id.recyclerView).adapter!!.itemCount)
        picker.setDate(java.util.Date(1_700_100_000_000L))
        prices.findViewById<TextView>(R.id.amountInput).text = "151.5"
        prices.findViewById<android.view.View>(R.id.actionButton).performClick()
        idle()
        // each row is as tall as its lines, so both prices show
        val list = prices.findViewById<RecyclerView>(R.id.recyclerView)
        assertEquals(2, list.childCount)
        assertTrue((0 until 2).all { list.getChildAt(it).height in 1 until list.height })
        // the chart's calculation reads them oldest first; a price added here has no server uid
        assertEquals(listOf(150.25, 151.5), data.host.dataStore.network.getBySymbolSortedAsc("AAPL").executeAsList().map { it.price.toDouble() })
        // turned (a configuration change), the screen lists both prices again
        controller.recreate()
        idle()
        assertEquals(2, controller.get().findViewById<RecyclerView>(R.id.recyclerView).adapter!!.itemCount)
    }

    @Test
    fun theEditScreenSavesTheLabelAndCurrencyPicked() {
        val activity = openDetails()
        shadowOf(activity).clickMenuItem(R.id.ManageQuote_Edit)
        val editing = shadowOf(activity).nextStartedActivityForResult
        val edit = Robolectric.buildActivity(EditQuoteActivity::class.java, editing.intent).setup().get()
        idle()
        edit.findViewById<TextView>(R.id.addQuoteEditText).text = "Apple (core)"
        edit.findViewById<android.view.View>(R.id.button).performClick()
        // The currency button starts the picker for a result with disable_crypto set to true.
        val pick = shadowOf(edit).nextStartedActivityForResult
        assertTrue(pick.intent.getBooleanExtra("disable_crypto", false))
        val picker = Robolectric.buildActivity(CurrencySelectorActivity::class.java, pick.intent).setup().get()
        // Padding spaces and capitals in the query still put EUR first in the results.
        picker.findViewById<TextView>(R.id.search_query).text = " Euro "
        idle()
        val list = picker.findViewById<RecyclerView>(R.id.search_results)
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        assertEquals("EUR", shadowOf(picker).resultIntent.getStringExtra("currency"))
        // The picker's result is handed back to the edit screen by hand.
        shadowOf(edit).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(picker).resultIntent)
        assertTrue(edit.findViewById<TextView>(R.id.button).text.startsWith("EUR"))
        shadowOf(edit).clickMenuItem(ViewIds.actionSave)
        idle()
        assertEquals(Activity.RESULT_OK, shadowOf(edit).resultCode)
        // The result names the edited quote, and the new label and currency are stored on it.
        assertEquals(aapl().id, shadowOf(edit).resultIntent.getStringExtra("quote_id"))
        assertEquals("Apple (core)", aapl().label)
        assertEquals("EUR", aapl().currency)
        // Feeding the edit result to the details makes them reload the title with the new label.
        shadowOf(activity).receiveResult(editing.intent, Activity.RESULT_OK, shadowOf(edit).resultIntent)
        idle()
        assertEquals("Apple (core) (Apple Inc.)", activity.supportActionBar!!.title.toString())
    }

    @Test
    fun theChartTabDrawsTheHoldingsValueDayByDay() {
        // 10 AAPL bought 20 days ago; the storage dialog's Calculate builds its days from the server's closes
        val db = data.host.dataStore
        // Ten shares at 100, timestamped twenty days of milliseconds before now.
        db.navigation.insert("t1", aapl().uid, Money(10), Money(100), TransactionType.BUY, System.currentTimeMillis() - 20 * 86_400_000L, Money.ZERO, false, null, "", AccountingType.FIFO, emptyList(), null, 0L)
        db.repository.insertCalculation("t1", null, null, "t1")
        val activity = openDetails()
        // Tab 3 is the chart tab.
        activity.findViewById<ViewPager>(R.id.pager).currentItem = 3
        idle()
        val tab = activity.supportFragmentManager.fragments.filterIsInstance<HistoricalChartFragment2>().single()
        // the tab has loaded: its loading bar is gone
        assertFalse(tab.presenter.binding.loadingBar.isShown)
        val chart = tab.getChartFragment()!!
        // The chart's action button opens the storage dialog.
        chart.presenter.binding.actionButton.performClick()
        // the storage dialog keeps its check box and both of its own buttons
        assertTrue((ShadowDialog.getLatestDialog() as InfoDialog).binding.checkBox.isShown)
        assertEquals(listOf("Stored performance history", "OK", "Calculate"), buttons())
        (ShadowDialog.getLatestDialog() as InfoDialog).binding.footerButton.performClick()
        repeat(3) { idle() }
        // Reads every stored day from time 0 for AAPL's uid, in the order the query returns them.
        val days = db.config.selectHistoricals(aapl().uid, 0L).executeAsList().map { it.calcValue.toFloat() }
        assertTrue(days.size > 1)
        // The last day is valued at 10 × 241.3 = 2413.
        assertEquals(2413f, days.last(), 0.01f)
        val surface = (chart.presenter.binding.summaryBinding.root as android.view.ViewGroup).children.filterIsInstance<IxveVioSurface>().single()
        val drawn = surface.renderableSeries.single().dataSeries as XyDataSeries
        // The drawn series' secondary values must equal the stored days, in the same order.
        assertEquals(days, drawn.secondaryValues.map { (it as Number).toFloat() })
        assertTrue(chart.presenter.binding.title.text.startsWith("Range: "))
    }
}
