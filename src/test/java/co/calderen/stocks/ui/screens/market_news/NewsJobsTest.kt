/*
 * Drives the app's news screens through Robolectric against data served by MarketServer: the main
 * screen opened on its news section, the native reader and in-app browser for one article, the
 * section setup list and the hidden-publisher list. Each test builds its activity, then lets
 * background work and the main looper run before reading views, because the lists bind
 * asynchronously. Results are checked in two places: on screen (card content descriptions,
 * dialogs, WebView loads) and in storage, through the app database's section DAO and NewsFilters.
 */
package co.calderen.stocks.ui.screens.market_news

import android.view.ViewGroup
import android.widget.ListView
import androidx.recyclerview.widget.RecyclerView
import app.core.AppDependencies
import co.calderen.stocks.ui.screens.filter_news.FilterNewsActivity
import news.NewsFilters
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import android.os.Looper
import android.app.Activity
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import app.news.feed.NewsItem
import app.support.DateFormatter
import app.news.feed.SectionNewsFragment
import app.portfolio6.HomeSection
import co.calderen.stocks.ui.screens.home.MainActivity
import co.calderen.stocks.ui.screens.inAppBrowser.NativeNewsReaderActivity
import co.calderen.stocks.ui.screens.inAppBrowser.WebsiteActivity
import org.junit.Assert.assertTrue
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog

/** The news feed (N1), an article read from it (N3), the news sections (N2) and the hidden publishers (N4), each screen opened in the app as it starts. */
@RunWith(RobolectricTestRunner::class)
class NewsJobsTest {
    companion object {
        @JvmStatic @BeforeClass
        fun startServer() {
            standin.MarketServer.startForApp()
        }
    }

    /**
     * Looked up in Koin's global container on every access, so it always reads the dependencies of
     * the app that is currently running rather than one captured earlier.
     */
    private val app get() = GlobalContext.get().get<AppDependencies>()

    /** The feed loads on background schedulers and binds on the main looper: both are let run. */
    private fun idle() {
        // Forty rounds of 50 ms looper time plus 25 ms of real sleep give about 2 s of simulated
        // main-thread time in roughly 1 s of wall time. Work posted from background threads during
        // a sleep is run by the next idleFor.
        repeat(40) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50))
            Thread.sleep(25)
        }
    }

    /**
     * Reads every adapter position's view holder, so it assumes all items are laid out: an unbound
     * position gives null and the !! throws. Titles come from each card's contentDescription.
     */
    private fun titles(list: RecyclerView) = (0 until list.adapter!!.itemCount).map { list.findViewHolderForAdapterPosition(it)!!.itemView.contentDescription.toString() }

    @Test
    fun theNewsSectionSeedsTheUsTabListsItsArticlesOpensOneAndHidesAPublisher() {
        // The intent names the MARKET_NEWS home section, so the main screen starts on the news
        // feed instead of its default section.
        val activity = Robolectric.buildActivity(
            MainActivity::class.java,
            MainActivity.createIntent(RuntimeEnvironment.getApplication(), HomeSection.MARKET_NEWS.name)
        ).setup().get()
        idle()
        // the first use stores the US section, opens the configure screen and, left unchanged, shows the US articles
        val configure = shadowOf(activity).nextStartedActivityForResult
        assertEquals(ConfigureMarketNewsActivity::class.java.name, configure.intent.component!!.className)
        assertEquals(listOf("US"), app.appDatabase.marketNewsSectionDao().getAllEnabled().map { it.title })
        // Cancelling leaves the configuration unchanged, so the single seeded US section stays
        // enabled and its articles load.
        shadowOf(activity).receiveResult(configure.intent, Activity.RESULT_CANCELED, null)
        idle()
        // The section fragment sits in a child fragment manager of a top-level fragment, so one
        // level of children is flattened; single() fails if no section, or more than one, is
        // showing.
        val section = activity.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
            .filterIsInstance<SectionNewsFragment>().single()
        val list = findRecycler(section.requireView())!!
        assertEquals(listOf("Apple shares climb to a new high", "Microsoft slips after a cloud outage",
            "Bitcoin passes another round number", "Stocks mixed as investors weigh rate outlook"), titles(list))
        // each card names its publisher and the day it was published (two hours ago for the first)
        assertEquals("Market Wire - " + DateFormatter.format(System.currentTimeMillis() - 2 * 3_600_000L),
            list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<android.widget.TextView>(co.calderen.stocks.R.id.valueLabel).text.toString())

        assertEquals("News sections", activity.findViewById<androidx.appcompat.widget.Toolbar>(co.calderen.stocks.R.id.toolbar).menu.findItem(co.calderen.stocks.R.id.menu_configure).title)
        // a tap opens the article in the native reader (N3), which shows its title, publisher and text
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // The tap's start is queued on the main looper, so it is let run before the started intent
        // is read.
        idle()
        val read = shadowOf(activity).nextStartedActivity
        assertEquals(NativeNewsReaderActivity::class.java.name, read.component!!.className)
        // The reader is built from the recorded intent, so it receives exactly the extras the feed
        // sent.
        val reader = Robolectric.buildActivity(NativeNewsReaderActivity::class.java, read).setup().get()
        val web = findWebView(reader.findViewById(android.R.id.content))!!
        // The reader renders an HTML string rather than loading a URL; each assertion passes the
        // page as its message so a failure prints all of it.
        val html = shadowOf(web).lastLoadDataWithBaseURL.data
        assertTrue(html, html.contains("<h2>Apple shares climb to a new high</h2><h3>Market Wire</h3>"))
        assertTrue(html, html.contains("<p>Apple rose for a third day as its services revenue grew.</p>"))

        // a long press asks to hide the publisher; confirmed, its articles leave the list (N4's list gains it)
        list.findViewHolderForAdapterPosition(1)!!.itemView.performLongClick()
        idle()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        // Only the second card's publisher was stored, and it is the one the filter table now
        // lists.
        assertEquals(listOf("Daily Ledger"), NewsFilters.observe(app.database()).executeAsList())
        assertEquals(listOf("Apple shares climb to a new high", "Bitcoin passes another round number",
            "Stocks mixed as investors weigh rate outlook"), titles(list))
    }

    @Test
    fun theInAppBrowserLoadsTheArticleWithScriptsOffAndABlankLinkClosesIt() {
        // The browser takes its address and title from the news_url and news_title extras.
        val intent = android.content.Intent(RuntimeEnvironment.getApplication(), WebsiteActivity::class.java)
            .putExtra("news_url", "https://news.example/apple-shares-climb-to-a-new-high")
            .putExtra("news_title", "Apple shares climb to a new high")
        val activity = Robolectric.buildActivity(WebsiteActivity::class.java, intent).setup().get()
        val web = findWebView(activity.findViewById(android.R.id.content))!!
        assertEquals("Apple shares climb to a new high", activity.title)
        assertEquals("https://news.example/apple-shares-climb-to-a-new-high", shadowOf(web).lastLoadedUrl)
        // Scripts are off for article pages, which the screen must keep.
        assertEquals(false, web.settings.javaScriptEnabled)
        // putExtra changes the same Intent in place, replacing news_url with a blank string; with
        // a blank address the activity finishes during setup.
        val blank = Robolectric.buildActivity(WebsiteActivity::class.java, intent.putExtra("news_url", " ")).setup().get()
        assertTrue(blank.isFinishing)
    }

    /**
     * Depth-first search in child order that returns the first WebView found, or null if none; the
     * sequence stops at the first match.
     */
    private fun findWebView(view: android.view.View): android.webkit.WebView? = when (view) {
        is android.webkit.WebView -> view
        is ViewGroup -> (0 until view.childCount).asSequence().mapNotNull { findWebView(view.getChildAt(it)) }.firstOrNull()
        else -> null
    }

    @Test
    fun aTappedCountryBecomesAnEnabledSectionASecondTapTurnsItOffAndALongPressMovesItUp() {
        // The configure screen's content root holds the ListView as its first child.
        val activity = Robolectric.buildActivity(ConfigureMarketNewsActivity::class.java).setup().get()
        val list = activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ListView
        // Matches an item by its toString; first() throws if no country has that title.
        fun position(title: String) = (0 until list.adapter.count).first { list.adapter.getItem(it).toString() == title }
        // A null view and id 0 are passed because the click is resolved by position alone.
        list.performItemClick(null, position("GB"), 0)
        val dao = app.appDatabase.marketNewsSectionDao()
        assertEquals(listOf("GB"), dao.getAllEnabled().map { it.title })
        // the stored section now comes first, before the countries that have none
        list.performItemClick(null, position("GB"), 0)
        // The second tap disables the section, so no enabled section is left even though its row
        // is still stored.
        assertEquals(emptyList<String>(), dao.getAllEnabled().map { it.title })
        // a long press moves a stored section one place up
        list.performItemClick(null, position("US"), 0)
        list.onItemLongClickListener.onItemLongClick(list, null, position("US"), 0)
        assertEquals(listOf("US", "GB"), dao.getAll().sortedBy { it.order }.map { it.title })
    }

    @Test
    fun aHiddenPublisherIsListedAndATapShowsItsArticlesAgain() {
        // The publisher is hidden before the screen opens, so the list has to pick up an existing
        // row.
        NewsFilters.setFilterEnabled(app.database(), "Daily Ledger", true)
        val activity = Robolectric.buildActivity(FilterNewsActivity::class.java).setup().get()
        val recycler = activity.findViewById<ViewGroup>(android.R.id.content).let { root -> findRecycler(root) }!!
        // the list follows the table after a short debounce
        repeat(100) {
            // Sleeps only while the list is still empty, for at most 100 × 30 ms, about 3 s; the
            // looper runs every round so the debounced update can bind.
            if (recycler.adapter!!.itemCount == 0) Thread.sleep(30)
            shadowOf(Looper.getMainLooper()).idle()
        }
        // Without a measure and layout pass the RecyclerView creates no view holders, and
        // findViewHolderForAdapterPosition would return null.
        recycler.measure(0, 0)
        recycler.layout(0, 0, 1080, 1920)
        assertEquals(1, recycler.adapter!!.itemCount)
        recycler.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // Tapping the only row removes that publisher from the filter table, so its articles show
        // again.
        assertEquals(emptyList<String>(), NewsFilters.observe(app.database()).executeAsList())
    }

    /**
     * Same depth-first search as findWebView, returning the first RecyclerView under the view, or
     * null.
     */
    private fun findRecycler(view: android.view.View): RecyclerView? = when (view) {
        is RecyclerView -> view
        is ViewGroup -> (0 until view.childCount).asSequence().mapNotNull { findRecycler(view.getChildAt(it)) }.firstOrNull()
        else -> null
    }
}
