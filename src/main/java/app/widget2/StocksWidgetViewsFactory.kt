/*
 * Supplies the rows of a home-screen collection widget that lists the quotes of one portfolio.
 * onDataSetChanged reloads this widget's config by appWidgetId, finds the portfolio, waits for the
 * first list of visible positions, wraps each one in a QuoteViewState and replaces quotes with the
 * result. getCount and getViewAt then read that list to build one RemoteViews row per quote. Until
 * the first reload succeeds, quotes is empty and only the hidden trailing row is reported.
 */
package app.widget2

import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.os.Binder
import android.view.View
import android.widget.RemoteViews
import android.widget.RemoteViewsService
import com.badoo.reaktive.observable.firstOrError
import com.badoo.reaktive.single.blockingGet
import portfolio2.getContainerByUid as findPortfolioCalc
import app.config.invokeIf
import app.crash.AttrIds
import app.crash.DimenIds
import app.crash.LayoutIds
import app.crash.ResourceArrayIds
import app.crash.ResourceIds
import app.crash.ViewIds
import app.logging.AppLogger
import app.portfolio.ConfigManager
import app.portfolio.MarketDataSource
import app.portfolio.lots.MarketStatus
import app.portfolio2.AppPreferences
import app.portfolio2.DebugFlag
import app.portfolio2.PriceTone
import app.portfolio2.StringProvider
import app.portfolio2.getQuotesSort
import app.portfolio4.QuoteViewState
import app.portfolio5.PortfolioRepository
import app.portfolio6.ChangeMode
import app.prefs.LegacyPrefs
import app.prefs.WidgetConfigLoader
import app.remoteviews.setTextAndSize
import app.remoteviews.setVisible
import app.ui.support.ThemeManager
import app.ui.support.toColor
import app.widget3.WidgetState
import co.calderen.stocks.ui.screens.home.PaymentsManager
import app.util.KoinComponent
import org.koin.core.component.inject

class StocksWidgetViewsFactory(
    private val context: Context,
    intent: Intent
) : RemoteViewsService.RemoteViewsFactory, KoinComponent {
    /**
     * Loaded once in init and again on every reload, so config changes reach the widget the next
     * time the data set is refreshed.
     */
    private var widgetConfig: WidgetState
    /**
     * Falls back to 0 when the launching intent carries no widget id.
     */
    private val appWidgetId: Int = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0)
    private val session: ConfigManager by inject()
    private val widgetState: LegacyPrefs by inject()
    private val primaryRepo: MarketDataSource by inject()
    private val preferences: ThemeManager by inject()
    private val extendedSettings: AppPreferences by inject()
    private val displaySettings: StringProvider by inject()
    /**
     * Has the same type as primaryRepo, but here it is used only for the portfolio lookup through
     * host.dataStore, while primaryRepo feeds the positions query.
     */
    private val watchlistRepo: MarketDataSource by inject()
    private val stocksRepo: AppLogger by inject()
    private val paymentsManager: PaymentsManager by inject()
    /**
     * Replaced as a whole on each successful reload and never changed in place, so getViewAt
     * always indexes a complete list.
     */
    private var quotes: List<QuoteViewState> = emptyList()

    init {
        widgetConfig = WidgetConfigLoader.load(widgetState, appWidgetId)
    }

    override fun onCreate() {}

    override fun onDataSetChanged() {
        // The framework calls onDataSetChanged on behalf of the host process, so the caller's
        // identity is cleared before any data access and restored in finally, even after the early
        // return or a thrown error.
        val identity = Binder.clearCallingIdentity()
        try {
            widgetConfig = WidgetConfigLoader.load(widgetState, appWidgetId)
            preferences.refresh()
            // If no portfolio matches the configured uid, the method returns early and quotes
            // keeps its previous contents.
            val portfolio = findPortfolioCalc(
                watchlistRepo.host.dataStore,
                widgetConfig.portfolioUid
            ) ?: return
            val extendedHours = getQuotesSort(extendedSettings, widgetConfig.portfolioUid)
            val miniMode = extendedSettings.isFlagSet(DebugFlag.WidgetMiniMode)
            val hasPurchase = paymentsManager.hasAnyPurchase()
            // Extended-hours data needs both the debug flag and at least one purchase; without a
            // purchase the flag is ignored.
            val extendedHoursFlag = extendedSettings.isFlagSet(DebugFlag.WidgetExtendedHours) &&
                hasPurchase
            val source = primaryRepo
            // firstOrError().blockingGet() blocks this thread until the first emission, so the
            // rows always come from a single snapshot; a stream that completes empty or with an
            // error makes blockingGet throw.
            val results = PortfolioRepository.observeVisiblePositions(
                source,
                extendedHours,
                miniMode,
                extendedHoursFlag,
                widgetConfig.portfolioUid,
                portfolio.hideClosedQuotes,
                false
            ).firstOrError().blockingGet().map { models ->
                QuoteViewState(
                    stocksRepo,
                    displaySettings,
                    models as app.portfolio4.Quote,
                    session.getConfig(),
                    extendedSettings,
                    miniMode,
                    extendedHoursFlag,
                    extendedSettings.isFlagSet(DebugFlag.WidgetExtendedHoursLabel)
                )
            }
            quotes = results
        } finally {
            Binder.restoreCallingIdentity(identity)
        }
    }

    override fun onDestroy() {}

    // One extra trailing row is reported; getViewAt renders it hidden.
    override fun getCount(): Int = quotes.size + 1

    override fun getViewAt(position: Int): RemoteViews {
        val prefs = preferences
        val views = RemoteViews(context.packageName, LayoutIds.widgetQuoteItem)
        // Positions at or past quotes.size are the extra row counted by getCount and are returned
        // collapsed with GONE.
        if (position >= quotes.size) {
            views.setViewVisibility(ViewIds.quoteRow, View.GONE)
            return views
        }
        views.setViewVisibility(ViewIds.quoteRow, View.VISIBLE)
        val data = quotes[position]
        val themeAttrs = intArrayOf(
            AttrIds.firstStyleAttr,
            AttrIds.secondStyleAttr,
            AttrIds.thirdStyleAttr,
            AttrIds.fourthStyleAttr,
            AttrIds.fifthStyleAttr,
            AttrIds.sixthStyleAttr,
            AttrIds.seventhStyleAttr,
            AttrIds.eighthStyleAttr
        )
        val themeStyle = widgetState.getWidgetFontSize()
        // The style comes from the widget font-size preference. The ResourceArrayIds values index
        // into themeAttrs, and 16, 14 and 12 are pixel fallbacks used when the style lacks an
        // attribute.
        val attrs = context.theme.obtainStyledAttributes(themeStyle.resId, themeAttrs)
        val primaryTextSize = attrs.getDimensionPixelSize(ResourceArrayIds.valueH, 16).toFloat()
        val secondaryTextSize = attrs.getDimensionPixelSize(ResourceArrayIds.valueG, 14).toFloat()
        val regularSecondaryTextSize = attrs.getDimensionPixelSize(ResourceArrayIds.valueF, 12).toFloat()
        // Extended-hours rows get no vertical padding; other rows use the styled value, which
        // defaults to 0.
        val verticalPadding = if (data.isExtendedHours) {
            0
        } else {
            attrs.getDimensionPixelSize(ResourceArrayIds.valueI, 0)
        }
        // The typed array must be recycled after the last read and is not used again afterwards.
        attrs.recycle()
        val horizontalPadding = context.resources.getDimension(DimenIds.widgetRowHorizontalPadding).toInt()
        views.setViewPadding(
            ViewIds.quoteRow,
            horizontalPadding,
            verticalPadding,
            horizontalPadding,
            verticalPadding
        )
        views.setTextAndSize(ViewIds.titleText, data.title, primaryTextSize)
        // Each optional field below takes its visibility from the same flag that decides whether
        // its text and size are set.
        views.setVisible(ViewIds.subtitleText, data.isVisible)
        data.isVisible.invokeIf { views.setTextAndSize(ViewIds.subtitleText, data.subtitle, secondaryTextSize) }
        views.setTextAndSize(ViewIds.priceText, data.price, primaryTextSize)
        views.setVisible(ViewIds.changeDetailText, data.isLoaded)
        data.isLoaded.invokeIf {
            views.setTextAndSize(ViewIds.changeDetailText, data.change, secondaryTextSize)
        }
        views.setVisible(ViewIds.secondaryChangeText, data.isShowChangeIcon)
        data.isShowChangeIcon.invokeIf {
            views.setTextAndSize(ViewIds.secondaryChangeText, data.secondaryChange, secondaryTextSize)
            views.setTextColor(ViewIds.secondaryChangeText, data.changeColor.toColor(prefs))
        }
        views.setVisible(ViewIds.extLabel, data.isExtendedFlag)
        data.isExtendedFlag.invokeIf {
            views.setTextAndSize(ViewIds.extLabel, "ext", regularSecondaryTextSize)
        }
        // In extended-hours mode the separate extended row is hidden and its figures move into the
        // main changeText. For example, with ABSOLUTE mode priceText shows exchangeLabel and
        // changeText shows changePercentLabel in extendedColor.
        if (data.isExtendedHours) {
            views.setViewVisibility(ViewIds.extendedRow, View.GONE)
            val changeText: String?
            val changeColor: PriceTone
            // This is the same three-part test used by the regular branch below: a non-blank
            // percentage, a realtime quote and available history.
            val showChangeAction = !data.percentageText.isNullOrBlank() &&
                data.isRealtime &&
                data.hasHistory()
            if (showChangeAction) {
                views.setTextAndSize(ViewIds.priceText, data.exchangeLabel, primaryTextSize)
                when (data.displayMode) {
                    ChangeMode.ABSOLUTE -> {
                        changeText = data.changePercentLabel
                        views.setTextAndSize(ViewIds.changeText, changeText, primaryTextSize)
                        changeColor = data.extendedColor
                    }
                    ChangeMode.PERCENTAGE -> {
                        changeText = data.percentageText
                        views.setTextAndSize(ViewIds.changeText, changeText, primaryTextSize)
                        changeColor = data.secondaryColor
                    }
                    else -> throw IllegalArgumentException()
                }
            } else {
                // Without an extended figure, the regular price change and its colour are shown
                // instead.
                changeText = data.priceChange
                views.setTextAndSize(ViewIds.changeText, changeText, primaryTextSize)
                changeColor = data.priceColor
            }
            views.setTextColor(ViewIds.changeText, changeColor.toColor(prefs))
            // Only in this mode does tapping the change text add change_tap to the fill-in intent.
            views.setOnClickFillInIntent(ViewIds.changeText, Intent().apply {
                putExtra("change_tap", true)
            })
        } else {
            views.setTextAndSize(ViewIds.changeText, data.priceChange, primaryTextSize)
            views.setTextColor(ViewIds.changeText, data.priceColor.toColor(prefs))
            // In regular mode the main line keeps the regular change, and a second row shows the
            // extended session figure when the same three conditions hold.
            if (!data.percentageText.isNullOrBlank() &&
                data.isRealtime &&
                data.hasHistory()
            ) {
                views.setViewVisibility(ViewIds.extendedRow, View.VISIBLE)
                // The session label comes from a string resource when MarketStatus reports one;
                // otherwise the literal "Extended" is shown.
                if (MarketStatus.hasSessionLabel(data.quote)) {
                    views.setTextAndSize(ViewIds.extendedSessionLabel, context.getString(ResourceIds.marketSessionLabel), secondaryTextSize)
                } else {
                    views.setTextAndSize(ViewIds.extendedSessionLabel, "Extended", secondaryTextSize)
                }
                // The label colour always comes from darkColors, whatever the current theme.
                views.setTextColor(ViewIds.extendedSessionLabel, prefs.darkColors.extendedLabelColor)
                views.setTextAndSize(ViewIds.extendedTimeText, data.updatedAt, secondaryTextSize)
                views.setTextAndSize(ViewIds.extendedChangeText, data.percentageText, secondaryTextSize)
                views.setTextColor(ViewIds.extendedChangeText, data.secondaryColor.toColor(prefs))
            } else {
                views.setViewVisibility(ViewIds.extendedRow, View.GONE)
            }
        }
        // Each tap on a row adds the quote id to the fill-in intent.
        views.setOnClickFillInIntent(ViewIds.quoteRow, Intent().apply {
            putExtra("quote_id", data.quote.id)
        })
        return views
    }

    /**
     * Returning null leaves the loading placeholder to the host.
     */
    override fun getLoadingView(): RemoteViews? = null
    /**
     * The hidden trailing row uses the same layout, so one view type covers every position.
     */
    override fun getViewTypeCount(): Int = 1
    /**
     * Item ids are positions, so after a reload a position keeps its id even when a different
     * quote now sits there.
     */
    override fun getItemId(position: Int): Long = position.toLong()
    override fun hasStableIds(): Boolean = true
}
