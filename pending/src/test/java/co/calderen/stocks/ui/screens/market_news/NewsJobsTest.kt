package co.calderen.stocks.ui.screens.market_news

import android.view.ViewGroup
import android.widget.ListView
import androidx.recyclerview.widget.RecyclerView
import app.core.AppDependencies
import co.calderen.stocks.ui.screens.filter_news.FilterNewsActivity
import news.NewsFilters
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import android.os.Looper

/** The news sections (N2) and the hidden publishers (N4), each screen opened in the app as it starts. */
@RunWith(RobolectricTestRunner::class)
class NewsJobsTest {
    companion object {
        @JvmStatic @BeforeClass
        fun startServer() {
            standin.MarketServer.startForApp()
        }
    }

    @After
    fun stop() = stopKoin()

    private val app get() = GlobalContext.get().get<AppDependencies>()

    @Test
    fun aTappedCountryBecomesAnEnabledSectionAndASecondTapTurnsItOff() {
        val activity = Robolectric.buildActivity(ConfigureMarketNewsActivity::class.java).setup().get()
        val list = activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ListView
        fun position(title: String) = (0 until list.adapter.count).first { list.adapter.getItem(it).toString() == title }
        list.performItemClick(null, position("GB"), 0)
        val dao = app.appDatabase.marketNewsSectionDao()
        assertEquals(listOf("GB"), dao.getAllEnabled().map { it.title })
        // the stored section now comes first, before the countries that have none
        list.performItemClick(null, position("GB"), 0)
        assertEquals(emptyList<String>(), dao.getAllEnabled().map { it.title })
    }

    @Test
    fun aHiddenPublisherIsListedAndATapShowsItsArticlesAgain() {
        NewsFilters.setFilterEnabled(app.database(), "Daily Ledger", true)
        val activity = Robolectric.buildActivity(FilterNewsActivity::class.java).setup().get()
        // the list follows the table after a short debounce
        Thread.sleep(300)
        shadowOf(Looper.getMainLooper()).idle()
        val recycler = activity.findViewById<ViewGroup>(android.R.id.content).let { root -> findRecycler(root) }!!
        recycler.measure(0, 0)
        recycler.layout(0, 0, 1080, 1920)
        assertEquals(1, recycler.adapter!!.itemCount)
        recycler.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        assertEquals(emptyList<String>(), NewsFilters.observe(app.database()).executeAsList())
    }

    private fun findRecycler(view: android.view.View): RecyclerView? = when (view) {
        is RecyclerView -> view
        is ViewGroup -> (0 until view.childCount).asSequence().mapNotNull { findRecycler(view.getChildAt(it)) }.firstOrNull()
        else -> null
    }
}
