/*
 * Supplies the rows of a home-screen portfolio widget's list through RemoteViewsFactory.
 * onDataSetChanged reloads this widget's config state, refreshes the theme manager and rebuilds
 * items through buildItems, which blocks on the first emission of the sorted portfolio containers.
 * getViewAt then reads those items and that state to fill one RemoteViews per position, so views
 * reflect the last refresh. The count is one more than the number of portfolios, and that last
 * position is returned hidden.
 */
package app.widget

import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.os.Binder
import android.view.View
import android.widget.RemoteViews
import android.widget.RemoteViewsService
import app.crash.AttrIds
import app.crash.DimenIds
import app.crash.LayoutIds
import app.crash.ResourceArrayIds
import app.crash.ViewIds
import app.portfolio.ConfigManager
import app.portfolio.MarketDataSource
import app.portfolio2.AppPreferences
import app.portfolio2.StringProvider
import app.portfolio2.getPortfoliosSort
import app.portfolio4.PortfolioRow
import app.portfolio4.ReturnPeriod
import app.prefs.LegacyPrefs
import app.prefs.WidgetConfigLoader
import com.badoo.reaktive.observable.firstOrError
import com.badoo.reaktive.single.blockingGet
import app.ui.support.ThemeManager
import app.ui.support.ColorResolver.resolveColor as resolve
import app.remoteviews.setTextAndSize
import app.widget3.WidgetState
import co.calderen.shared.data.remote.response.MspConfigResponse
import co.calderen.shared.sqldelight.data.models.PortfolioCalcContainer
import app.util.KoinComponent
import org.koin.core.component.inject
import portfolio2.observeContainers

/**
 * RemoteViewsFactory for the portfolio widget's list: one row per portfolio, followed by a
 * trailing row that is kept hidden.
 */
class PortfolioWidgetFactory(
    private val context: Context,
    intent: Intent,
) : RemoteViewsService.RemoteViewsFactory, KoinComponent {

    private val portfolioRepository by inject<ConfigManager>()
    private val holdingsRepository by inject<MarketDataSource>()
    private val portfolioStore by inject<ThemeManager>()
    private val quoteRepository by inject<StringProvider>()
    private val widgetConfigRepository by inject<LegacyPrefs>()
    private val userRepository by inject<AppPreferences>()

    /**
     * Read once from the launching intent; if the extra is absent this is INVALID_APPWIDGET_ID,
     * and config is then loaded for that value.
     */
    private val appWidgetId = intent.getIntExtra(
        AppWidgetManager.EXTRA_APPWIDGET_ID,
        AppWidgetManager.INVALID_APPWIDGET_ID,
    )

    private var items: List<PortfolioRow> = emptyList()
    /**
     * Loaded at construction so getViewAt has a column setting before the first onDataSetChanged;
     * items start empty, so until then only the hidden trailing row is reported.
     */
    private var state: WidgetState = WidgetConfigLoader.load(widgetConfigRepository, appWidgetId)

    override fun onCreate() = Unit

    override fun onDataSetChanged() {
        // Resets the calling identity so the reloads below run as this app rather than as the
        // process that requested the refresh; the finally block restores it even if loading
        // throws.
        val token = Binder.clearCallingIdentity()
        try {
            state = WidgetConfigLoader.load(widgetConfigRepository, appWidgetId)
            portfolioStore.refresh()
            val config = portfolioRepository.getConfig()
            items = buildItems(config, userRepository, holdingsRepository, quoteRepository, state)
        } finally {
            Binder.restoreCallingIdentity(token)
        }
    }

    override fun onDestroy() = Unit

    /**
     * The extra position is the trailing row that getViewAt returns with GONE visibility, so with
     * no portfolios the count is still 1.
     */
    override fun getCount(): Int = items.size + 1

    override fun getViewAt(position: Int): RemoteViews {
        val palette = portfolioStore
        // Text sizes and row padding come from the widget's theme.
        val attrs = intArrayOf(
            AttrIds.attrId0,
            AttrIds.attrId1,
            AttrIds.attrId2,
            AttrIds.attrId3,
            AttrIds.attrId4,
            AttrIds.attrId8,
            AttrIds.attrId5,
            AttrIds.attrId9,
        )
        // The style picked by the widget font size setting supplies these values. If the style
        // leaves them unset, the lookups fall back to 16 px body text, 14 px helper text and 0
        // vertical padding. The typed array is recycled once read.
        val array = context.theme.obtainStyledAttributes(widgetConfigRepository.getWidgetFontSize().resId, attrs)
        val bodyTextSize = array.getDimensionPixelSize(ResourceArrayIds.valueH, 16).toFloat()
        val helperTextSize = array.getDimensionPixelSize(ResourceArrayIds.valueG, 14).toFloat()
        val rowVerticalPadding = array.getDimensionPixelSize(ResourceArrayIds.valueI, 0)
        array.recycle()

        val row = RemoteViews(context.packageName, LayoutIds.widgetLayout)
        val horizontalPadding =
            context.resources.getDimension(DimenIds.rowHorizontalPadding).toInt()
        row.setViewPadding(ViewIds.rowView, horizontalPadding, rowVerticalPadding, horizontalPadding, rowVerticalPadding)
        if (position >= items.size) {
            row.setViewVisibility(ViewIds.rowView, View.GONE)
            return row
        }
        row.setViewVisibility(ViewIds.rowView, View.VISIBLE)
        val portfolioRow = items[position]

        row.setTextAndSize(ViewIds.nameView, portfolioRow.name, bodyTextSize)
        row.setTextAndSize(ViewIds.countView, portfolioRow.transactionCount, helperTextSize)
        row.setTextAndSize(ViewIds.valueView, portfolioRow.value, bodyTextSize)
        row.setTextAndSize(ViewIds.costView, portfolioRow.cost, helperTextSize)

        // The third-column setting decides what fills the primary and secondary views. Daily shows
        // the gain and percent texts with their colors, and Total shows the secondary and tertiary
        // pair. Any other value leaves both views as the layout inflates them.
        when (state.holdingsCol3Type) {
            ReturnPeriod.Daily -> {
                row.setTextAndSize(ViewIds.primaryView, portfolioRow.gainText, bodyTextSize)
                row.setTextColor(ViewIds.primaryView, resolve(portfolioRow.gainColor, palette))
                row.setTextAndSize(ViewIds.secondaryView, portfolioRow.percentText, helperTextSize)
                row.setTextColor(ViewIds.secondaryView, resolve(portfolioRow.percentColor, palette))
            }
            ReturnPeriod.Total -> {
                row.setTextAndSize(ViewIds.primaryView, portfolioRow.secondaryText, bodyTextSize)
                row.setTextColor(ViewIds.primaryView, resolve(portfolioRow.secondaryColor, palette))
                row.setTextAndSize(ViewIds.secondaryView, portfolioRow.tertiaryText, helperTextSize)
                row.setTextColor(ViewIds.secondaryView, resolve(portfolioRow.tertiaryColor, palette))
            }
            else -> Unit
        }

        // When the row is tapped, these extras are merged into the list's pending intent template,
        // carrying the portfolio's uid and a view index of 1.
        val fillIn = Intent().apply {
            putExtra("portfolio_id", portfolioRow.container.uid)
            putExtra("viewIndex", 1)
        }
        row.setOnClickFillInIntent(ViewIds.rowView, fillIn)
        return row
    }

    override fun getLoadingView(): RemoteViews? = null

    override fun getViewTypeCount(): Int = 1

    /**
     * Ids are positions, so with stable ids the host treats position n as the same item across
     * refreshes even if a different portfolio now sits there.
     */
    override fun getItemId(position: Int): Long = position.toLong()

    override fun hasStableIds(): Boolean = true

    companion object {

        /**
         * Builds one row per portfolio container, in the user's portfolio sort order.
         */
        fun buildItems(
            config: MspConfigResponse,
            prefs: AppPreferences,
            marketData: MarketDataSource,
            strings: StringProvider,
            state: WidgetState,
        ): List<PortfolioRow> {
            val sortMode = getPortfoliosSort(prefs)
            // Takes only the first emission and blocks until it arrives, so onDataSetChanged waits
            // on it; if the stream completes empty, firstOrError makes blockingGet throw.
            val containers = (
                observeContainers(marketData, sortMode, false)
            ).firstOrError().blockingGet() as List<PortfolioCalcContainer>
            // Every row is built compact with percentage mode off, and the second-column setting
            // is passed as allowedDebugFlags.
            return containers.map { container ->
                PortfolioRow(
                    response = config,
                    preferences = prefs,
                    strings = strings,
                    container = container,
                    isCompact = true,
                    allowedDebugFlags = state.holdingsCol2Type,
                    percentageMode = false,
                )
            }
        }
    }
}
