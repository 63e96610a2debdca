package co.calderen.stocks.ui.screens.allocations

import android.content.Intent
import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.di.Money
import app.portfolio.MarketDataSource
import app.portfolio.ui.PortfolioFragment
import app.portfolio4.EmptyTransaction
import app.portfolio5.PortfolioRepository
import app.portfolio6.AccountingType
import app.portfolio6.AllocationAnalyzer
import app.portfolio6.HomeSection
import app.portfolio6.TransactionType
import app.tags.CategoryTagsDialog
import co.calderen.stocks.R
import co.calderen.stocks.ui.screens.home.MainActivity
import org.junit.Assert.assertEquals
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

/**
 * P16 and P15 from the app's start: the allocations list that a portfolio's pie hands over shows
 * each holding's share and value, and a row's action opens its category tags, where a category is
 * added, named and the symbol tagged (a blank name keeps the stored one).
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h1400dp")
class AllocationsJobsTest {
    companion object {
        @JvmStatic @BeforeClass
        fun startServer() {
            standin.MarketServer.startForApp()
        }
    }

    private fun idle() = repeat(40) {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(25)
    }

    @Test
    fun theListShowsEachHoldingAndItsTagsOpenFromTheRow() {
        // 4 AAPL and 2 MSFT in the first start's portfolio, priced at the stand-in's 241.30 and 412.60
        val data = GlobalContext.get().get<MarketDataSource>().host.dataStore
        for ((symbol, shares) in listOf("AAPL" to 4, "MSFT" to 2)) {
            val quote = PortfolioRepository.listSummaries(data, null).single { it.symbol == symbol }
            data.navigation.insert(symbol, quote.uid, Money(shares), Money(200), TransactionType.BUY, 1_700_000_000_000L, Money.ZERO, false, null, "", AccountingType.FIFO, emptyList(), null, 0L)
            data.repository.insertCalculation(symbol, null, null, symbol)
        }
        // the details page's pie opens the list
        val home = Robolectric.buildActivity(MainActivity::class.java, MainActivity.createIntent(RuntimeEnvironment.getApplication(), HomeSection.PORTFOLIO.name)).setup().get()
        idle()
        val portfolio = home.supportFragmentManager.fragments.filterIsInstance<PortfolioFragment>().single()
        portfolio.requireView().findViewById<ViewPager>(R.id.pager).currentItem = 2
        idle()
        val details = portfolio.childFragmentManager.fragments.filterIsInstance<PortfolioDetailsFragment>().single()
        var opened: Intent? = null
        repeat(50) { if (opened == null) { idle(); details.presenter.disposable.performClick(); opened = shadowOf(home).nextStartedActivity } }
        val activity = Robolectric.buildActivity(AllocationsActivity::class.java, opened).setup().get()
        idle()
        val list = activity.findViewById<RecyclerView>(R.id.recyclerList)
        // each row as tall as its texts, so both show, each with its share and value in dollars
        val rows = (0 until list.childCount).map { list.getChildAt(it) }
        fun android.view.View.text(id: Int) = findViewById<TextView>(id).text.toString()
        assertEquals(listOf(listOf("AAPL", "53.91%", "$965.20"), listOf("MSFT", "46.09%", "$825.20")),
            rows.map { row -> listOf(R.id.subtitleTextId, R.id.titleTextId, R.id.rightTextId).map { row.text(it) } })
        val row = rows.first()

        fun tags() = row.findViewById<android.view.View>(R.id.actionButtonId).performClick().let { idle(); ShadowDialog.getLatestDialog() as CategoryTagsDialog }
        val dialog = tags()
        val categories = dialog.findViewById<RecyclerView>(R.id.recyclerList)
        val before = categories.adapter!!.itemCount
        dialog.findViewById<android.view.View>(R.id.firstButton).performClick()
        idle()
        assertEquals(before + 1, categories.adapter!!.itemCount)

        // the category is named and the symbol tagged; a name cleared later keeps the stored one
        val store = GlobalContext.get().get<MarketDataSource>().host.dataStore
        fun CategoryTagsDialog.save(name: String, tag: String) {
            val fields = findViewById<RecyclerView>(R.id.recyclerList).findViewHolderForAdapterPosition(before)!!.itemView
            fields.findViewById<TextView>(R.id.queryText).text = name
            fields.findViewById<TextView>(R.id.hintText).text = tag
            findViewById<android.view.View>(R.id.thirdButton).performClick()
            idle()
            assertEquals("Sector", store.clock.selectAll().executeAsList().last().name)
            assertEquals(tag, store.settings.selectBySymbol("AAPL").executeAsOne().tags.last())
        }
        dialog.save("Sector", "Tech")
        tags().save("", "Value")
    }

    @Test
    fun aSymbolHeldInTwoPortfoliosHasItsAverageCostPerShare() {
        // 2 AAPL at 200 in one portfolio and 3 at 260 in another: 5 shares at 236
        fun held(portfolio: String, shares: Int, cost: Int) = EmptyTransaction(portfolio, "AAPL", false).apply {
            calcSharesOwned = Money(shares); calcCostPerShare = Money(cost); calcValue = Money(shares * 300)
        }
        val koin = GlobalContext.get()
        val item = AllocationAnalyzer(koin.get(), koin.get(), koin.get(), listOf(held("a", 2, 200), held("b", 3, 260)),
            emptyList(), Money(1500), Money(1180)).getAllocationItems().single()
        assertEquals(listOf(5.0, 236.0), listOf(item.shares.toDouble(), item.costPerShare.toDouble()))
    }
}
