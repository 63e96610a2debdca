/*
 * Exercises the app's widgets as a launcher host would use them, with MarketServer running. The
 * AppWidgetManager shadow places a widget and yields its id, and the configure screen stores the
 * chosen portfolio under that id. The widget's RemoteViewsService is then driven through its
 * factory to produce the rows the host would show. The widget font size is picked on its own
 * screen before the widget is placed, because the rows read it when they are built. The last test
 * checks which WorkManager jobs the boot broadcast and the refresh service leave behind.
 */
package co.calderen.stocks.widgets

import android.app.Activity
import android.appwidget.AppWidgetManager
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import android.widget.RemoteViewsService
import android.widget.SeekBar
import android.widget.TextView
import androidx.work.WorkInfo
import androidx.work.WorkManager
import app.crash.LayoutIds
import app.crash.ViewIds
import app.portfolio.MarketDataSource
import app.prefs.LegacyPrefs
import app.prefs.WidgetConfigLoader
import co.calderen.stocks.R
import co.calderen.stocks.data.workers.WidgetOneTimeRefreshWorker
import co.calderen.stocks.ui.screens.font_size.WidgetFontSizeActivity
import co.calderen.stocks.ui.screens.widgets.common.WidgetRefreshService
import co.calderen.stocks.ui.screens.widgets.portfolio.QuotesWidgetConfigure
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
import org.robolectric.shadows.ShadowToast
import portfolio.FontSize
import portfolio2.getAllContainers
import portfolio2.refreshPortfolio

/**
 * W1-W5 from the app's start: the host places a widget, the configure screen picks its portfolio,
 * the widget services give the rows, the refresh button and the boot broadcast schedule the work.
 */
@RunWith(RobolectricTestRunner::class)
class WidgetJobsTest {
    companion object {
        @JvmStatic @BeforeClass
        fun startServer() {
            standin.MarketServer.startForApp()
        }
    }

    private val app = RuntimeEnvironment.getApplication()
    /**
     * The shadow of the application's AppWidgetManager, through which the tests place widgets and
     * get their ids.
     */
    private val widgets = shadowOf(AppWidgetManager.getInstance(app))

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** The rows that the widget's RemoteViewsService gives for the widget [id], as the host shows them. */
    private fun rows(service: Class<out RemoteViewsService>, id: Int): List<View> {
        val intent = Intent(app, service).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id)
        val factory = Robolectric.buildService(service, intent).create().get().onGetViewFactory(intent)
        factory.onCreate()
        factory.onDataSetChanged()
        return (0 until factory.count).map { factory.getViewAt(it).apply(app, FrameLayout(app)) }
    }

    private fun text(row: View, id: Int) = row.findViewById<TextView>(id).text.toString()

    @Test
    fun quotesWidgetConfiguredOnThePortfolioShowsItsQuotes() {
        // Large1 is picked before the widget exists, so the rows below are built in that size.
        widgetFontSize(FontSize.Large1)
        val id = widgets.createWidget(QuotesWidgetProvider::class.java, LayoutIds.quotesWidget)
        val intent = Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id)
        val screen = Robolectric.buildActivity(QuotesWidgetConfigure::class.java, intent).setup().get()
        val portfolio = getAllContainers(GlobalContext.get().get<MarketDataSource>().host.dataStore).single()
        // With a single stored portfolio, the spinner starts on it, and the toolbar offers Save.
        assertEquals(portfolio.name, screen.findViewById<android.widget.Spinner>(ViewIds.spinner).selectedItem)
        assertEquals("Save", screen.findViewById<androidx.appcompat.widget.Toolbar>(ViewIds.includedLayout).menu.findItem(ViewIds.actionSave).title)
        shadowOf(screen).clickMenuItem(ViewIds.actionSave)
        // Saving answers RESULT_OK, which tells the host to place the widget, and stores the
        // portfolio's uid in the config kept under the widget's id.
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        assertEquals(portfolio.uid, WidgetConfigLoader.load(GlobalContext.get().get<LegacyPrefs>(), id).portfolioUid)

        val quotes = rows(QuotesWidgetService::class.java, id)
        // one row per quote of the seeded portfolio, then the hidden trailing row
        assertEquals(7, quotes.size)
        assertEquals(View.GONE, quotes.last().visibility)
        assertTrue(text(quotes[0], ViewIds.titleText).isNotBlank())
        // textSize is in pixels. Robolectric's default screen is mdpi with a font scale of 1, so
        // 20 px is 20 sp.
        assertEquals(20f, quotes[0].findViewById<TextView>(ViewIds.titleText).textSize)
    }

    @Test
    fun withNoPortfolioTheConfigureScreenAsksForOneAndTheWidgetIsNotPlaced() {
        // After this refresh the test expects no portfolio to be stored, which is the case the
        // configure screen has to handle.
        refreshPortfolio(GlobalContext.get().get<MarketDataSource>())
        val id = widgets.createWidget(QuotesWidgetProvider::class.java, LayoutIds.quotesWidget)
        val intent = Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id)
        val screen = Robolectric.buildActivity(QuotesWidgetConfigure::class.java, intent).setup().get()
        assertEquals(app.getString(R.string.noPortfoliosMessage), ShadowToast.getTextOfLatestToast())
        assertTrue(screen.isFinishing)
        // RESULT_CANCELED tells the host not to place the widget.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).resultCode)
    }

    /** Picks [size] on the widget font size screen's bar. */
    private fun widgetFontSize(size: FontSize) {
        // Setting the bar's progress to the size's ordinal picks that size, as a user's drag
        // would.
        Robolectric.buildActivity(WidgetFontSizeActivity::class.java).setup().get().findViewById<SeekBar>(R.id.seekBar).progress = size.ordinal
        idle()
    }

    @Test
    fun overviewWidgetListsThePortfoliosInTheWidgetFontSize() {
        // picked before the widget is placed: the screen's refresh then sends no broadcast, which Robolectric
        // could deliver nested inside another one to the same provider
        widgetFontSize(FontSize.Small2)
        val id = widgets.createWidget(OverviewWidgetProvider::class.java, LayoutIds.overviewWidget)
        val portfolios = rows(OverviewWidgetService::class.java, id)
        // Two rows come back for the single stored portfolio, and the first row carries its name.
        assertEquals(2, portfolios.size)
        val portfolio = getAllContainers(GlobalContext.get().get<MarketDataSource>().host.dataStore).single()
        assertEquals(portfolio.name, text(portfolios[0], ViewIds.nameView))
        // the rows' names step with the widget font size, 2sp a step from 16sp at Small1
        assertEquals(14f, portfolios[0].findViewById<TextView>(ViewIds.nameView).textSize)
    }

    @Test
    fun bootSchedulesTheAlertRefreshAndTheRefreshButtonRunsTheOneTimeWorker() {
        // No widget is placed: the widget work is cancelled rather than scheduled, and the
        // one-time worker stops at once (with a widget, it refreshes as WidgetProviderTest shows).
        val work = WorkManager.getInstance(app)
        // Blocks until every job is cancelled, so the states below come only from the boot
        // broadcast.
        work.cancelAllWork().result.get()
        // The broadcast is sent explicitly to BootupReceiver, which the shadow delivers on the
        // main looper during the idle that follows.
        app.sendBroadcast(Intent(Intent.ACTION_BOOT_COMPLETED).setClass(app, BootupReceiver::class.java))
        idle()
        fun states(name: String) = work.getWorkInfosForUniqueWork(name).get().map { it.state }
        // The alert refresh must be enqueued exactly once under its unique name. all also holds
        // for an empty list, so the widget check passes when no widget work exists.
        assertEquals(listOf(WorkInfo.State.ENQUEUED), states("MSP-Alerts-Worker"))
        assertTrue(states("MSP-Widget").all { it == WorkInfo.State.CANCELLED })

        // Starts the refresh service with flags 0 and start id 1, which is expected to enqueue the
        // one-time worker under its class name as tag.
        Robolectric.buildService(WidgetRefreshService::class.java).create().startCommand(0, 1)
        // single throws unless exactly one job carries the tag.
        fun refresh() = work.getWorkInfosByTag(WidgetOneTimeRefreshWorker::class.java.name).get().single()
        // Polls up to 40 times, idling and sleeping 25 ms, until the worker reaches a finished
        // state, which must be SUCCEEDED.
        repeat(40) { if (!refresh().state.isFinished) { idle(); Thread.sleep(25) } }
        assertEquals(WorkInfo.State.SUCCEEDED, refresh().state)
    }
}
