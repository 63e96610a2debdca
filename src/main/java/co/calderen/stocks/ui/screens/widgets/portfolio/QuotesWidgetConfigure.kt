/*
 * Configuration screen for a home-screen quotes widget. It reads the widget id from the launching
 * intent and loads that widget's saved settings. It then fills the toolbar spinner with every
 * portfolio, preselecting the one already stored. Spinner choices update selectedItem. The save
 * action writes its uid back, refreshes the widget, returns RESULT_OK and broadcasts an update to
 * QuotesWidgetProvider. Missing extras, an invalid id or an empty portfolio list end the activity
 * with the cancelled result still in place.
 */
package co.calderen.stocks.ui.screens.widgets.portfolio

import android.widget.ArrayAdapter
import android.appwidget.AppWidgetManager
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.AdapterView
import android.widget.RemoteViews
import androidx.appcompat.app.AppCompatActivity
import co.calderen.stocks.widgets.QuotesWidgetProvider
import app.portfolio.MarketDataSource
import app.ui.binding.CoordinatorSpinnerBinding
import kotlin.properties.Delegates
import app.portfolio3.Portfolio
import app.util.KoinComponent
import org.koin.core.component.inject
import app.prefs.LegacyPrefs
import app.prefs.WidgetConfigLoader
import portfolio2.getAllContainers
import app.crash.LayoutIds
import app.crash.ResourceIds
import app.crash.StyleIds
import app.crash.ViewIds
import app.di.ServiceContainer
import app.ui.util.ContextUtils
import app.widget3.WidgetState

class QuotesWidgetConfigure : AppCompatActivity(), AdapterView.OnItemSelectedListener, KoinComponent {
    val portfolioRepository: MarketDataSource by inject()
    val quoteRepository: LegacyPrefs by inject()
    private var widgetId: Int by Delegates.notNull()
    lateinit var items: List<Portfolio>
    private lateinit var selectedItem: Portfolio
    private lateinit var widgetConfig: WidgetState

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before either by-inject property is first read further down in onCreate.
        ServiceContainer.initialize()
        val extras = intent.extras
        if (extras != null) {
            widgetId = extras.getInt(
                "appWidgetId",
                AppWidgetManager.INVALID_APPWIDGET_ID
            )
            // The cancelled result is set first, so leaving without saving tells the widget host
            // the configuration did not complete.
            setResult(
                RESULT_CANCELED,
                Intent().putExtra("appWidgetId", widgetId)
            )
        } else {
            finish()
            return
        }

        // Extras were present here, so widgetId has been assigned and the Delegates.notNull
        // property can be read.
        if (widgetId == AppWidgetManager.INVALID_APPWIDGET_ID) {
            // finish() does not return from onCreate, so return here to skip setup for an invalid id.
            finish()
            return
        }

        val appBarBinding = CoordinatorSpinnerBinding.inflate(layoutInflater)
        setContentView(appBarBinding.root)
        setSupportActionBar(appBarBinding.appBarBinding.toolbarBinding.toolbar)
        // Loaded for this widget id; its portfolioUid picks the initial spinner position below.
        widgetConfig = WidgetConfigLoader.load(
            this.quoteRepository,
            widgetId
        )

        items = getAllContainers(
            portfolioRepository.host.dataStore
        )

        // Stays 0 when no portfolio uid matches the stored one. For example, with portfolios A, B
        // and C and a stored uid of C, the loop leaves it at 2.
        var spinnerIndex = 0
        if (!items.isEmpty()) {
            // Gives selectedItem a value before any spinner callback, so saving never reads an
            // uninitialised lateinit.
            selectedItem = items[0]
            appBarBinding.spinner.setOnItemSelectedListener(this)
            val spinnerArray: MutableList<String> = ArrayList<String>()

            // Names are added in items order, so a spinner position is also an index into items.
            for (i in 0 until items.size) {
                val container: Portfolio = items[i]
                spinnerArray.add(container.name)
                if (container.uid.equals(widgetConfig.portfolioUid)) {
                    spinnerIndex = i
                }
            }

            val spinnerArrayAdapter = ArrayAdapter(
                this, android.R.layout.simple_spinner_item,
                spinnerArray
            )
            spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
            appBarBinding.spinner.setAdapter(spinnerArrayAdapter)
            appBarBinding.spinner.setSelection(spinnerIndex)
        } else {
            // With no portfolios there is nothing to choose. The activity closes and the result
            // stays RESULT_CANCELED.
            ContextUtils.showToast(this, ResourceIds.noPortfoliosMessage)
            finish()
        }
    }

    public override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(StyleIds.widgetConfigureMenu, menu)
        return super.onCreateOptionsMenu(menu)
    }

    public override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // Relies on the spinner adapter and items sharing the same order.
        selectedItem = items[position]
    }

    public override fun onNothingSelected(parent: AdapterView<*>?) {
    }

    public override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == ViewIds.actionSave) {
            // The uid is copied from the spinner choice only at save time. Selections made without
            // saving are discarded.
            widgetConfig.portfolioUid = selectedItem.uid
            WidgetConfigLoader.save(
                this.quoteRepository,
                widgetId, widgetConfig
            )

            val manager = AppWidgetManager.getInstance(this)
            // Carries only the layout, with no quote data, so the widget is shown before the
            // provider fills it in.
            val views = RemoteViews(this.packageName, LayoutIds.quotesWidget)
            manager.updateAppWidget(widgetId, views)

            val result = Intent()
            result.putExtra("appWidgetId", widgetId)
            setResult(RESULT_OK, result)

            // An explicit ACTION_APPWIDGET_UPDATE broadcast holding just this id makes the
            // provider redraw this widget with the newly saved portfolio.
            val intent = Intent(this, QuotesWidgetProvider::class.java)
            intent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE)
            intent.putExtra("appWidgetIds", intArrayOf(widgetId))
            this.sendBroadcast(intent)
            finish()
            return true
        }
        // Any menu item other than save falls through to the default handling.
        return super.onOptionsItemSelected(item)
    }
}
