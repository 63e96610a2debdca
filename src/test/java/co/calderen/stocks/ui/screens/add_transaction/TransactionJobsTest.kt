/*
 * Robolectric tests that drive the transaction screens from the app's start. A buy is added from
 * the quote's transactions tab and then edited from its row, a part sale is checked on its rows
 * and on the footer, and an edit of a missing holding still lets the user leave. The market server
 * is started once for the class, and Koin's GlobalContext supplies the data source and
 * preferences. The tests wait by polling a condition while alternating a main-looper idle with a
 * short sleep. Screens that start others are read through Robolectric's captured next intent,
 * which is then used to build the next activity.
 */
package co.calderen.stocks.ui.screens.add_transaction

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.widget.CheckBox
import android.widget.Spinner
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.crash.ViewIds
import app.portfolio.MarketDataSource
import app.portfolio.ui2.QuoteTransactionsFragment
import app.portfolio2.AppPreferences
import app.portfolio2.DebugFlag
import app.portfolio5.PortfolioRepository
import app.portfolio6.TransactionType
import co.calderen.stocks.R
import co.calderen.stocks.ui.screens.edit_holding.EditHoldingActivity
import co.calderen.stocks.ui.screens.quote_details.ViewActivity
import co.calderen.stocks.ui.screens.transactions_activity.TransactionsActivityActivity
import com.mikepenz.fastadapter.FastAdapter
import java.time.Duration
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
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowDialog

/**
 * P9, P7, P17 and P8 from the app's start: the quote details' transactions tab opens the add
 * screen, the saved buy shows as the quote's shares, in the portfolio's transactions log (empty
 * before it, then with the cash leg that pays for it) and as the tab's row, in the home currency
 * (EUR at the rate that the refresh gets from the stand-in, 1 / 1.0594 a dollar: 10 x 5 = €47.20)
 * with today's change (a buy of today: its whole gain), and a tap on the row edits it.
 */
@RunWith(RobolectricTestRunner::class)
class TransactionJobsTest {
    companion object {
        @JvmStatic @BeforeClass
        fun startServer() {
            standin.MarketServer.startForApp()
        }
    }

    /**
     * Looks the data source up in Koin on each access rather than when the test object is built.
     */
    private val data get() = GlobalContext.get().get<MarketDataSource>()

    /**
     * Runs up to 200 rounds, each idling the main looper for 25 ms and then sleeping 25 ms, and
     * returns as soon as done() is true. After roughly 10 s it returns quietly, and the assertion
     * that follows reports the failure.
     */
    private fun idleUntil(done: () -> Boolean) {
        for (i in 0 until 200) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25))
            if (done()) return
            Thread.sleep(25)
        }
    }

    private fun Activity.enter(id: Int, text: String) {
        // Sets the text directly, with no key events.
        findViewById<TextView>(id).text = text
    }

    @Test
    fun aBuyAddedFromTheTransactionsTabShowsThereAndIsEditedFromItsRow() {
        val app = RuntimeEnvironment.getApplication()
        // Sets the home currency to EUR with the symbol shown, so the row below reads in euros.
        GlobalContext.get().get<AppPreferences>().apply { setString(DebugFlag.HomeCurrency, "EUR"); setBoolean(DebugFlag.ShowCurrencySymbol, true) }
        // Lets the startup work settle before the first lookup.
        repeat(40) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(25) }
        val quote = PortfolioRepository.findPortfolio(data, "AAPL")!!
        val empty = log(quote.portfolioId).findViewById<TextView>(R.id.emptyLabel)
        assertTrue("an empty log says so", empty.isShown && empty.text.toString() == "No transactions yet")
        val details = Robolectric.buildActivity(ViewActivity::class.java, ViewActivity.createIntentForQuote(app, quote, jumpToTransactions = true)).setup().get()
        idleUntil { details.supportFragmentManager.fragments.any { it is QuoteTransactionsFragment } }
        val tab = details.supportFragmentManager.fragments.filterIsInstance<QuoteTransactionsFragment>().single()
        // Selects the menu item directly on the fragment. The activity it starts is captured, not
        // launched.
        tab.onOptionsItemSelected(RoboMenuItem(R.id.action_add))
        val addIntent = shadowOf(details).nextStartedActivity
        assertEquals(quote.id, addIntent.getStringExtra("quote_id"))

        val add = Robolectric.buildActivity(AddTransactionActivity::class.java, addIntent).setup().get()
        assertEquals("Shares", add.findViewById<com.google.android.material.textfield.TextInputLayout>(R.id.firstNumberLayout).hint)
        assertEquals("the price is the quote's", "241.3", add.findViewById<TextView>(R.id.secondNumberInput).text.toString())
        // Zero shares must leave the screen open after save.
        add.enter(R.id.firstNumberInput, "0")
        shadowOf(add).clickMenuItem(ViewIds.menuSave)
        assertTrue("zero shares are refused", !add.isFinishing)
        add.enter(R.id.firstNumberInput, "10")
        add.enter(R.id.secondNumberInput, "5")
        shadowOf(add).clickMenuItem(ViewIds.menuSave)
        assertEquals(Activity.RESULT_OK, shadowOf(add).resultCode)
        // Polls because the portfolio's shares change only after save returns.
        idleUntil { PortfolioRepository.findPortfolioByCode(data, quote.id)!!.shares.toDouble() == 10.0 }
        assertEquals(10.0, PortfolioRepository.findPortfolioByCode(data, quote.id)!!.shares.toDouble(), 0.0)
        assertEquals("the buy and the cash leg that pays for it", 2, logRows(quote.portfolioId))

        // A new details screen, so the tab reads the saved buy.
        val reopened = Robolectric.buildActivity(ViewActivity::class.java, ViewActivity.createIntentForQuote(app, quote, jumpToTransactions = true)).setup().get()
        idleUntil { reopened.supportFragmentManager.fragments.any { it is QuoteTransactionsFragment } }
        val list = reopened.supportFragmentManager.fragments.filterIsInstance<QuoteTransactionsFragment>().single().presenter.sortRecycler as RecyclerView
        idleUntil { list.findViewHolderForAdapterPosition(0) != null }
        assertEquals(1, list.adapter!!.itemCount)
        val row = list.findViewHolderForAdapterPosition(0)!!.itemView
        fun text(id: Int) = row.findViewById<TextView>(id).text.toString()
        // 10 x 5 = $50 at 1 / 1.0594 a dollar gives about €47.196, shown as €47.20.
        assertEquals("€47.20", text(R.id.autofitText4))
        // The two fields match because a buy made today has today's change equal to its whole
        // gain.
        assertEquals(text(R.id.autofitText7), text(R.id.autofitText5))
        row.performClick()
        // The row's click starts the editor, and the test reads that intent.
        val editIntent = shadowOf(reopened).nextStartedActivity
        assertEquals(EditHoldingActivity::class.java.name, editIntent.component!!.className)
        val edit = Robolectric.buildActivity(EditHoldingActivity::class.java, editIntent).setup().get()
        assertEquals("10", edit.findViewById<TextView>(R.id.firstNumberInput).text.toString())
        edit.enter(R.id.firstNumberInput, "12")
        shadowOf(edit).clickMenuItem(ViewIds.menuSave)
        assertEquals(Activity.RESULT_OK, shadowOf(edit).resultCode)
        idleUntil { PortfolioRepository.findPortfolioByCode(data, quote.id)!!.shares.toDouble() == 12.0 }
        assertEquals(12.0, PortfolioRepository.findPortfolioByCode(data, quote.id)!!.shares.toDouble(), 0.0)
        // The edit changed the shares to 12, yet the log still has two rows.
        assertEquals("an edit books no second cash leg", 2, logRows(quote.portfolioId))
    }

    /**
     * A part sale (4 of 10 bought @ 5 with a commission of 2, sold @ 8 with 1, first in first out) leaves its
     * buy row at the buy's price with the 6 shares left (6 x 241.30 = 1,447.80 for 6 x 5.20 = 31.20, a gain of
     * 4,540% bought today) and its sale row at what it sold for less its commission; each row names its
     * commission; with each holding in its own currency the row and the footer show the same lot, the footer's
     * overall return (1,416.60 + 31.00 - 20.80 on 52.00) at (2,744%).
     */
    @Test
    fun aPartSaleLeavesItsBuyRowAtTheBuyPrice() {
        val app = RuntimeEnvironment.getApplication()
        repeat(40) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(25) }
        val quote = PortfolioRepository.findPortfolio(data, "AAPL")!!
        fun details() = Robolectric.buildActivity(ViewActivity::class.java, ViewActivity.createIntentForQuote(app, quote, jumpToTransactions = true)).setup().get()
        val priced = details()
        // Waits for the quote's price, 241.30, before entering trades. The rows value the held
        // shares at that price.
        idleUntil { priced.quoteSubject().value?.price != null }
        // Each triple holds the type, then the shares, price and commission, then the shares held
        // after the save: buy 10 @ 5 with 2, then sell 4 @ 8 with 1, leaving 6.
        for ((type, entry, held) in listOf(Triple(TransactionType.BUY, listOf("10", "5", "2"), 10.0), Triple(TransactionType.SELL, listOf("4", "8", "1"), 6.0))) {
            val add = Robolectric.buildActivity(AddTransactionActivity::class.java, Intent(app, AddTransactionActivity::class.java).putExtra("quote_id", quote.id)).setup().get()
            // Selects the spinner item by the enum's ordinal, so this relies on the spinner
            // listing the types in enum order.
            add.findViewById<Spinner>(R.id.currencySpinner).setSelection(type.ordinal)
            add.enter(R.id.firstNumberInput, entry[0])
            add.enter(R.id.secondNumberInput, entry[1])
            add.enter(R.id.thirdNumberInput, entry[2])
            shadowOf(add).clickMenuItem(ViewIds.menuSave)
            // Waits until the trade is booked before entering the next one, so the sale follows
            // the buy.
            idleUntil { PortfolioRepository.findPortfolioByCode(data, quote.id)!!.shares.toDouble() == held }
        }
        val reopened = details()
        idleUntil { reopened.supportFragmentManager.fragments.any { it is QuoteTransactionsFragment } }
        val tab = reopened.supportFragmentManager.fragments.filterIsInstance<QuoteTransactionsFragment>().single()
        val list = tab.presenter.sortRecycler as RecyclerView
        // Scrolls first so the holder at that position is bound, then reads each text view.
        fun row(position: Int, vararg ids: Int): List<String> {
            list.scrollToPosition(position)
            idleUntil { list.findViewHolderForAdapterPosition(position) != null }
            return ids.map { list.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<TextView>(it).text.toString() }
        }
        // Cost is (50 + 2) / 10 = 5.20 a share, so 6 shares cost 31.20 and are worth 6 x 241.30 =
        // 1,447.80. The gain is 1,416.60, and 1,416.60 / 31.20 ≈ 45.40, shown as 4,540%.
        assertEquals(listOf("10.00", "@ 5.00", "1,447.80", "+ 1,416.60", "4,540%"), row(0, R.id.autofitText1, R.id.autofitText2, R.id.autofitText3, R.id.autofitText5, R.id.autofitText6))
        assertTrue(row(0, R.id.autofitLabel1).single().endsWith("Buy, Commissions: 2.00"))
        // 4 x 8 - 1 = 31.00.
        assertEquals("(31.00)", row(1, R.id.autofitText3).single())
        assertTrue("the sale names no exchange rate", row(1, R.id.autofitLabel1).single().endsWith(" - Sell FIFO, Commissions: 1.00"))

        // Keeps the bound item so the wait below can tell when the toggle has rebuilt the list.
        val homeRow = (list.adapter as FastAdapter<*>).getItem(0)
        tab.presenter.footer.binding.chartCard.performClick()
        ShadowDialog.getLatestDialog().findViewById<CheckBox>(R.id.showCurrencyCheckbox).performClick()
        idleUntil { (list.adapter as FastAdapter<*>).getItem(0) !== homeRow }
        assertEquals(listOf("@ 5.00", "1,447.80", "31.20", "4,540%"), row(0, R.id.autofitText2, R.id.autofitText3, R.id.autofitText4, R.id.autofitText8))
        val footer = tab.presenter.footer.binding
        // The sold shares cost 4 x 5.20 = 20.80, so (1,416.60 + 31.00 - 20.80) / 52.00 ≈ 27.44,
        // shown as 2,744%.
        assertEquals(listOf("1,447.80", "+ 1,416.60", "4,540%", "(2,744%)"), listOf(footer.summaryValueOne, footer.summaryValueThree, footer.summaryValueFour, footer.detailTitle).map { it.text.toString() })
    }

    /** An edit opened on a holding that is gone shows no editor; its up button still leads back. */
    @Test
    fun theUpButtonLeavesAnEditOfAMissingHolding() {
        val app = RuntimeEnvironment.getApplication()
        val edit = Robolectric.buildActivity(EditHoldingActivity::class.java,
            Intent(app, EditHoldingActivity::class.java).putExtra("holding_id", "no-such-holding")).setup().get()
        // Even with no holding found, the home menu item finishes the screen.
        shadowOf(edit).clickMenuItem(android.R.id.home)
        assertTrue(edit.isFinishing)
    }

    private fun log(portfolioId: String) = Robolectric.buildActivity(TransactionsActivityActivity::class.java,
        Intent(RuntimeEnvironment.getApplication(), TransactionsActivityActivity::class.java).putExtra("portfolio_id", portfolioId)).setup().get()

    /** The rows that the log draws (each row as tall as its lines, so a second one shows below the first). */
    private fun logRows(portfolioId: String) = log(portfolioId).findViewById<RecyclerView>(R.id.recyclerList)
        .also { shadowOf(Looper.getMainLooper()).idle() }.childCount
}
