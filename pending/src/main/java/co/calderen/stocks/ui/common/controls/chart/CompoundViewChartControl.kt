/*
 * Builds a stock chart control that fetches chart data for a quote and draws it as a line, area,
 * candle, hollow candle or OHLC series, with an optional volume series, a range button row, an
 * interval spinner and a settings dialog. Control runs from loadQuote, which resets state and
 * subscribes to the API observable, into onResult and showResult, which rebuild the spinner, the
 * range selection and every series through populateSurface. On the non-canvas surface, onResult
 * and an x axis listener queue pendingRequest pages of older data; loadMore fetches them and
 * appendToSeries prepends them, shifting the axis range by the number of new items. Preferences
 * fill currentType, logScale, showVolume, volumeColors and currentRange, and the settings dialog
 * writes them back before redrawing.
 */
package co.calderen.stocks.ui.common.controls.chart

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.animation.DecelerateInterpolator
import android.widget.AdapterView
import android.widget.RadioButton
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.LinearLayoutCompat
import co.calderen.finance.data.local.models.Quote
import co.calderen.stocks.R
import co.calderen.stocks.appComponent
import co.calderen.stocks.data.manager.ThemeManager
import co.calderen.stocks.ui.common.controls.LiteAdapter
import co.calderen.stocks.ui.common.controls.chart.info.OhlcInfoProvider
import co.calderen.stocks.ui.common.controls.chart.info.VolumeInfoProvider
import co.calderen.stocks.ui.common.controls.chart.info.XyInfoProvider
import co.calderen.stocks.ui.common.controls.chart.labels.DateLabelFormatter
import co.calderen.stocks.ui.common.controls.chart.labels.LogPriceLabelProvider
import co.calderen.stocks.ui.common.controls.chart.labels.PriceLabelProvider
import co.calderen.stocks.ui.common.controls.chart.labels.VolumeLabelProvider
import co.calderen.stocks.ui.common.controls.chart.modifiers.InfoLabelsModifier
import co.calderen.stocks.ui.common.controls.chart.palette.CandlePaletteProvider
import co.calderen.stocks.ui.common.controls.chart.palette.PrevClosePaletteProvider
import co.calderen.stocks.ui.common.controls.chart.palette.VolumePaletteProvider
import co.calderen.stocks.ui.common.controls.chart.surface.CanvasIxveVioSurface
import co.calderen.stocks.ui.common.controls.chart.viewport.ChartViewportManager
import co.calderen.stocks.ui.common.controls.setVisible
import com.ixvevio.charting.visuals.IxveVioSurface
import com.ixvevio.charting.visuals.annotations.HorizontalLineAnnotation
import com.ixvevio.charting.visuals.axes.q0
import com.ixvevio.charting.visuals.axes.w0
import com.ixvevio.charting.visuals.renderableSeries.m0
import com.ixvevio.charting.visuals.renderableSeries.n_2
import com.ixvevio.charting.visuals.renderableSeries.o_2
import g.i.a.k.h.k_2
import g.i.a.k.h.m_2
import g.i.b.f.q_2
import g.i.e.a.i_2
import java.util.Collections
import java.util.Date
import java.util.EnumMap
import javax.inject.Inject
import kotlinx.android.synthetic.main.compound_view_chart.view.*
import kotlinx.android.synthetic.main.dialog_chart_settings.*
import shared.lib.android.data.charts.getChartObservable
import shared.lib.android.data.prefs.ChartPrefs
import shared.lib.android.ui.ChangeColors
import shared.lib.core.Experiment
import shared.lib.core.Experiments
import shared.lib.core.formatDecimal
import shared.lib.core.domain.model.chart.ChartRange
import shared.lib.core.domain.model.chart.ChartResult
import shared.lib.core.domain.model.chart.ChartType
import shared.lib.core.domain.model.chart.QuoteInterval
import shared.lib.core.domain.model.settings.ChartSettings
import shared.lib.core.domain.model.settings.Localizer
import shared.lib.core.domain.model.settings.priceDecimals
import shared.lib.core.domain.service.ApiManager
import shared.lib.core.domain.service.ConfigManager
import shared.lib.core.domain.service.decimalOf
import shared.lib.core.domain.service.nullableDecimalOf
import shared.lib.core.domain.service.requests.ChartRequest
import shared.lib.core.domain.service.requests.RangeChartRequest
import shared.lib.core.domain.service.requests.createChartRequest
import toolkit.android.common.theme.ThemeStyle
import toolkit.android.common.util.addTo
import toolkit.android.common.util.showToast
import toolkit.android.common.util.toDateList

/**
 * Hosts the inflated compound_view_chart layout: the range buttons panel, the change, date, OHLC
 * and volume text views, the interval spinner, and one chart surface (canvas mode) or two (price
 * plus volume).
 */
class CompoundViewChartControl : LinearLayoutCompat {

    /**
     * This constructor and the next both delegate to the three-argument constructor, which throws,
     * so the only way to create the control is the four-argument constructor.
     */
    constructor(ctx: Context) : this(ctx, null)
    constructor(ctx: Context, attrs: AttributeSet?) : this(ctx, attrs, 0)

    /**
     * Always throws UnsupportedOperationException, so inflating this class from XML through the
     * standard view constructors fails.
     */
    constructor(ctx: Context, attrs: AttributeSet?, defStyle: Int)
        : super(ctx, attrs, defStyle) {
        throw UnsupportedOperationException()
    }

    /**
     * Builds the whole view tree immediately; startDate becomes lastRequestedStart and range
     * becomes initialRange, and loadQuote later uses both to widen the first request.
     */
    constructor(context: Context, useCanvasSurface: Boolean, range: ChartRange, startDate: Long) : super(context, null, 0) {
        // Inflate with use canvas check
        initChartViews(useCanvasSurface, range, startDate)
    }

    companion object {
        /**
         * Views looked up from the inflated chart layout.
         */
        private class ChartViewHolder(v: View) {
            val chartText: TextView = v.findViewById(R.id.chartText)
            val settingsButton: TextView = v.findViewById(R.id.chartSettingsButton)
            val container: ViewGroup = v.findViewById(R.id.chartContainer)

            val intervalLabel: TextView = v.findViewById(R.id.intervalLabel)
            val intervalSpinner: Spinner = v.findViewById(R.id.chartIntervalSpinner)
        }
    }

    /**
     * The quote being shown; range clicks, interval changes and the settings dialog reload it, and
     * they do nothing while it is null.
     */
    private var currentQuote: Quote? = null
    /**
     * Set from prefs by loadRange before any range button handler or setButtonSelected reads it;
     * showResult may overwrite it with the range the server actually returned.
     */
    lateinit var currentRange: ChartRange
    private lateinit var currentType: ChartType
    private var logScale: Boolean = false
    private var showVolume: Boolean = false
    private var volumeColors: Boolean = false
    /**
     * The last result passed to showResult; loadQuote sets it to null, and appendToSeries prepends
     * older items into its items list in place.
     */
    private var currentResult: ChartResult? = null
    /**
     * Request for the next older page, or null when paging is finished or disabled; it is replaced
     * after each page that returns items and cleared by an empty page.
     */
    private var pendingRequest: ChartRequest? = null
    /**
     * Guard that keeps loadMore to one in-flight page request; it is reset on success, on error
     * and by loadQuote.
     */
    private var loadingMore = false

    private var views: ChartViewHolder? = null

    private var useCanvasSurface = false
    private var subscriptions = j.a.t.b()
    private var moreDataSubscriptions = j.a.t.b()
    private val surfaceHelper = com.ixvevio.charting.visuals.z.a()
    private val unusedRange = com.ixvevio.data.model.b()
    /**
     * Start time passed by the creator, with -1 meaning none; loadQuote uses it to pull an earlier
     * start into the first request.
     */
    private var lastRequestedStart = -1L
    private var initialRange: ChartRange? = null

    private lateinit var priceChart: IxveVioSurface
    private var volumeChart: IxveVioSurface? = null
    /**
     * Created only when the non-canvas layout built volumeChart, so code that dereferences it with
     * !! runs only when useCanvasSurface is false.
     */
    private var volumeIndicator: ErrorIgnorerIndicator? = null

    /**
     * Main-looper handler used to post change-label updates out of the axis range listener.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    private lateinit var rangeButtons: EnumMap<ChartRange, TextView>

    /**
     * Stays false until the first showResult finishes, so a range fallback on the very first
     * result switches the buttons silently and only later fallbacks show a toast.
     */
    private var rangeNotified = false

    ///
    /// region %Dependencies
    ///

    @Inject
    lateinit var loc: Localizer
    @Inject
    lateinit var apiManager: ApiManager
    @Inject
    lateinit var configManager: ConfigManager
    @Inject
    lateinit var exp: Experiments
    @Inject
    lateinit var prefs: ChartPrefs
    @Inject
    lateinit var theme: ThemeManager
    @Inject
    lateinit var settings: ChartSettings

    @Inject
    lateinit var builder: i_2

    ///
    /// endregion
    ///

    /**
     * Date of the first index of the price chart's x axis, or null when nothing is plotted.
     */
    val minDateDisplayed: Long?
        get() {
            // Returns null when no series are plotted yet, before reading the axis.
            if (priceChart.getRenderableSeries().size == 0) {
                return null
            }
            val xAxis = priceChart.getXAxes()[0]
            // Casts the x axis's g1() to g.i.a.m.d.c, truncates q1().N() to an Int index and maps
            // that index through the cast object to a Date, whose time in milliseconds is
            // returned.
            val dateLabelProvider = xAxis.g1() as g.i.a.m.d.c
            val minValue = xAxis.q1().N().toInt()
            return dateLabelProvider.a(minValue).time
        }

    /**
     * Calls b() on both subscription holders, clears the spinner listener and nulls views;
     * loadQuote and showResult return early once views is null, so results arriving later draw
     * nothing.
     */
    override fun onDetachedFromWindow() {
        subscriptions.b()
        moreDataSubscriptions.b()

        views?.apply {
            intervalSpinner.onItemSelectedListener = null
            views = null
        }

        super.onDetachedFromWindow()
    }

    /**
     * Selected and unselected range buttons differ only in background and text color, taken from
     * the current theme.
     */
    private fun setButtonSelected(button: TextView) {
        button.setBackgroundColor(theme.colors.accent)
        button.setTextColor(Color.WHITE)
    }

    private fun setButtonUnselected(button: TextView) {
        button.setBackgroundColor(Color.TRANSPARENT)
        button.setTextColor(theme.colors.textSecondary)
    }

    /**
     * Reads the display preferences into fields; the settings dialog calls it again after writing
     * new values so that the redraw uses them.
     */
    private fun loadPrefs() {
        currentType = prefs.chartSelectedType
        logScale = prefs.chartLogScale
        showVolume = prefs.chartShowVolume
        volumeColors = prefs.chartVolumeColors
    }

    private fun loadRange() {
        currentRange = prefs.chartSelectedRange
    }

    /**
     * Redraws with the new settings: if a result is already held, it is drawn again without a
     * fetch and without resetting the x range; otherwise the quote is fetched.
     */
    private fun reloadQuoteData() {
        val q = currentQuote
        if (q != null) {
            if (currentResult == null) {
                loadQuote(q)
            } else {
                showResult(currentResult!!, false)
            }
        }
    }

    /**
     * Updates the change label, based on first and last items displayed.
     */
    private fun updateChangeLabel() {
        // Locked on this because it is called directly from showResult and loadQuote and also
        // posted from the axis range listener.
        synchronized(this) {
            // Percent change relative to the first close, for example first 50 and last 55 give
            // 10.
            fun computePercentChange(first: Float, last: Float): Float {
                return ((last - first) / first) * 100
            }

            val visibleRange = priceChart.getXAxes()[0].X0()
            // N() is rounded up for the start index and L() rounded down for the end index: a
            // range of 2.3 to 9.8 gives indices 3 and 9.
            var startIndex = Math.ceil(visibleRange.N()).toInt()
            var endIndex = Math.floor(visibleRange.L()).toInt()

            val data = currentResult

            // Clamps the indices to the data: with 8 items the end index 9 becomes 7, and a
            // negative start becomes 0.
            startIndex = Math.max(0, startIndex)
            if (data != null) {
                endIndex = Math.min(data.items.size - 1, endIndex)
            }

            // Clears the label when there is no result, fewer than two points are in view (end
            // minus start below 1), an index is out of range, or the canvas surface is showing a
            // one-day range.
            if (data == null ||
                    endIndex - startIndex < 1 ||
                    startIndex >= data.items.size ||
                    endIndex >= data.items.size ||
                    startIndex < 0 ||
                    endIndex < 0 ||
                    useCanvasSurface && data.range == ChartRange.ONE_DAY) {

                changeTextView.text = null
            } else {
                val first = data.items[startIndex]
                val last = data.items[endIndex]
                val change = last.close - first.close
                // A first close of zero would divide by zero, so the percent part is left out and
                // only the absolute change is shown.
                val changePercent = if (first.close != 0F) computePercentChange(first.close, last.close) else null

                // The absolute change uses the price decimals from settings, while the percent in
                // parentheses always uses 2 decimals.
                val changeD = decimalOf(change.toDouble())
                val changeText = buildString {
                    append(formatDecimal(changeD, true, null, settings.priceDecimals()))

                    if (changePercent != null) {
                        val changePercentD = nullableDecimalOf(changePercent.toDouble())

                        append(" (")
                        append(formatDecimal(changePercentD, true, "%", 2))
                        append(")")
                    }
                }

                changeTextView.text = changeText

                // The text color follows the sign of the absolute change through ChangeColors,
                // using the theme's positive, negative and neutral colors.
                changeTextView.setTextColor(ChangeColors.colorFor(settings, changeD, theme.colors.positive, theme.colors.negative, theme.colors.neutral))
            }
        }
    }

    /**
     * Initializes the views. Called from the constructor.
     */
    private fun initChartViews(useCanvasSurface: Boolean, range: ChartRange, startDate: Long) {
        // Injection must come first because the theme, localizer, prefs and builder fields are all
        // used further down in this method and in initChart.
        context.appComponent().inject(this)

        val v = View.inflate(context, R.layout.compound_view_chart, this)
        val viewHolder = ChartViewHolder(v)
        views = viewHolder

        val settingsIcon = e.a.k.a.a.c(context, R.drawable.button_settings)
        viewHolder.settingsButton.setCompoundDrawablesRelativeWithIntrinsicBounds(settingsIcon, null, null, null)

        this.useCanvasSurface = useCanvasSurface
        this.initialRange = range
        this.lastRequestedStart = startDate

        // Canvas mode uses a single full-size surface and no volume chart; otherwise a price
        // surface and a smaller volume surface share the height, given 3f and 0.2f through
        // params.a with a height of zero.
        priceChart = if (useCanvasSurface) {
            val surface = CanvasIxveVioSurface(context)
            // Surfaces start invisible; populateSurface makes the price surface visible only when
            // it resets the range, and showResult makes the volume chart visible when it fills the
            // volume data.
            surface.visibility = View.INVISIBLE
            surface.layoutParams = LinearLayoutCompat.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            surface
        } else {
            val priceSurface = IxveVioSurface(context)
            priceSurface.visibility = View.INVISIBLE
            var params = LinearLayoutCompat.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0)
            params.a = 3f
            priceSurface.layoutParams = params

            val volumeSurface = IxveVioSurface(context)
            volumeSurface.visibility = View.INVISIBLE
            params = LinearLayoutCompat.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0)
            params.a = 0.2f
            volumeSurface.layoutParams = params
            this.volumeChart = volumeSurface

            priceSurface
        }

        // Converts 8 dp to pixels for the bottom padding of the price surface.
        val pxForSurfacePadding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8f, resources.displayMetrics).toInt()
        priceChart.setPadding(0, 0, 0, pxForSurfacePadding)

        viewHolder.container.addView(priceChart)
        volumeChart?.apply {
            viewHolder.container.addView(this)
        }

        // Range and preferences must be loaded before the range buttons are built, because the
        // selection code below reads currentRange and the settings dialog reads currentType.
        loadRange()
        loadPrefs()
        noOp()

        // Create buttons
        val ranges = ChartRange.values()
        rangeButtons = EnumMap(ChartRange::class.java)

        // Creates one button per ChartRange value, in enum order, and keeps each one in
        // rangeButtons so that selection changes can find it.
        for (range in ranges) {
            val b = createRangeButton(chartPeriodButtonsPanel)
            b.text = loc.localize(range.labelKey)
            chartPeriodButtonsPanel.addView(b)

            rangeButtons[range] = b

            // On click, moves the highlight from the old range to this one, saves the range to
            // prefs and reloads the current quote, if there is one, with that range's default
            // interval.
            b.setOnClickListener {
                setButtonUnselected(rangeButtons[currentRange]!!)
                currentRange = range
                setButtonSelected(rangeButtons[currentRange]!!)
                prefs.chartSelectedRange = currentRange

                currentQuote?.apply {
                    loadQuote(this)
                }
            }
        }

        setButtonSelected(rangeButtons[currentRange]!!)

        viewHolder.settingsButton.setOnClickListener {
            var dialog = Dialog(context)
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            dialog.setContentView(R.layout.dialog_chart_settings)

            // Pre-checks the radio button and checkboxes that match the current fields, so
            // pressing Done without changes writes back the same values.
            when (currentType) {
                ChartType.LINE -> (dialog.lineRadioButton as RadioButton).isChecked = true
                ChartType.AREA -> (dialog.areaRadioButton as RadioButton).isChecked = true
                ChartType.CANDLE -> (dialog.candleRadioButton as RadioButton).isChecked = true
                ChartType.HOLLOW_CANDLE -> (dialog.hollowCandleRadioButton as RadioButton).isChecked = true
                ChartType.OHLC -> (dialog.barsRadioButton as RadioButton).isChecked = true
            }
            (dialog.volumeCheck as AppCompatCheckBox).isChecked = showVolume
            (dialog.volumeColorsCheck as AppCompatCheckBox).isChecked = volumeColors
            (dialog.logCheck as AppCompatCheckBox).isChecked = logScale

            (dialog.doneButton as AppCompatButton).setOnClickListener {
                // The first checked radio button in this order decides the saved chart type; if
                // none is checked, the stored type is left as it was.
                if ((dialog.lineRadioButton as RadioButton).isChecked) {
                    prefs.chartSelectedType = ChartType.LINE
                } else if ((dialog.areaRadioButton as RadioButton).isChecked) {
                    prefs.chartSelectedType = ChartType.AREA
                } else if ((dialog.candleRadioButton as RadioButton).isChecked) {
                    prefs.chartSelectedType = ChartType.CANDLE
                } else if ((dialog.hollowCandleRadioButton as RadioButton).isChecked) {
                    prefs.chartSelectedType = ChartType.HOLLOW_CANDLE
                } else if ((dialog.barsRadioButton as RadioButton).isChecked) {
                    prefs.chartSelectedType = ChartType.OHLC
                }

                val volume = (dialog.volumeCheck as AppCompatCheckBox).isChecked
                prefs.chartShowVolume = volume

                val volumeColors = (dialog.volumeColorsCheck as AppCompatCheckBox).isChecked
                prefs.chartVolumeColors = volumeColors

                val log = (dialog.logCheck as AppCompatCheckBox).isChecked
                prefs.chartLogScale = log

                loadPrefs()
                reloadQuoteData()
                dialog.dismiss()
            }

            dialog.show()
        }

        // initChart runs before the indicator is created, because the indicator is built from the
        // configured priceChart and the volume surface.
        initChart()

        volumeChart?.apply {
            this@CompoundViewChartControl.volumeIndicator = ErrorIgnorerIndicator(builder, priceChart, this)
        }
    }

    /**
     * Programmatically creates a new button for a chart range.
     */
    private fun createRangeButton(parent: ViewGroup): TextView {
        // Inflates the template without attaching it to the parent, then overrides its layout
        // params with weight 1f so that all range buttons share the row width equally.
        val butt = LayoutInflater.from(context).inflate(R.layout.template_chart_button, parent, false) as TextView

        val butParams = LinearLayoutCompat.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, 1f)
        butParams.setMargins(0, 0, 0, 0)
        butt.layoutParams = butParams
        butt.gravity = Gravity.CENTER

        return butt
    }

    private fun initChart() {
        // Hands priceChart to surfaceHelper, then builds the x axis and two y axes through the
        // injected builder and adds them inside q_2.a.
        surfaceHelper.a(priceChart)

        val xAxis = builder.c()
                .a(g.i.a.m.d.p_2(DateLabelFormatter()))
                .d(false)
                .b(true)
                .a(false)
                .c(false)
                .e(false)
                .b(theme.colors.textSecondary)
                .a()

        // The "priceAxis" id given here is the one that every price series and the previous-close
        // line in populateSurface refer to.
        val priceAxis = builder.i()
                .a(com.ixvevio.charting.visuals.axes.a.Always)
                .a(0.1, 0.1)
                .a(com.ixvevio.charting.visuals.axes.b.Right)
                .a("priceAxis")
                .d(false)
                .b(true)
                .a(false)
                .c(false)
                .e(false)
                .a(8)
                .b(theme.colors.textSecondary)
                .a() as q0
        priceAxis.d(1e-08)

        val volumeAxis = builder.i()
                .a(com.ixvevio.charting.visuals.axes.a.Always)
                .a(com.ixvevio.charting.visuals.axes.b.Left)
                .a(0.0, 0.6)
                .a("")
                .d(false)
                .b(false)
                .a(false)
                .e(false)
                .a(VolumeLabelProvider())
                .c(8)
                .a() as q0

        priceChart.setViewportManager(ChartViewportManager())

        q_2.a(priceChart) {
            Collections.addAll(priceChart.getXAxes(), xAxis)
            Collections.addAll(priceChart.getYAxes(), priceAxis, volumeAxis)
        }

        // Chart themes follow the app theme style; volumeChart is themed only when it exists.
        when (prefs.themeStyle) {
            ThemeStyle.Light -> {
                priceChart.setTheme(R.style.IxveVio_AppTheme_Light)
                volumeChart?.setTheme(R.style.IxveVio_AppTheme_Light)
            }
            ThemeStyle.Dark -> {
                priceChart.setTheme(R.style.IxveVio_AppTheme)
                volumeChart?.setTheme(R.style.IxveVio_AppTheme)
            }
            ThemeStyle.Black -> {
                priceChart.setTheme(R.style.IxveVio_AppTheme_Black)
                volumeChart?.setTheme(R.style.IxveVio_AppTheme_Black)
            }
        }
    }

    /**
     * @param interval Leave null to use the current range's default interval
     */
    fun loadQuote(quote: Quote, interval: QuoteInterval? = null) {
        // Does nothing once the view has been detached and views is null.
        val v = views ?: return

        // Resets every piece of per-load state so that results or pages left over from the
        // previous quote or range are not merged into the new one.
        currentQuote = quote
        currentResult = null
        pendingRequest = null
        loadingMore = false

        v.intervalSpinner.visibility = View.INVISIBLE
        v.intervalLabel.visibility = View.INVISIBLE

        priceChart.getRenderableSeries().clear()
        priceChart.getAnnotations().clear()
        priceChart.getChartModifiers().clear()
        priceChart.visibility = View.INVISIBLE

        // With currentResult now null, updateChangeLabel clears the change text.
        updateChangeLabel()
        dateTextView.text = null
        ohlcTextView.text = null
        volumeTextView.text = null
        volumeChart?.visibility = View.INVISIBLE

        if (!useCanvasSurface) {
            // Only the non-canvas layout has a volume indicator, which is why the !! here is
            // guarded by useCanvasSurface.
            volumeIndicator!!.dataSeries.g()
        }

        v.chartText.text = context.getString(R.string.chart_loading)

        // A null interval means the current range's default interval, as used by the range buttons
        // and the settings reload.
        val actualInterval = interval ?: currentRange.defaultInterval
        val observable = if (useCanvasSurface) {
            val request = RangeChartRequest(quote, currentRange, actualInterval)
            apiManager.getChartObservable(configManager, quote, request, currentResult == null, null)
        } else {
            val r = createChartRequest(quote, currentRange, actualInterval)

            // For the first range the control was created with, the request start is moved back to
            // the creator's startDate when that is earlier: a computed start of 1000 with
            // lastRequestedStart 500 becomes 500.
            if (initialRange != null && initialRange?.period == r.range.period && lastRequestedStart != -1L && lastRequestedStart < r.dateStartInMs) {
                r.dateStartInMs = lastRequestedStart
            }
            apiManager.getChartObservable(configManager, quote, r, true, null)
        }

        // Calls b() on the subscription holder before subscribing again, so that only one main
        // load is held at a time; success goes to onResult and failure replaces the loading text
        // with an error message.
        subscriptions.b()
        observable
                .a(j.a.s.b.a.a())
                .b({
                    onResult(it)
                }, {
                    v.chartText.setText(R.string.chart_couldNotFetchChart)
                })
                .addTo(subscriptions)
    }

    /**
     * Fetches the older page described by spf, passing the first item already held; it returns at
     * once if no quote is set or a page is already loading.
     */
    private fun loadMore(spf: ChartRequest) {
        val q = currentQuote ?: return

        if (loadingMore) {
            return
        }
        loadingMore = true

        // Calls b() on the page subscription holder before the new request is added to it.
        moreDataSubscriptions.b()
        val first = currentResult?.items?.firstOrNull()
        apiManager.getChartObservable(configManager, q, spf, false, first)
                .a(j.a.s.b.a.a())
                .b({
                    applyLoadedRange(spf, it)
                }, {
                    // Errors while loading older data are ignored
                    loadingMore = false
                })
                .addTo(moreDataSubscriptions)
    }

    private fun applyLoadedRange(spf: ChartRequest, result: ChartResult) {
        // Drops a page whose range no longer matches the selected range, so older data from a
        // previous range is not prepended.
        if (result.range != currentRange) return

        appendToSeries(result)

        // An empty page ends paging by clearing pendingRequest; otherwise the next older window is
        // queued for the axis listener to request.
        val nextPage = !result.items.isEmpty()
        pendingRequest = if (nextPage) buildAdjustedRequest(spf) else null
        loadingMore = false
    }

    /**
     * Builds the request for the period right before [spf].
     */
    private fun buildAdjustedRequest(spf: ChartRequest): ChartRequest {
        val requestStart = spf.dateStartInMs
        // For other ranges the new window has the same length and ends where spf starts: start
        // 1000 and end 1600 give 400, passed with 1000. ONE_DAY instead derives the other bound
        // from a date-time computation on the start.
        val requestEnd = if (spf.range == ChartRange.ONE_DAY) {
            org.joda.time.b(spf.dateStartInMs).a(5).b0()
        } else {
            spf.dateStartInMs - (spf.dateEndInMs - spf.dateStartInMs)
        }
        return ChartRequest(spf.quote, requestEnd, requestStart, spf.range, spf.interval)
    }

    private fun onResult(result: ChartResult) {
        // Draws the result with a range reset, then starts paging older data only on the
        // non-canvas surface and only when the result has items.
        showResult(result, true)

        val hasMore = !result.items.isEmpty() && !useCanvasSurface

        if (hasMore) {
            val request = result.request
            if (request != null) {
                val firstTime = result.items.first().timeInMs
                // If the server returned items older than the requested start, the start is moved
                // back to the earliest item so that the next window begins before it rather than
                // overlapping it.
                if (firstTime < request.dateStartInMs) {
                    request.dateStartInMs = firstTime
                }
                pendingRequest = buildAdjustedRequest(request)
                loadMore(pendingRequest!!)
            }
        } else {
            pendingRequest = null
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun appendToSeries(result: ChartResult) {
        // Pages arriving before any result exists, or holding no items, are ignored.
        val baseResult = currentResult ?: return
        if (result.items.size == 0) return

        val xAxis = priceChart.getXAxes()[0]
        // Saves the current x range before inserting, so it can be shifted afterwards by the
        // number of prepended items.
        val start = xAxis.X0().N()
        val end = xAxis.X0().L()

        q_2.a(priceChart) {
            val newCount = result.items.size
            // Mutates the held result in place so that updateChangeLabel and later pages see the
            // combined list; index 0 keeps the list in time order, with older items first.
            baseResult.items.addAll(0, result.items)
            val newX = result.timestamps.toDateList()
            // Despite its name this holds the closes, which feed both the volume indicator and the
            // price series.
            val newVolumeFillBrush = result.closes(logScale)
            volumeIndicator?.dataSeries?.a(0, newX, newVolumeFillBrush)
            for (series in priceChart.getRenderableSeries()) {
                // k_2 data series receive opens, highs, lows and closes. The n_2 check must run
                // before the generic m_2 branch so that the volume series gets volumes instead of
                // closes.
                if (series.h0() is k_2<*, *>) {
                    val ds = series.h0() as k_2<Comparable<*>, Comparable<*>>
                    ds.a(0, newX, result.opens(logScale), result.highs(logScale), result.lows(logScale), newVolumeFillBrush)
                } else if (series is n_2 && series.h0() is m_2<*, *>) {
                    val ds = series.h0() as m_2<Comparable<*>, Comparable<*>>
                    ds.a(0, newX, result.volumes)
                } else if (series.h0() is m_2<*, *>) {
                    val ds = series.h0() as m_2<Comparable<*>, Comparable<*>>
                    ds.a(0, newX, newVolumeFillBrush)
                }
            }
            xAxis.d(true)
            // Shifts the x range by the number of new points because every existing item moved up
            // that many indices: a 10 to 50 range with 30 new items becomes 40 to 80.
            xAxis.X0().a(start + newCount, end + newCount)
        }
    }

    private fun showResult(result: ChartResult, resetRange: Boolean) {
        val v = views ?: return

        // Stores the result first so that the change label and later page merges use it, then
        // clears all series, annotations, modifiers and indicator data before rebuilding them.
        currentResult = result

        priceChart.getRenderableSeries().clear()
        priceChart.getAnnotations().clear()
        priceChart.getChartModifiers().clear()
        volumeIndicator?.dataSeries?.g()

        val x = result.timestamps.toDateList()
        val volumeFillBrush = result.closes(logScale)

        // The server may return a different range than the one requested; the button highlight and
        // currentRange then follow the returned range.
        if (currentRange != result.range) {
            if (rangeNotified) {
                g.c.a.a.a("")

                val message = context.getString(R.string.chart_rangeNotAvailableFormatted, loc.localize(currentRange.labelKey))
                showToast(context, message, 0)
            }

            setButtonUnselected(rangeButtons[currentRange]!!)

            currentRange = result.range

            setButtonSelected(rangeButtons[currentRange]!!)
        }

        val interval = result.interval
        val selectedInterval = loc.localize(interval.labelKey)

        // The list order must match QuoteInterval.fromIndex, because the selected spinner position
        // is converted back to an interval through that function.
        val items = listOf(
                loc.localize(QuoteInterval.ONE_MINUTE.labelKey),
                loc.localize(QuoteInterval.FIVE_MINUTES.labelKey),
                loc.localize(QuoteInterval.ONE_HOUR.labelKey),
                loc.localize(QuoteInterval.ONE_DAY.labelKey),
                loc.localize(QuoteInterval.ONE_WEEK.labelKey),
                loc.localize(QuoteInterval.ONE_MONTH.labelKey)
        )
        // indexOf gives -1 when the result's interval label is not among these six.
        var selectedIndex = items.indexOf(selectedInterval)

        val spinnerAdapter = LiteAdapter(context, R.layout.spinner_dropdown_chart_interval_title, items)
        spinnerAdapter.setDropDownViewResource(R.layout.spinner_dropdown_chart_interval_item)

        v.intervalSpinner.adapter = spinnerAdapter
        v.intervalSpinner.setSelection(selectedIndex)

        v.intervalSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // Ignores a selection equal to the one already shown, which also covers the
                // callback produced by setSelection above.
                if (position == selectedIndex) return

                selectedIndex = position
                val interval = QuoteInterval.fromIndex(position)
                currentQuote?.let { loadQuote(it, interval) }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {

            }
        }

        with(v) {
            intervalLabel.setVisible(true)
            intervalSpinner.setVisible(true)
        }

        rangeNotified = true

        // Populate
        volumeIndicator?.apply {
            // Fills the indicator with the dates and closes and shows the volume chart; in canvas
            // mode there is no indicator and this block is skipped.
            dataSeries.a(x, volumeFillBrush)
            volumeChart!!.visibility = View.VISIBLE
        }

        if (!useCanvasSurface) {
            val xAxis = priceChart.getXAxes()[0]
            // A new range listener is added to the x axis each time a result is shown on the
            // non-canvas surface.
            xAxis.a(w0 { axis, oldRange, newRange, isAnimating ->
                val spf = pendingRequest
                if (spf != null) {
                    // Load older data once the visible range gets close to the start
                    val visibleRange = axis.q1()
                    val threshold = 0.25
                    // The edge sits a quarter of the way into the q1() range: for 100 to 200 it is
                    // 125, and a new range whose X() is below 125 triggers loadMore with the
                    // queued request.
                    val edge = visibleRange.N() + (visibleRange.L() - visibleRange.N()) * threshold
                    if ((newRange.X() as Double) < edge) {
                        loadMore(spf)
                    }
                }
                // Posted to the main handler so that the label is computed after the axis change
                // completes, outside the listener callback.
                mainHandler.post {
                    updateChangeLabel()
                }
                volumeIndicator?.syncRange(newRange)
            })
        }

        populateSurface(priceChart, result, x, volumeFillBrush, useCanvasSurface, resetRange)
        updateChangeLabel()
    }

    private fun populateSurface(
            surface: IxveVioSurface,
            result: ChartResult,
            dates: List<Date>,
            closes: List<Float>,
            isCanvas: Boolean,
            resetRange: Boolean) {

        q_2.a(surface) {
            val palette = theme.colors
            // Under log scale the previous close becomes log(x + 1): 99 becomes ln 100, about
            // 4.605.
            val previousClose = result.previousClose?.let {
                if (logScale) Math.log((it + 1).toDouble()).toFloat() else it
            }

            // Builds one price series for the current type; only the line and area series on the
            // canvas surface get the previous-close palette, and the candle types color up and
            // down bars with the theme's positive and negative colors.
            val series = when (currentType) {
                ChartType.LINE -> {
                    val ds = builder.b(Date::class.java, Float::class.javaObjectType)
                            .a(context.getString(R.string.chart_price))
                            .a()
                    ds.a(dates, closes)

                    val seriesBuilder = builder.f()
                            .a(ds)
                            .a(XyInfoProvider(theme, dateTextView, ohlcTextView))
                            .a("priceAxis")

                    if (isCanvas) {
                        seriesBuilder.a(PrevClosePaletteProvider(palette, result.range, previousClose))
                    }

                    seriesBuilder.a()
                }
                ChartType.AREA -> {
                    val ds = builder.b(Date::class.java, Float::class.javaObjectType)
                            .a(context.getString(R.string.chart_price))
                            .a()
                    ds.a(dates, closes)

                    val seriesBuilder = builder.h()
                            .a(ds)
                            .a(XyInfoProvider(theme, dateTextView, ohlcTextView))
                            .a("priceAxis")

                    if (isCanvas) {
                        seriesBuilder.a(PrevClosePaletteProvider(palette, result.range, previousClose))
                    }

                    seriesBuilder.a()
                }
                ChartType.CANDLE -> {
                    val ds = builder.a(Date::class.java, Float::class.javaObjectType)
                            .a(context.getString(R.string.chart_price))
                            .a()
                    ds.a(dates, result.opens(logScale), result.highs(logScale), result.lows(logScale), closes)

                    val s = builder.b()
                            .a(ds)
                            .a(OhlcInfoProvider(theme, dateTextView, ohlcTextView))

                    s.d(palette.positive)
                    s.b(palette.positive)
                    s.c(palette.negative)
                    s.a(palette.negative)
                    s.a("priceAxis").a()
                }
                ChartType.HOLLOW_CANDLE -> {
                    val ds = builder.a(Date::class.java, Float::class.javaObjectType)
                            .a(context.getString(R.string.chart_price))
                            .a()
                    ds.a(dates, result.opens(logScale), result.highs(logScale), result.lows(logScale), closes)

                    val s = builder.b()
                            .a(ds)
                            .a(OhlcInfoProvider(theme, dateTextView, ohlcTextView))

                    // This branch only runs for HOLLOW_CANDLE, so hollow is always true here.
                    val hollow = currentType == ChartType.HOLLOW_CANDLE
                    s.a(CandlePaletteProvider(palette, hollow))
                            .a("priceAxis")
                            .a()
                }
                ChartType.OHLC -> {
                    val ds = builder.a(Date::class.java, Float::class.javaObjectType)
                            .a(context.getString(R.string.chart_price))
                            .a()
                    ds.a(dates, result.opens(logScale), result.highs(logScale), result.lows(logScale), closes)

                    val s = builder.j()
                            .a(ds)
                            .a(OhlcInfoProvider(theme, dateTextView, ohlcTextView))
                    s.b(palette.positive, 2f)
                    s.a(palette.negative, 2f)
                    s.a("priceAxis").a()
                }
            }

            // Volume series
            val ds = builder.b(Date::class.java, Float::class.javaObjectType)
                    .a("Volume")
                    .a()
            ds.a(dates, result.volumes)

            // With volume colors turned off, up and down bars both use the plain volume color.
            val upColor = if (volumeColors) palette.volumeUp else palette.volume
            val downColor = if (volumeColors) palette.volumeDown else palette.volume
            // A stroke color is set only when the price series is a p_2; opacity is 1 for the area
            // chart and 0.1 for every other type.
            val strokeColor = if (series is com.ixvevio.charting.visuals.renderableSeries.p_2) palette.volume else null
            val opacity = if (currentType == ChartType.AREA) 1f else 0.1f

            val volumeSeries = builder.d()
                    .a(ds)
                    .a(VolumeInfoProvider(theme, volumeTextView))
                    .a(palette.volume, opacity, true)
                    .a(VolumePaletteProvider(series, upColor, downColor, palette.volume, strokeColor))
                    .a("")
                    .a() as n_2

            // The volume series is built every time but added only when enabled, and it goes in
            // ahead of the price series.
            if (showVolume) {
                Collections.addAll(surface.getRenderableSeries(), volumeSeries)
            }
            Collections.addAll(surface.getRenderableSeries(), series)


            // Update price axis
            val priceAxis = surface.getYAxes()[0]
            // Swaps the price axis label provider to match the scale of the plotted values.
            if (logScale) {
                priceAxis.a(LogPriceLabelProvider(configManager, settings))
            } else {
                priceAxis.a(PriceLabelProvider(configManager, settings))
            }


            if (isCanvas) {
                // Prev close line
                val dayRange = currentRange == ChartRange.ONE_DAY
                // The previous-close line is drawn only on the canvas surface, for the one-day
                // range, with a positive previous close.
                if (dayRange && previousClose != null && previousClose > 0) {
                    val labelPlacement = run {
                        val axis = surface.getYAxes()[0]
                        val range = axis.d(true)

                        // When V() is true, a previous close above the midpoint of the range's N()
                        // and L() puts the label at BottomRight: 90 to 110 has midpoint 100, so
                        // 105 goes BottomRight; otherwise, and when V() is false, it goes at
                        // TopRight.
                        if (range?.V() == true) {
                            if (previousClose.toDouble() > (range.L() + range.N()) / 2) {
                                com.ixvevio.charting.visuals.annotations.z.BottomRight
                            } else {
                                com.ixvevio.charting.visuals.annotations.z.TopRight
                            }
                        } else {
                            com.ixvevio.charting.visuals.annotations.z.TopRight
                        }
                    }

                    val lineBuilder = builder.e()
                            .a("priceAxis")
                    lineBuilder.d(previousClose)
                    val line = lineBuilder
                            .a(labelPlacement, context.getString(R.string.viewQuoteStats_prevClose))
                            .a(1f, palette.neutral)
                            .a() as HorizontalLineAnnotation

                    Collections.addAll(surface.getAnnotations(), line)
                }
            } else {
                // The non-canvas surface gets a grouped set of modifiers built in x direction with
                // ClipAtExtents, plus a legend that writes into the date, OHLC and volume text
                // views.
                val infoFetchers = arrayOf(dateTextView, ohlcTextView, volumeTextView)
                val legend = InfoLabelsModifier(infoFetchers)

                val modsGroup = builder.g()
                modsGroup.a("ModifiersSharedEventsGroup")
                modsGroup.a(true)
                val xModifier = modsGroup.b()
                        .a(true)
                xModifier.a(g.i.a.c.XDirection)
                val zoomModifier = xModifier.a()
                        .d()
                zoomModifier.a(g.i.a.a.ClipAtExtents)
                zoomModifier.a(true)
                        .a()
                        .c()
                        .a(true)
                        .a()

                Collections.addAll(surface.getChartModifiers(), modsGroup.a(), legend)
            }

            // Animates only o_2 series, and only with the experiment enabled: a 500 ms
            // decelerating animation with zero delay.
            if (series is o_2 && exp.isEnabled(Experiment.IXVEVIO_ANIMATION_LINE)) {
                builder.a(series as m0)
                        .d()
                        .a(DecelerateInterpolator())
                        .a(500L)
                        .b(0L)
                        .c()
            }

            // Only a reset sets the x range to 0 through the number of dates and makes the surface
            // visible; a redraw from the settings dialog keeps the current range.
            if (resetRange) {
                surface.getXAxes()[0].d(true)

                surface.getXAxes()[0].X0()
                        .b(0.0, dates.size)

                surface.e()
                surface.visibility = View.VISIBLE
            }
        }
    }

    private fun noOp() {
    }
}
