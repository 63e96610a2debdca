/*
 * Robolectric tests that open MainActivity on a home section, act on its views, menus and dialogs,
 * and then check what the activity starts, what dialogs it shows and what is stored in the data
 * store and preferences reached through Koin's GlobalContext. Tests that need holdings insert
 * transactions straight into the data store and register their calculations before open builds the
 * activity, so the first load already sees them. Background loads are let run by idle, which must
 * follow any action whose result is read next. The page, dialog and drag helpers all rely on it.
 */
package co.calderen.stocks.ui.screens.home

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.ActionMenuView
import android.widget.CheckBox
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.view.menu.MenuBuilder
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import activity.HoldingsViewHolder
import app.crash.ViewIds
import app.di.Money
import app.holdings.HoldingsFragment
import app.portfolio.MarketDataSource
import app.portfolio.PortfolioStateHolder
import app.portfolio.calc.createInput
import app.portfolio.ui.PortfolioFragment
import app.portfolio2.AppPreferences
import app.portfolio2.DebugFlag
import app.portfolio2.getPortfoliosSort
import app.portfolio4.CalcContainerBase
import app.portfolio4.EmptyCalcContainer
import app.portfolio5.PortfolioRepository
import app.portfolio6.AccountingType
import app.portfolio6.HomeSection
import app.portfolio6.PortfolioSort
import app.portfolio6.TransactionType
import app.screens.InfoDialog
import app.ui.quotes.MessageRowItem
import app.ui.quotes.QuoteListFragment
import co.calderen.stocks.R
import co.calderen.stocks.ui.screens.add_quote.AddActivity
import co.calderen.stocks.ui.screens.add_transaction.AddTransactionActivity
import co.calderen.stocks.ui.screens.allocations.AllocationsActivity
import co.calderen.stocks.ui.screens.edit_portfolio.GalraDorActivity
import co.calderen.stocks.ui.screens.quote_details.ViewActivity
import co.calderen.stocks.ui.screens.select_currency.CurrencySelectorActivity
import co.calderen.stocks.ui.screens.select_portfolio.MoveOrCopyToPortfolioActivity
import co.calderen.stocks.ui.screens.transactions_activity.TransactionsActivityActivity
import com.google.android.material.navigation.NavigationView
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import portfolio.details.PortfolioDetailsFragment
import portfolio.manage.ManagePortfoliosFragment
import portfolio2.getContainerByUid
import portfolio2.saveContainer
import screens.overview.OverviewFragment

/**
 * The portfolio screen (P3) and its pages: the quote list (H4) with its sort dialog (P12), the
 * holdings with the currency options (P4, P11) and the details (P5); the overview's details (P6)
 * and its sort dialogs (P12), all on the portfolio that the first start seeds.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h1400dp")
class PortfolioJobsTest {
    companion object {
        @JvmStatic @BeforeClass
        fun startServer() {
            standin.MarketServer.startForApp()
        }
    }

    /**
     * Each of the 40 rounds moves the main looper's clock on 20 ms, running the tasks due by then,
     * and sleeps 25 ms of real time so background threads can post their results. In all that is
     * 800 ms of looper time and about one second of wall time.
     */
    private fun idle() = repeat(40) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        Thread.sleep(25)
    }

    /**
     * setup() takes the activity through create, start, resume and visible. The idle afterwards
     * lets the section's first load bind. Each call builds a new MainActivity, which is how the
     * last test checks a fresh start.
     */
    private fun open(section: HomeSection) = Robolectric.buildActivity(
        MainActivity::class.java, MainActivity.createIntent(RuntimeEnvironment.getApplication(), section.name)
    ).setup().get().also { idle() }

    /**
     * single() fails the test unless exactly one PortfolioFragment is attached to the activity.
     */
    private val MainActivity.portfolio get() = supportFragmentManager.fragments.filterIsInstance<PortfolioFragment>().single()

    private fun MainActivity.pager() = portfolio.requireView().findViewById<ViewPager>(R.id.pager)

    /**
     * The position must be the page that holds T: 0 for the quote list, 1 for the holdings and 2
     * for the details in these tests. The idle lets the pager attach that page's fragment, and
     * single() fails if none or more than one child of type T is attached.
     */
    private inline fun <reified T> MainActivity.page(position: Int): T {
        pager().currentItem = position
        idle()
        return portfolio.childFragmentManager.fragments.filterIsInstance<T>().single()
    }

    /**
     * Extras sent by the portfolio screen are compared against this current value.
     */
    private fun selectedUid() = GlobalContext.get().get<PortfolioStateHolder>().selectedPortfolioUid.value

    /**
     * Clicks the list item at the given position of the latest dialog, which must be an
     * AlertDialog or the cast throws. The idle lets the chosen sort re-order the list before it is
     * read.
     */
    private fun chooseInLatestDialog(position: Int) {
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, position, 0)
        idle()
    }

    /**
     * Reads the symbols in adapter order. The cast fails if any row is not a MessageRowItem.
     */
    private fun QuoteListFragment.symbols() = (0 until presenter.subscriptions.itemCount)
        .map { (presenter.subscriptions.getItem(it) as MessageRowItem).model.quote.symbol }

    /**
     * Expects the latest dialog to carry a TextView with the platform's message id.
     */
    private fun latestMessage() = ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message).text.toString()

    /**
     * nextStartedActivity takes intents off the shadow's queue, so consecutive calls return
     * consecutive starts. That is why the currency picker is re-read after each confirm tap.
     */
    private fun started(activity: Activity): Intent = shadowOf(activity).nextStartedActivity

    /** Drags a list's first row below the second through the list's touch helper, as a finger does. */
    private fun RecyclerView.dragFirstRowDown() {
        // The row must already be laid out, or the !! throws. Its centre is used as the touch
        // point.
        val row = findViewHolderForAdapterPosition(0)!!
        val x = row.itemView.width / 2f
        var y = row.itemView.top + row.itemView.height / 2f
        // The local function reads the current y each time, so events sent after y changes carry
        // the new position.
        fun touch(action: Int) = dispatchTouchEvent(MotionEvent.obtain(0L, 0L, action, x, y, 0))
        // The down event comes before startDrag so that the touch helper has a touch point to
        // measure the drag from.
        touch(MotionEvent.ACTION_DOWN)
        (0 until itemDecorationCount).map { getItemDecorationAt(it) }.filterIsInstance<ItemTouchHelper>().single().startDrag(row)
        // The drag ends one and a half row heights lower. For example, a row 100 px tall at top 0
        // goes from y 50 to 200, which takes its bottom edge from 100 to 250, past the bottom of
        // an equally tall second row lying at 100–200.
        y += row.itemView.height * 1.5f
        repeat(2) { touch(MotionEvent.ACTION_MOVE) }
        // Lifting ends the drag. The idle lets the drop's handling, and any refusal dialog, run
        // before the caller reads the list.
        touch(MotionEvent.ACTION_UP)
        idle()
    }

    /**
     * Depth-first walk of the view tree that collects each ActionMenuView, the starting view
     * included, in tree order.
     */
    private fun View.menus(): List<ActionMenuView> = listOfNotNull(this as? ActionMenuView) +
        ((this as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { group.getChildAt(it).menus() } } ?: emptyList())

    /** Taps an item of the selection's action bar. */
    private fun Activity.action(id: Int) = window.decorView.menus().first { it.menu.findItem(id) != null }.menu.performIdentifierAction(id, 0)

    /**
     * Throws a ClassCastException when the latest dialog is not an InfoDialog.
     */
    private fun confirm() = (ShadowDialog.getLatestDialog() as InfoDialog).binding

    /** The words of the latest confirm dialog's buttons that show. */
    private fun confirmButtons() = confirm().let { b -> listOf(b.primaryButton, b.secondaryButton, b.footerButton).filter { it.isShown }.map { it.text.toString() } }

    /**
     * dialog!! requires the fragment to be showing its dialog.
     */
    private fun DialogFragment.text(id: Int) = dialog!!.findViewById<TextView>(id).text.toString()

    @Test
    fun thePortfolioScreenShowsItsTabsAndItsMenuEditsThePortfolioAndHidesClosedQuotes() {
        // 10 AAPL bought and all sold (closed), 5 MSFT bought (open)
        val source = GlobalContext.get().get<MarketDataSource>()
        // The transactions are linked to the summaries' uids by symbol, so AAPL and MSFT must be
        // among the portfolio's quotes.
        val data = source.host.dataStore
        val symbols = PortfolioRepository.listSummaries(data, null).associateBy { it.symbol }
        data.navigation.insert("t1", symbols["AAPL"]!!.uid, Money(10), Money(100), TransactionType.BUY, 1_700_000_000_000L, Money.ZERO, false, null, "", AccountingType.FIFO, emptyList(), null, 0L)
        data.navigation.insert("t2", symbols["AAPL"]!!.uid, Money(10), Money(110), TransactionType.SELL, 1_700_100_000_000L, Money.ZERO, false, null, "", AccountingType.FIFO, emptyList(), null, 0L)
        data.navigation.insert("t3", symbols["MSFT"]!!.uid, Money(5), Money(100), TransactionType.BUY, 1_700_000_000_000L, Money.ZERO, false, null, "", AccountingType.FIFO, emptyList(), null, 0L)
        // A calculation is registered under each transaction id so the portfolio's totals include
        // the trades.
        listOf("t1", "t2", "t3").forEach { data.repository.insertCalculation(it, null, null, it) }
        val activity = open(HomeSection.PORTFOLIO)
        // Polls for up to 100 idle passes until the computed portfolio value is non-zero, that is,
        // until the refresh has priced the open MSFT holding.
        repeat(100) { if (createInput(source).calcValue.isZero()) idle() }
        val quotes = activity.page<QuoteListFragment>(0)
        val adapter = activity.pager().adapter!!
        assertEquals(listOf("Quotes", "Holdings", "Details"), (0 until adapter.count).map { adapter.getPageTitle(it).toString() })
        // The edit menu item starts GalraDorActivity for a result. It carries the selected
        // portfolio's uid and uses request code 9, whereas the overview's add item uses 8.
        shadowOf(activity).clickMenuItem(R.id.galraDor)
        val edit = shadowOf(activity).nextStartedActivityForResult
        assertEquals(GalraDorActivity::class.java.name, edit.intent.component!!.className)
        assertEquals(selectedUid(), edit.intent.getStringExtra("portfolio_id"))
        assertEquals(9, edit.requestCode)
        // Baseline order before closed quotes are hidden: the three index symbols first, then the
        // stock symbols.
        assertEquals(listOf("^DJI", "^GSPC", "^IXIC", "GOOG", "AAPL", "MSFT"), quotes.symbols())
        // Tapping the item toggles hideClosedQuotes on the stored container. The idle lets that
        // write and the list reload finish.
        shadowOf(activity).clickMenuItem(R.id.closedMenu)
        idle()
        assertEquals(true, getContainerByUid(activity.portfolio.viewModel.database(), selectedUid())!!.hideClosedQuotes)
        // checked, Hide closed quotes takes the closed AAPL off the quote list and keeps the open MSFT
        assertEquals(listOf("^DJI", "^GSPC", "^IXIC", "GOOG", "MSFT"), quotes.symbols())
    }

    @Test
    fun aQuoteTapOpensItsDetailsAndTheListSortsByTheChosenColumn() {
        val activity = open(HomeSection.PORTFOLIO)
        val quotes = activity.page<QuoteListFragment>(0)
        val first = quotes.symbols().first()
        // the row bound to the list's current item (as a scroll binds it) opens at the first tap
        quotes.presenter.binding.recyclerView.adapter!!.notifyDataSetChanged()
        idle()
        quotes.presenter.binding.recyclerView.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // A plain tap on a row starts ViewActivity with that row's symbol as quote_symbol.
        val details = started(activity)
        assertEquals(ViewActivity::class.java.name, details.component!!.className)
        assertEquals(first, details.getStringExtra("quote_symbol"))
        // The text3 header opens an AlertDialog of sort choices. Choice 1 gives an order of the
        // same six symbols, and choice 2 gives exactly its reverse.
        quotes.presenter.binding.text3.performClick()
        chooseInLatestDialog(1)
        val bySymbol = quotes.symbols()
        assertEquals(setOf("^DJI", "^GSPC", "^IXIC", "GOOG", "AAPL", "MSFT"), bySymbol.toSet())
        quotes.presenter.binding.text3.performClick()
        chooseInLatestDialog(2)
        assertEquals(bySymbol.reversed(), quotes.symbols())
        // text1 opens a different sort dialog, a DialogFragment found by its tag in the list
        // fragment's child manager. It is dismissed after one of its labels is checked.
        quotes.presenter.binding.text1.performClick()
        idle()
        val column = quotes.childFragmentManager.findFragmentByTag("quotesChangeColumnSortDialog") as DialogFragment
        assertEquals("Extended hours", column.text(R.id.firstCheckBox))
        column.dismiss()
        idle()
        // a quote dragged under a column sort goes back to its place, and the manual sort is named
        quotes.presenter.binding.recyclerView.dragFirstRowDown()
        assertEquals(activity.getString(R.string.reorder_requires_manual_sort), latestMessage())
        assertEquals(bySymbol.reversed(), quotes.symbols())
    }

    @Test
    fun aLongPressSelectsAQuoteAndMoveOpensTheMoveScreenWithItAndDeleteDeletesThem() {
        // 1 ^DJI held at a cost of 100 (the stand-in prices no index), which the overview counts until its quote is deleted
        val source = GlobalContext.get().get<MarketDataSource>()
        // single() requires the index symbol ^DJI to appear exactly once among the seeded quotes.
        val dji = PortfolioRepository.listSummaries(source.host.dataStore, null).single { it.symbol == "^DJI" }
        source.host.dataStore.navigation.insert("t1", dji.uid, Money(1), Money(100), TransactionType.BUY, 1_700_000_000_000L, Money.ZERO, false, null, "", AccountingType.FIFO, emptyList(), null, 0L)
        source.host.dataStore.repository.insertCalculation("t1", null, null, "t1")
        val activity = open(HomeSection.PORTFOLIO)
        // One share at 100 gives the cost basis of 100 that the portfolio totals hold before the
        // delete.
        assertEquals(100.0, createInput(source).calcCostBasis.toDouble(), 0.0)
        val quotes = activity.page<QuoteListFragment>(0)
        // The first two rows' quotes are kept before the selection, so the move and delete checks
        // can name them after the list reloads.
        val quote = (quotes.presenter.subscriptions.getItem(0) as MessageRowItem).model.quote
        val second = (quotes.presenter.subscriptions.getItem(1) as MessageRowItem).model.quote
        fun selectBoth() {
            // A long press on the first row starts the selection mode whose action bar action()
            // taps.
            quotes.presenter.binding.recyclerView.findViewHolderForAdapterPosition(0)!!.itemView.performLongClick()
            idle()
            // a tap on a second row, after the list has reloaded, adds it to the selection
            quotes.presenter.binding.recyclerView.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
            idle()
        }
        selectBoth()
        // Move starts MoveOrCopyToPortfolioActivity for a result with request code 5, sending the
        // selected quotes' codes in row order.
        activity.action(R.id.action_move)
        val move = shadowOf(activity).nextStartedActivityForResult
        assertEquals(MoveOrCopyToPortfolioActivity::class.java.name, move.intent.component!!.className)
        assertEquals(arrayListOf(quote.code, second.code), move.intent.getStringArrayListExtra("quote_ids"))
        assertEquals(selectedUid(), move.intent.getStringExtra("portfolio_id"))
        assertEquals(5, move.requestCode)
        // Delete asks with one Delete and OK; its Delete hides the buttons while it runs and deletes both
        idle()
        // The two rows are selected again before the delete.
        selectBoth()
        activity.action(R.id.action_delete)
        assertEquals(listOf("Delete", "OK"), confirmButtons())
        // Tapping Delete hides all three buttons and shows the progress bar at once, before any
        // idle. The delete itself finishes in the idle that follows.
        confirm().primaryButton.performClick()
        assertEquals(emptyList<String>(), confirmButtons())
        assertTrue(confirm().progressBar.isShown)
        idle()
        assertTrue(quotes.symbols().toString(), quotes.symbols().none { it == quote.symbol || it == second.symbol })
        // With ^DJI's quote gone, its only transaction no longer counts, so the cost basis drops
        // from 100 to zero.
        assertTrue(createInput(source).calcCostBasis.isZero())
    }

    @Test
    fun theEmptyHoldingsOpenTheAddScreenAndTheCurrencyPanelStoresItsOptions() {
        val activity = open(HomeSection.PORTFOLIO)
        val holdings = activity.page<HoldingsFragment>(1)
        val holder = holdings.presenter as HoldingsViewHolder
        // The empty holdings panel's row starts AddActivity for the selected portfolio.
        holder.emptyPanel.findViewById<View>(R.id.itemRowContainer).performClick()
        val add = started(activity)
        assertEquals(AddActivity::class.java.name, add.component!!.className)
        assertEquals(selectedUid(), add.getStringExtra("portfolio_id"))

        // The footer's chart card opens the currency panel. Ticking its check box writes
        // useLocalCurrency to the stored container at once, with no idle.
        holder.footer.binding.chartCard.performClick()
        val panel = ShadowDialog.getLatestDialog()
        panel.findViewById<CheckBox>(R.id.showCurrencyCheckbox).performClick()
        assertEquals(true, getContainerByUid(holdings.viewModel.database(), selectedUid())!!.useLocalCurrency)
        // The panel's confirm button starts CurrencySelectorActivity. Its result is fed back by
        // hand, since no picker runs here.
        panel.findViewById<View>(R.id.confirmButton).performClick()
        val selector = started(activity)
        assertEquals(CurrencySelectorActivity::class.java.name, selector.component!!.className)
        // backing out of the picker keeps the home currency
        val home = GlobalContext.get().get<AppPreferences>().getString2(DebugFlag.HomeCurrency)
        // A cancelled result must leave the HomeCurrency preference unchanged.
        shadowOf(activity).receiveResult(selector, Activity.RESULT_CANCELED, null)
        assertEquals(home, GlobalContext.get().get<AppPreferences>().getString2(DebugFlag.HomeCurrency))
        // The second confirm tap queues a new start, which started() takes in the next line and
        // answers with EUR.
        panel.findViewById<View>(R.id.confirmButton).performClick()
        shadowOf(activity).receiveResult(started(activity), Activity.RESULT_OK, Intent().putExtra("currency", "EUR"))
        idle()
        assertEquals("EUR", GlobalContext.get().get<AppPreferences>().getString2(DebugFlag.HomeCurrency))
        // AAPL 4 @ 228 and 6 @ 235 and MSFT 2 @ 380 bought with their cash legs cost 0.00 at 0% in EUR as in USD: the
        // holdings' costs at the stored USDEUR=X rate (0.9439305) cancel their cash's; 156.20 x 0.9439305 = 147.44
        for ((symbol, shares, price) in listOf(Triple("AAPL", "4", "228"), Triple("AAPL", "6", "235"), Triple("MSFT", "2", "380"))) {
            // Each purchase builds its own AddTransactionActivity for the quote's id, fills in the
            // share count and price, and saves through the menu. The idle lets the save and the
            // recalculation run before the next trade.
            val quote = PortfolioRepository.findPortfolio(GlobalContext.get().get<MarketDataSource>(), symbol)!!.id
            val buy = Robolectric.buildActivity(AddTransactionActivity::class.java, Intent(activity, AddTransactionActivity::class.java).putExtra("quote_id", quote)).setup().get()
            buy.findViewById<TextView>(R.id.firstNumberInput).text = shares
            buy.findViewById<TextView>(R.id.secondNumberInput).text = price
            shadowOf(buy).clickMenuItem(ViewIds.menuSave)
            idle()
        }
        val footer = holder.footer.binding
        // Polls for up to 50 idle passes until the footer's first value reaches its expected text.
        repeat(50) { if (footer.summaryValueOne.text.toString() != "147.44") idle() }
        assertEquals(listOf("147.44", "0.00", "0%"), listOf(footer.summaryValueOne, footer.summaryValueTwo, footer.summaryValueSix).map { it.text.toString() })
    }

    @Test
    fun theDetailsPageOpensThePortfoliosActivity() {
        val activity = open(HomeSection.PORTFOLIO)
        val details = activity.page<PortfolioDetailsFragment>(2)
        // The details page's confirm button starts TransactionsActivityActivity for the selected
        // portfolio.
        details.presenter.binding.confirmButton.performClick()
        val transactions = started(activity)
        assertEquals(TransactionsActivityActivity::class.java.name, transactions.component!!.className)
        assertEquals(selectedUid(), transactions.getStringExtra("portfolio_id"))
    }

    @Test
    fun theOverviewSortsByTheChosenColumnOpensAllocationsAndAddsAPortfolio() {
        val activity = open(HomeSection.PORTFOLIOS_OVERVIEW)
        // On the overview section the fragments sit in the activity's own manager, not in a pager.
        val portfolios = activity.supportFragmentManager.fragments.filterIsInstance<ManagePortfoliosFragment>().single()
        val header = (portfolios.presenter as HoldingsViewHolder).header.binding
        // The value header's dialog choice 1 is stored as PortfolioSort.ValueDesc in the view
        // model's debug flags.
        header.valueText.performClick()
        chooseInLatestDialog(1)
        assertEquals(PortfolioSort.ValueDesc, getPortfoliosSort(portfolios.viewModel.debugFlags))
        // a second portfolio, stored as the edit screen stores one, dragged above the first under that sort
        saveContainer(GlobalContext.get().get(), EmptyCalcContainer(true).apply { name = "Second" }, true)
        idle()
        // While a column sort is active, a drag is refused and the named message is shown.
        portfolios.presenter.sortRecycler.dragFirstRowDown()
        assertEquals(activity.getString(R.string.portfolios_sorted_cannot_reorder), latestMessage())
        // The title and status headers each open their own DialogFragment, found by tag. The daily
        // dialog is dismissed unused, so the stored sort stays ValueDesc until the total dialog's
        // choice.
        header.titleText.performClick()
        idle()
        val daily = portfolios.childFragmentManager.findFragmentByTag("dailyColumnSortDialog") as DialogFragment
        assertEquals(listOf("Overall", "Today", "Absolute", "Sort"), listOf(R.id.radioFour, R.id.radioFive, R.id.checkBox, R.id.negativeButton).map { daily.text(it) })
        daily.dismiss()
        header.statusText.performClick()
        idle()
        val total = portfolios.childFragmentManager.findFragmentByTag("totalColumnSortDialog") as DialogFragment
        assertEquals(listOf("Total change", "Reverse", "Sort"), listOf(R.id.radioTwo, R.id.secondCheckBox, R.id.negativeButton).map { total.text(it) })
        // Clicking the radio button writes TotalChangeDesc at once, without the dialog's Sort
        // button.
        total.dialog!!.findViewById<View>(R.id.radioTwo).performClick()
        assertEquals(PortfolioSort.TotalChangeDesc, getPortfoliosSort(portfolios.viewModel.debugFlags))

        val overview = activity.supportFragmentManager.fragments.filterIsInstance<OverviewFragment>().single()
        // The overview's disposable view starts AllocationsActivity with a non-null allocations
        // extra, and its confirm button starts the transactions screen.
        overview.presenter.disposable.performClick()
        val allocations = started(activity)
        assertEquals(AllocationsActivity::class.java.name, allocations.component!!.className)
        assertNotEquals(null, allocations.getStringExtra("allocations"))
        overview.presenter.binding.confirmButton.performClick()
        assertEquals(TransactionsActivityActivity::class.java.name, started(activity).component!!.className)

        // The overview's edit item starts GalraDorActivity for a result with request code 8, with
        // no portfolio being edited.
        shadowOf(activity).clickMenuItem(R.id.menu_edit)
        val add = shadowOf(activity).nextStartedActivityForResult
        assertEquals(GalraDorActivity::class.java.name, add.intent.component!!.className)
        assertEquals(8, add.requestCode)
    }

    @Test
    fun aBoughtQuoteIsValuedAtTheRefreshedPriceInItsPortfolioTheFooterAndTheOverview() {
        // 100 AAPL bought at 100 in the first start's portfolio; the screen's refresh prices them at the
        // stand-in's 241.3 (239.9 the day before).
        val source = GlobalContext.get().get<MarketDataSource>()
        val data = source.host.dataStore
        val aapl = PortfolioRepository.listSummaries(data, null).single { it.symbol == "AAPL" }
        data.navigation.insert("t1", aapl.uid, Money(100), Money(100), TransactionType.BUY, 1_700_000_000_000L, Money.ZERO, false, null, "", AccountingType.FIFO, emptyList(), null, 0L)
        data.repository.insertCalculation("t1", null, null, "t1")
        val activity = open(HomeSection.PORTFOLIO)
        // Waits, as in the first test, until the refresh has priced the holding.
        repeat(100) { if (createInput(source).calcValue.isZero()) idle() }

        // Both the container stored for the selected portfolio and the freshly computed input must
        // hold the same totals.
        val totals = listOf(getContainerByUid(data, selectedUid()) as CalcContainerBase, createInput(source))
        for (it in totals) {
            // Value 100 × 241.3 = 24,130; cost 100 × 100 = 10,000; total change 24,130 − 10,000 =
            // 14,130.
            assertEquals(listOf(Money(24130.0), Money(10000.0), Money(14130.0)), listOf(it.calcValue, it.calcCostBasis, it.calcTotalChange))
            // Daily change 100 × (241.3 − 239.9) = 140.
            assertEquals(140.0, it.calcDailyChange.toDouble(), 1e-9)
        }
        val footer = (activity.page<HoldingsFragment>(1).presenter as HoldingsViewHolder).footer.binding.root
        // Depth-first list of every TextView's text under a view, in tree order. Views that are
        // neither groups nor TextViews add nothing.
        fun View.texts(): List<String> = (this as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { g.getChildAt(it).texts() } }
            ?: listOfNotNull((this as? TextView)?.text?.toString())
        val texts = footer.texts()
        assertTrue(texts.toString(), texts.any { "24,130.00" in it } && texts.any { "14,130.00" in it })
        // the holding's row hides its all-time and realized lines with their row
        val rows = activity.page<HoldingsFragment>(1).requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recyclerView)
        assertTrue(!rows.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.label_one).isShown)
        // The details' annualized return: the yearly rate that compounds the 10,000 paid into 24,130.
        val header = activity.page<PortfolioDetailsFragment>(2).presenter.binding.headerText
        repeat(50) { if (!header.text.endsWith("%")) idle() }
        // Years are counted from whole days since the epoch, today's day minus the buy's day,
        // divided by 365.
        val years = (System.currentTimeMillis() / 86_400_000L - 1_700_000_000_000L / 86_400_000L) / 365.0
        // 24,130 / 10,000 = 2.413, so the annualized rate is 2.413^(1/years) − 1. The header's
        // sign prefix and % suffix are stripped before comparing, within 0.01.
        assertEquals((Math.pow(2.413, 1 / years) - 1) * 100, header.text.removePrefix("+ ").removeSuffix("%").toString().toDouble(), 0.01)
        // Its Total return line: the return since the buy (the span's days counted inclusively), not the 100 shares held.
        val line = activity.page<PortfolioDetailsFragment>(2).presenter.binding.legendRow.texts()
        assertEquals(listOf("Total return"), line.dropLast(1))
        // With days = years × 365, the exponent 1 + 1/days equals (days + 1)/days. This is the
        // annualized rate applied over days + 1 days, which is the inclusive count.
        assertEquals(Math.pow(2.413, 1 + 1 / (years * 365)) * 100 - 100, line.last().removePrefix("+ ").removeSuffix("%").toDouble(), 0.01)
        // EUR picked as the home currency: the refresh asks the stand-in for USDEUR=X (1 / 1.0594), which
        // the footer and the overview convert at: 24,130 / 1.0594 = 22,777.04 for 10,000 / 1.0594 = 9,439.31
        (activity.page<HoldingsFragment>(1).presenter as HoldingsViewHolder).footer.binding.chartCard.performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.confirmButton).performClick()
        shadowOf(activity).receiveResult(started(activity), Activity.RESULT_OK, Intent().putExtra("currency", "EUR"))
        // Polls while the value is still above 23,000, which holds while the total is still the
        // USD 24,130.
        repeat(100) { if (createInput(source).calcValue.toDouble() > 23000) idle() }
        assertEquals(22777.04, createInput(source).calcValue.toDouble(), 0.005)
        // 14,130 / 1.0594 = 13,337.738, which shows as 13,337.74. This matches the converted value
        // minus the converted cost before either is rounded.
        assertTrue(footer.texts().toString(), footer.texts().containsAll(listOf("22,777.04", "9,439.31", "+ 13,337.74")))
        // 1 AAPL @ 100 bought from the add screen is paid from the portfolio's USD cash, whose row is valued and costs at
        // its amount, - 100 / 1.0594, with no gain of its own
        val add = Robolectric.buildActivity(AddTransactionActivity::class.java, Intent(RuntimeEnvironment.getApplication(), AddTransactionActivity::class.java).putExtra("quote_id", PortfolioRepository.findPortfolio(source, "AAPL")!!.id)).setup().get()
        add.findViewById<TextView>(R.id.firstNumberInput).text = "1"
        add.findViewById<TextView>(R.id.secondNumberInput).text = "100"
        shadowOf(add).clickMenuItem(ViewIds.menuSave)
        // Polls until the holdings list has at least two rows, that is, until the cash row has
        // appeared after the save. One more idle then lets that row bind.
        repeat(50) { if (rows.adapter!!.itemCount < 2) idle() }
        idle()
        // Reads only laid-out children, and picks the one row whose first text is USD.
        val cash = (0 until rows.childCount).map { rows.getChildAt(it).texts() }.single { it.first() == "USD" }
        // −100 / 1.0594 = −94.39.
        assertEquals(listOf("USD", "- 100.00", "- 94.39", "- 94.39", "0.00"), cash.take(5))
        // the holding selected by a long press goes by the confirm dialog's one Delete
        rows.findViewHolderForAdapterPosition(0)!!.itemView.performLongClick()
        idle()
        // The long press puts the list into selection mode, and the action bar's delete acts on
        // the first row, which is AAPL.
        activity.action(R.id.action_delete)
        assertEquals(listOf("Delete", "OK"), confirmButtons())
        confirm().primaryButton.performClick()
        idle()
        // Every AAPL holding is gone from the portfolio's summaries.
        assertTrue(PortfolioRepository.listSummaries(data, null).none { it.symbol == "AAPL" })
        // and the footer and the overview count it no more at once: the USD cash left, valued and at cost at - 100 / 1.0594
        assertEquals(listOf("- 94.39", "- 94.39", "0.00"), footer.texts().filter { it.isNotEmpty() }.take(3))
        assertEquals(-94.39, createInput(source).calcValue.toDouble(), 0.005)
    }

    /** Under the manual sort a second portfolio dragged above the first stays there (a screen tall enough for both rows). */
    @Test
    @Config(qualifiers = "w411dp-h2800dp")
    fun aPortfolioDraggedUnderTheManualSortKeepsItsPlaceOnLeavingTheOverviewAndOnANewStart() {
        // These local helpers read whichever MainActivity they are called on, so the same code
        // checks both the first activity and the one opened later.
        fun MainActivity.rows() = supportFragmentManager.fragments.filterIsInstance<ManagePortfoliosFragment>().single().presenter.sortRecycler
        // Only laid-out children are counted, which is why this test uses the taller screen.
        fun MainActivity.names() = rows().let { list -> (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.titleLabel).text.toString() } }
        val activity = open(HomeSection.PORTFOLIOS_OVERVIEW)
        saveContainer(GlobalContext.get().get(), EmptyCalcContainer(true).apply { name = "Second" }, true)
        // Polls for up to 20 idle passes until both portfolio rows are laid out.
        repeat(20) { if (activity.names().size < 2) idle() }
        val first = activity.names()
        assertEquals(2, first.size)
        activity.rows().dragFirstRowDown()
        // Under the manual sort the drag swaps the two rows.
        assertEquals(first.reversed(), activity.names())
        // after leaving the overview for another section and coming back, and on a new start
        val menu = activity.findViewById<NavigationView>(R.id.navigationView).menu as MenuBuilder
        for (section in listOf(HomeSection.MOVERS, HomeSection.PORTFOLIOS_OVERVIEW)) {
            // Menu items are indexed by each section's settingsValue. Going to MOVERS and then
            // back to the overview rebuilds the overview fragment.
            menu.performItemAction(menu.getItem(section.settingsValue), 0)
            idle()
        }
        assertEquals(first.reversed(), activity.names())
        // A second MainActivity reads the order back from storage.
        val again = open(HomeSection.PORTFOLIOS_OVERVIEW)
        assertEquals(first.reversed(), again.names())
        // the second portfolio, selected by a long press, goes by the confirm dialog's one Delete
        again.rows().findViewHolderForAdapterPosition(0)!!.itemView.performLongClick()
        idle()
        again.action(R.id.action_delete)
        assertEquals(listOf("Delete", "OK"), confirmButtons())
        confirm().primaryButton.performClick()
        idle()
        assertEquals(listOf(first[0]), again.names())
    }
}
