/*
 * Places one quotes widget through Robolectric's AppWidgetManager shadow, then sends the provider
 * the two refresh broadcasts in turn and reads the widget's views after each. The start broadcast
 * must swap the refresh button for the progress view, and the UI broadcast must swap them back.
 * Both broadcasts carry the id that createWidget returned.
 */
package co.calderen.stocks.widgets

import android.appwidget.AppWidgetManager
import android.content.Intent
import android.view.View
import app.crash.LayoutIds
import app.crash.ViewIds
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The quotes widget as the host places it: the refresh broadcasts that WidgetRefresher sends show
 * the progress and then the refresh button again.
 */
@RunWith(RobolectricTestRunner::class)
class WidgetProviderTest {
    @Test
    fun refreshBroadcastsShowProgressThenRefreshButton() {
        val app = RuntimeEnvironment.getApplication()
        val widgets = shadowOf(AppWidgetManager.getInstance(app))
        val id = widgets.createWidget(QuotesWidgetProvider::class.java, LayoutIds.quotesWidget)

        // Robolectric queues the broadcast on the main looper, so idling the looper runs the
        // provider's receive and its view update before the next read.
        fun send(action: String) {
            app.sendBroadcast(Intent(app, QuotesWidgetProvider::class.java).setAction(action)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id))
            shadowOf(android.os.Looper.getMainLooper()).idle()
        }

        send(WidgetProvider.ACTION_REFRESH_STARTED)
        var view = widgets.getViewFor(id)
        assertEquals(View.VISIBLE, view.findViewById<View>(ViewIds.widgetProgress).visibility)
        assertEquals(View.GONE, view.findViewById<View>(ViewIds.widgetRefresh).visibility)

        send(WidgetProvider.ACTION_REFRESH_UI)
        view = widgets.getViewFor(id)
        assertEquals(View.GONE, view.findViewById<View>(ViewIds.widgetProgress).visibility)
        assertEquals(View.VISIBLE, view.findViewById<View>(ViewIds.widgetRefresh).visibility)
    }
}
