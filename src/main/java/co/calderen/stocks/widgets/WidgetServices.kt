package co.calderen.stocks.widgets

import android.appwidget.AppWidgetManager
import android.content.Intent
import android.widget.RemoteViewsService
import app.prefs.LegacyPrefs
import app.prefs.WidgetConfigLoader
import app.widget2.PortfolioWidgetFactory
import app.widget2.StocksWidgetViewsFactory
import app.util.KoinComponent
import org.koin.core.component.inject

/**
 * The quotes widget's rows: the portfolio's quotes, or its holdings when the widget's view index
 * is 1.
 */
class QuotesWidgetService : RemoteViewsService(), KoinComponent {
    private val prefs: LegacyPrefs by inject()

    override fun onGetViewFactory(intent: Intent): RemoteViewsFactory {
        val id = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID)
        return if (WidgetConfigLoader.load(prefs, id).viewIndex == 1) {
            PortfolioWidgetFactory(applicationContext, intent)
        } else {
            StocksWidgetViewsFactory(applicationContext, intent)
        }
    }
}

/**
 * The overview widget's rows: one per portfolio.
 */
class OverviewWidgetService : RemoteViewsService() {
    override fun onGetViewFactory(intent: Intent): RemoteViewsFactory =
        app.widget.PortfolioWidgetFactory(applicationContext, intent)
}
