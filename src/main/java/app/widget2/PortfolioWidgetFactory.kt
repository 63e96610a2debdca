/*
 * Supplies the rows for a portfolio's app-widget list. onDataSetChanged reloads this widget's
 * saved config, refreshes the theme, looks up the portfolio, waits for its positions, and builds
 * one HoldingRow per position. getViewAt then turns each HoldingRow into a RemoteViews row,
 * choosing texts and colours from the configured column type and the compact-mode flag. calcState
 * and items are the shared state: onDataSetChanged writes them, and getCount and getViewAt read
 * them. getCount reports one row more than items holds, and getViewAt renders that last row
 * hidden.
 */
package app.widget2

import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.os.Binder
import android.view.View
import android.widget.RemoteViews
import android.widget.RemoteViewsService
import app.config.invokeIf
import app.crash.AttrIds
import app.crash.DimenIds
import app.crash.LayoutIds
import app.crash.ResourceArrayIds
import app.crash.ViewIds
import app.portfolio.ConfigManager
import app.portfolio.MarketDataSource
import app.portfolio2.AppPreferences
import app.portfolio2.DebugFlag
import app.portfolio2.StringProvider
import app.portfolio2.getHoldingsSort
import app.portfolio4.HoldingRow
import app.portfolio4.ReturnPeriod
import app.portfolio5.PositionQueries
import app.prefs.LegacyPrefs
import app.prefs.WidgetConfigLoader
import app.remoteviews.setTextAndSize
import app.remoteviews.setVisible
import app.ui.support.ColorResolver
import app.ui.support.ThemeManager
import com.badoo.reaktive.observable.firstOrError
import com.badoo.reaktive.single.blockingGet
import app.widget3.WidgetState
import app.util.KoinComponent
import org.koin.core.component.inject

public class PortfolioWidgetFactory(
    private val context: Context,
    intent: Intent,
) : RemoteViewsService.RemoteViewsFactory,
    KoinComponent {
    /**
     * These providers are resolved only on the first .value access, through the getters below.
     */
    private val settingsProvider: Lazy<ConfigManager> = inject()
    private val preferencesProvider: Lazy<MarketDataSource> = inject()
    private val widgetDataProvider: Lazy<ThemeManager> = inject()
    private val holdingsProvider: Lazy<StringProvider> = inject()
    private val storeProvider: Lazy<MarketDataSource> = inject()
    private val quoteCacheProvider: Lazy<LegacyPrefs> = inject()
    private val portfolioPrefsProvider: Lazy<AppPreferences> = inject()
    /**
     * If the intent lacks the "appWidgetId" extra, this becomes
     * AppWidgetManager.INVALID_APPWIDGET_ID.
     */
    private val appWidgetId: Int =
        intent.getIntExtra(
            "appWidgetId",
            AppWidgetManager.INVALID_APPWIDGET_ID,
        )
    /**
     * This initializer calls getQuoteCache, so quoteCacheProvider must stay declared above it.
     * Property initializers run in order, and a later declaration would still be unset here.
     */
    private var calcState: WidgetState = WidgetConfigLoader.load(getQuoteCache(), appWidgetId)
    /**
     * Stays empty until the first onDataSetChanged, so getCount returns 1 at that point.
     */
    private var items: List<HoldingRow> = emptyList()

    public fun getSettings(): ConfigManager = settingsProvider.value

    public fun getPreferences(): MarketDataSource = preferencesProvider.value

    public fun getStore(): MarketDataSource = storeProvider.value

    public fun getHoldings(): StringProvider = holdingsProvider.value

    public fun getQuoteCache(): LegacyPrefs = quoteCacheProvider.value

    public fun getPortfolioPrefs(): AppPreferences = portfolioPrefsProvider.value

    public fun getWidgetData(): ThemeManager = widgetDataProvider.value

    // One extra row at the end, shown hidden
    public override fun getCount(): Int = items.size + 1

    /**
     * Ids are simply positions, which hasStableIds below reports as stable.
     */
    public override fun getItemId(position: Int): Long = position.toLong()

    /**
     * Returning null lets the host show its default loading view.
     */
    public override fun getLoadingView(): RemoteViews? = null

    public override fun getViewAt(position: Int): RemoteViews {
        val ThemeManager =
            getWidgetData().apply {
                // ThemeManager.refresh() is called in onDataSetChanged
            }
        val row =
            RemoteViews(context.packageName, LayoutIds.layoutIdHolding)
        // This handles the extra trailing row from getCount. With 3 items, count is 4, and
        // position 3 returns a GONE row.
        if (position >= items.size) {
            row.setViewVisibility(ViewIds.viewIdRow, View.GONE)
            return row
        }
        row.setViewVisibility(ViewIds.viewIdRow, View.VISIBLE)
        val rowData = items[position]
        // The attribute values come back indexed by position in this array, and the
        // ResourceArrayIds values are read as indices into it. Reordering this array changes which
        // value each index returns.
        val attrs =
            intArrayOf(
                AttrIds.attrId0,
                AttrIds.attrId1,
                AttrIds.attrId2,
                AttrIds.attrId3,
                AttrIds.attrId4,
                AttrIds.attrId8,
                AttrIds.attrId5,
                AttrIds.attrId9,
            )
        // The style comes from the user's widget font size setting.
        val a =
            context.theme.obtainStyledAttributes(
                getQuoteCache().getWidgetFontSize().resId,
                attrs,
            )
        // If the style lacks the attribute, the sizes fall back to 16 px for titles and 14 px for
        // body text.
        val titleSizePx =
            a.getDimensionPixelSize(
                ResourceArrayIds.valueH,
                16,
            ).toFloat()
        val bodySizePx =
            a.getDimensionPixelSize(
                ResourceArrayIds.valueG,
                14,
            ).toFloat()
        // Compact (percentageMode) rows get no vertical padding. Other rows take it from the
        // style, defaulting to 0.
        val paddingPx =
            if (rowData.percentageMode) 0 else a.getDimensionPixelSize(ResourceArrayIds.valueI, 0)
        // The typed array must not be read after this recycle, so all values are taken above.
        a.recycle()
        // The dimension is truncated to whole pixels and applied to the left and right sides.
        val paddingHPx = context.resources.getDimension(DimenIds.dimenId3).toInt()
        row.setViewPadding(
            ViewIds.viewIdRow,
            paddingHPx,
            paddingPx,
            paddingHPx,
            paddingPx,
        )
        row.setTextAndSize(
            ViewIds.viewIdTitle,
            rowData.title,
            titleSizePx,
        )
        row.setVisible(
            ViewIds.viewIdPrimary,
            rowData.primaryVisible,
        )
        // Text is only set for a visible primary view, so hidden views keep whatever they had.
        invokeIf(rowData.primaryVisible) {
            row.setTextAndSize(
                ViewIds.viewIdPrimary,
                rowData.primaryText,
                bodySizePx,
            )
        }
        row.setTextAndSize(
            ViewIds.viewIdShares,
            rowData.sharesText,
            titleSizePx,
        )
        row.setVisible(
            ViewIds.viewIdSecondary,
            rowData.secondaryVisible,
        )
        invokeIf(rowData.secondaryVisible) {
            row.setTextAndSize(
                ViewIds.viewIdSecondary,
                rowData.secondaryText,
                bodySizePx,
            )
        }
        // Side-value visibility is set in both modes, but its text is only filled in the
        // non-compact branch.
        row.setVisible(
            ViewIds.viewIdSideValue,
            rowData.extraVisible,
        )
        // In compact mode only the main value is filled. Total uses extraText and extraColor,
        // Daily uses leftText and leftColor, and any other ReturnPeriod leaves the main value
        // untouched.
        if (rowData.percentageMode) {
            when (calcState.holdingsCol3Type) {
                ReturnPeriod.Total -> {
                    row.setTextAndSize(
                        ViewIds.viewIdMainValue,
                        rowData.extraText,
                        titleSizePx,
                    )
                    row.setTextColor(
                        ViewIds.viewIdMainValue,
                        ColorResolver.resolveColor(
                            rowData.extraColor,
                            ThemeManager,
                        ),
                    )
                }
                ReturnPeriod.Daily -> {
                    row.setTextAndSize(
                        ViewIds.viewIdMainValue,
                        rowData.leftText,
                        titleSizePx,
                    )
                    row.setTextColor(
                        ViewIds.viewIdMainValue,
                        ColorResolver.resolveColor(
                            rowData.leftColor,
                            ThemeManager,
                        ),
                    )
                }
                else -> {}
            }
            // This fill-in intent is merged into the collection's click template when the main
            // value is tapped.
            Intent().apply {
                putExtra("change_tap", true)
            }.also { row.setOnClickFillInIntent(ViewIds.viewIdMainValue, it) }
        } else {
            // In full mode both values are filled. Total pairs extraText with topSubtext, and
            // Daily pairs leftText with rightText.
            when (calcState.holdingsCol3Type) {
                ReturnPeriod.Total -> {
                    row.setTextAndSize(ViewIds.viewIdMainValue, rowData.extraText, titleSizePx)
                    row.setTextColor(
                        ViewIds.viewIdMainValue,
                        ColorResolver.resolveColor(rowData.extraColor, ThemeManager),
                    )
                    row.setTextAndSize(ViewIds.viewIdSideValue, rowData.topSubtext, titleSizePx)
                    row.setTextColor(
                        ViewIds.viewIdSideValue,
                        ColorResolver.resolveColor(rowData.rightAltColor, ThemeManager),
                    )
                }
                ReturnPeriod.Daily -> {
                    row.setTextAndSize(ViewIds.viewIdMainValue, rowData.leftText, titleSizePx)
                    row.setTextColor(
                        ViewIds.viewIdMainValue,
                        ColorResolver.resolveColor(rowData.leftColor, ThemeManager),
                    )
                    row.setTextAndSize(ViewIds.viewIdSideValue, rowData.rightText, titleSizePx)
                    row.setTextColor(
                        ViewIds.viewIdSideValue,
                        ColorResolver.resolveColor(rowData.leftAltColor, ThemeManager),
                    )
                }
                else -> {}
            }
        }
        // Every real row gets this whole-row click, carrying the holding id to open its
        // transactions.
        Intent().apply {
            putExtra(
                "quote_id",
                rowData.holding.id,
            )
            putExtra("jump_to_transactions", true)
        }.also { row.setOnClickFillInIntent(ViewIds.viewIdRow, it) }
        return row
    }

    // Only one view type.
    public override fun getViewTypeCount(): Int = 1

    /**
     * Stable ids hold here only in the sense that getItemId returns the position itself.
     */
    public override fun hasStableIds(): Boolean = true

    /**
     * Nothing is set up here, because the state is loaded in the constructor and in
     * onDataSetChanged.
     */
    public override fun onCreate() {}

    public override fun onDestroy() {}

    /**
     * The caller's binder identity is cleared so the loads below run as this app. The finally
     * block restores it on every exit, including the early return and exceptions.
     */
    public override fun onDataSetChanged() {
        val token = Binder.clearCallingIdentity()
        try {
            // The config is reloaded first, so portfolioUid and the column types are current for
            // everything below.
            calcState = WidgetConfigLoader.load(getQuoteCache(), appWidgetId)
            getWidgetData().refresh()
            // If the portfolio is not found, this returns early and leaves items from the previous
            // load in place.
            val portfolio =
                portfolio2
                    .getContainerByUid(
                        getStore().host.dataStore,
                        calcState.portfolioUid,
                    ) ?: return
            // The holdings sort order is stored per portfolio.
            val positionSort =
                getHoldingsSort(
                    getPortfolioPrefs(),
                    calcState.portfolioUid,
                )
            val useTwoColumn =
                getPortfolioPrefs().isFlagSet(
                    DebugFlag.EnableHoldingsTabSharesAndPrice,
                )
            // This blocks until the first emission. If the source completes without emitting,
            // firstOrError turns that into an error, which blockingGet throws.
            val positions =
                PositionQueries
                    .observePositions(
                            source = getPreferences(),
                            sort = positionSort,
                            portfolioUid = calcState.portfolioUid,
                            hideClosed = portfolio.hideClosedPositions,
                            forceRefresh = false,
                            includeChildren = portfolio.useLocalCurrency,
                        ).firstOrError().blockingGet()
            // Each position is cast to Quote, and any other type throws ClassCastException. The
            // compact flag is read once for every row built.
            items =
                positions.map { position ->
                    HoldingRow(
                        response = getSettings().getConfig(),
                        preferences = getPortfolioPrefs(),
                        strings = getHoldings(),
                        holding = position as app.portfolio4.Quote,
                        isCompact = portfolio.useLocalCurrency,
                        showSubText = useTwoColumn,
                        percentageMode = getPortfolioPrefs().isFlagSet(DebugFlag.WidgetMiniMode),
                        hideDetails = true,
                        allowedDebugFlags = calcState.holdingsCol2Type,
                    )
                }
        } finally {
            Binder.restoreCallingIdentity(token)
        }
    }
}
