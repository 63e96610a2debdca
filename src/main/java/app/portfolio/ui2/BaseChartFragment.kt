/*
 * Drives a portfolio chart screen. It embeds a HistoricalChartFragment as a child under the tag
 * "CHART", fills the return summary and position detail texts, and offers a pie-chart category
 * spinner and an others-threshold dialog. Subclasses supply the chart mode, uids and currency flag
 * that the inner factory hands to the child. Subclasses also decide, through onAttachActivity and
 * onAttachPresenter, what happens after an activity result, a threshold change or a category
 * change. The category choice and the threshold are stored in preferences under DebugFlag keys,
 * and reactive work is gathered in one CompositeDisposable that is cleared when the view is
 * destroyed.
 */
package app.portfolio.ui2

import activity.BaseStocksFragment
import activity.Disposable
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.AdapterView
import android.widget.Button
import android.widget.EditText
import androidx.appcompat.widget.AppCompatSpinner
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import app.chart2.ChartMode
import app.ixvevio.surface.PieChartView
import app.crash.LayoutIds
import co.calderen.stocks.R.string as ResourceIds
import app.crash.ViewIds
import app.portfolio3.QuoteTagCategories
import app.quoteform.PositionFormatter
import app.portfolio2.DebugFlag
import app.portfolio2.PriceTone
import app.portfolio2.getCalcYtdBeginsOnDate
import app.portfolio4.EditableTransaction
import app.portfolio6.AnnualizedResults
import com.badoo.reaktive.observable.asCompletable
import com.badoo.reaktive.completable.subscribe
import com.badoo.reaktive.disposable.CompositeDisposable
import com.badoo.reaktive.scheduler.ioScheduler
import com.badoo.reaktive.scheduler.mainScheduler
import com.badoo.reaktive.observable.map
import com.badoo.reaktive.observable.observeOn
import com.badoo.reaktive.observable.subscribeOn
import com.badoo.reaktive.disposable.addTo
import app.support.DateFormatter
import app.support.mapToList
import app.tags.formatTag
import app.ui.binding.RefreshScreenBinding
import app.ui.support.ColorResolver.resolveColor
import android.widget.ArrayAdapter
import views.setVisible
import app.di.formatPercent
import app.di.selectBySign
import com.google.android.material.snackbar.Snackbar

/**
 * When isCompact is true, onViewCreated hides bottomPanel and footerRow; the rest of the layout is
 * the same in both modes.
 */
abstract class BaseChartFragment(private val isCompact: Boolean) :
    BaseStocksFragment<BaseChartFragment.Companion.ViewHolder>(LayoutIds.baseChartFragment) {
    companion object {
        /**
         * Wraps the bound layout; dispose detaches the click and selection listeners that the
         * fragment installs on the menu button, the category spinner and the confirm button.
         */
        class ViewHolder(val binding: RefreshScreenBinding) : Disposable {
            lateinit var disposable: PieChartView

            override fun dispose() {
                with(binding) {
                    menuButton.setOnClickListener(null)
                    sortSpinner.onItemSelectedListener = null
                    confirmButton.setOnClickListener(null)
                }
            }
        }
    }

    /**
     * Inner class that is passed into FragmentManager to instantiate Fragment
     */
    inner class ChartFragmentFactory : FragmentFactory() {
        /**
         * Resolves the class by name and intercepts only HistoricalChartFragment, which has no
         * no-argument constructor; every other class goes through the default instantiation, so
         * the framework can rebuild the child when it restores state.
         */
        override fun instantiate(classLoader: ClassLoader, className: String): Fragment = when (loadFragmentClass(classLoader, className)) {
            HistoricalChartFragment::class.java -> createChartFragment()
            else -> super.instantiate(classLoader, className)
        }
        /**
         * Reads chartType, uids and useLocalCurrency from the enclosing fragment at call time, so
         * a subclass must have them ready by onCreate, where the first call happens.
         */
        fun createChartFragment(): HistoricalChartFragment {
            return HistoricalChartFragment(chartType, uids, useLocalCurrency)
        }
    }

    /**
     * Cached category list, filled lazily by getCategoryList or replaced by the background query
     * in loadCategories, whichever runs first.
     */
    private lateinit var categories: List<QuoteTagCategories>
    /**
     * Id of the chosen pie-chart category; -1 means none is selected and matches the "None"
     * spinner entry at position 0.
     */
    var selectedCategoryId: Long = -1L

    private val factory = ChartFragmentFactory()
    /**
     * Holds the category-loading subscription until onDestroyView clears it.
     */
    private val disposables = CompositeDisposable()

    abstract val chartType: ChartMode
    abstract val uids: List<String>
    abstract val useLocalCurrency: Boolean

    abstract fun onAttachActivity()
    abstract fun onAttachPresenter()
    override fun createPresenter(view: View): ViewHolder {
        return ViewHolder(RefreshScreenBinding.bind(view))
    }

    /**
     * Request code 150 triggers onAttachActivity whatever the result code or data; any other
     * request code is ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            150 -> onAttachActivity()
        }
    }
    /**
     * The factory must be set before super.onCreate, because that call restores saved child
     * fragments and needs the factory to build HistoricalChartFragment with its constructor
     * arguments. The child is added only on first creation; after a restore the framework has
     * already re-added it under "CHART".
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        childFragmentManager.fragmentFactory = factory
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            childFragmentManager.beginTransaction()
                .add(ViewIds.chartContainer, factory.createChartFragment(), "CHART")
                .commitAllowingStateLoss()
        }
    }
    override fun onDestroyView() {
        super.onDestroyView()
        // Disposes the category subscription so it no longer writes to the spinner of a view that
        // is gone; the container stays usable for the next view.
        disposables.clear()
    }
    /**
     * Returns null before the child transaction has committed, or if the fragment under "CHART" is
     * of another type.
     */
    fun getChartFragment(): HistoricalChartFragment? {
        return childFragmentManager.findFragmentByTag("CHART") as? HistoricalChartFragment
    }
    fun getCategoryList(): List<QuoteTagCategories> {
        // The query runs synchronously on the calling thread, and only the first time; later calls
        // return the cached list.
        if (!::categories.isInitialized) {
            categories = viewModel.database().clock.selectAll().executeAsList()
        }
        return categories
    }
    private fun showThresholdDialog(context: Context, anchor: View) {
        // Does nothing once the fragment is detached, since the dialog and the preferences need
        // the host.
        if (!isAdded) return
        val dialog = Dialog(context).apply {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            setContentView(LayoutIds.thresholdDialog)
        }
        val input = dialog.findViewById<EditText>(ViewIds.thresholdInput)
        val update = dialog.findViewById<Button>(ViewIds.thresholdButton)
        // Pre-fills the field with the current threshold as text, e.g. 5.0 shows as "5.0".
        input.setText(viewModel.preferences().getFloatValue(DebugFlag.PieChartOthersThreshold).toString())
        update.setOnClickListener {
            val value = input.text.toString().toFloatOrNull()
            // Accepts 0 to 100 inclusive. "12.5" is saved, triggers onAttachPresenter and closes
            // the dialog, while "150" or "abc" shows the invalid-threshold snackbar and keeps the
            // dialog open.
            if (value != null && value in 0.0..100.0) {
                viewModel.preferences().setFloat(DebugFlag.PieChartOthersThreshold, value)
                onAttachPresenter()
                dialog.dismiss()
            } else {
                showSnackBarWithResId(update, ResourceIds.invalidThreshold, Snackbar.LENGTH_SHORT)
            }
        }
        // On dismissal the keyboard is hidden after a 200 ms delay, using the input field's window
        // token.
        dialog.setOnDismissListener {
            Handler().postDelayed({
                val windowToken = input.windowToken
                (activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)
                    ?.hideSoftInputFromWindow(windowToken, 0)
            }, 200)
        }
        showDialog(dialog)
        // Forces the keyboard up and focuses the field so the user can type at once.
        dialog.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
        input.requestFocus()

    }
    /**
     * Needs both the result object and its annualized value; if either is null, all five fields
     * fall back to "N/A" through showEmptySummary.
     */
    fun bindSummary(performance: AnnualizedResults?) {
        val value = performance?.annualized
        if (performance == null || value == null) {
            showEmptySummary(); return
        }
        // headerText shows the annualized figure; the next four texts show the unannualized, 2Y,
        // 5Y and 10Y figures in that order.
        presenter.binding.headerText.text = value.formatPercent()
        val greenColor = PriceTone.greenColor
        val redColor = PriceTone.redColor
        val defaultColor = PriceTone.defaultColor
        // selectBySign chooses among the green, red and default tones by the value, and
        // resolveColor then maps that choice through the theme settings.
        presenter.binding.headerText.setTextColor(
            resolveColor(
                value.selectBySign(
                    viewModel.preferences(),
                    greenColor,
                    redColor,
                    defaultColor
                ),
                viewModel.themeSettings
            )
        )
        with(presenter.binding.rateText) {
            // A null figure shows the noValue string, while the color call still receives the
            // nullable value in the same way as a present one.
            text = if (performance.unannualized == null) getString(ResourceIds.noValue)
            else performance.unannualized.formatPercent()
            setTextColor(
                resolveColor(
                    performance
                        .unannualized
                        .selectBySign(
                            viewModel.preferences(),
                            greenColor,
                            redColor,
                            defaultColor
                        ),
                    viewModel.themeSettings
                )
            )
        }
        with(presenter.binding.badgeLabel) {
            text = if (performance.unannualized2Y == null) getString(ResourceIds.noValue)
            else performance.unannualized2Y.formatPercent()
            setTextColor(
                resolveColor(
                    performance
                        .unannualized2Y
                        .selectBySign(
                            viewModel.preferences(),
                            greenColor,
                            redColor,
                            defaultColor
                        ),
                    viewModel.themeSettings
                )
            )
        }
        with(presenter.binding.statusLabel) {
            text = if (performance.unannualized5Y == null) getString(ResourceIds.noValue)
            else performance.unannualized5Y.formatPercent()
            setTextColor(
                resolveColor(
                    performance
                        .unannualized5Y
                        .selectBySign(
                            viewModel.preferences(),
                            greenColor,
                            redColor,
                            defaultColor
                        ),
                    viewModel.themeSettings
                )
            )
        }
        with(presenter.binding.endText) {
            text = if (performance.unannualized10Y == null) getString(ResourceIds.noValue) else performance.unannualized10Y.formatPercent()
            setTextColor(
                resolveColor(
                    performance
                        .unannualized10Y
                        .selectBySign(
                            viewModel.preferences(),
                            greenColor,
                            redColor,
                            defaultColor
                        ),
                    viewModel.themeSettings
                )
            )
        }
    }
    /**
     * Unlike bindSummary, this checks isAdded first, then writes the literal "N/A" in the theme's
     * default color to all five summary texts.
     */
    fun showEmptySummary() {
        if (!isAdded) return
        with(presenter.binding.headerText) {
            text = "N/A"
            setTextColor(viewModel.themeSettings.colors.defaultColor)
        }
        with(presenter.binding.rateText) {
            text = "N/A"
            setTextColor(viewModel.themeSettings.colors.defaultColor)
        }
        with(presenter.binding.badgeLabel) {
            text = "N/A"
            setTextColor(viewModel.themeSettings.colors.defaultColor)
        }
        with(presenter.binding.statusLabel) {
            text = "N/A"
            setTextColor(viewModel.themeSettings.colors.defaultColor)
        }
        with(presenter.binding.endText) {
            text = "N/A"
            setTextColor(viewModel.themeSettings.colors.defaultColor)
        }
    }
    fun bindPerformance(portfolio: EditableTransaction, optimized: Boolean) {
        // One config snapshot is read up front and passed to every formatter, so all fields in a
        // single call are formatted against the same settings.
        val snapshot = viewModel.settingsRepo.getConfig()
        // presenterIfAttached yields null when there is no view, and then nothing is bound.
        presenterIfAttached()?.binding?.apply {
            captionText.text = PositionFormatter.formatCostDifference(
                portfolio,
                snapshot,
                viewModel.preferences(),
                optimized
            )
            footerText.text =
                PositionFormatter.formatUnrealizedCost(
                    portfolio,
                    snapshot,
                    viewModel.preferences(),
                    optimized
                )
            detailText.text = PositionFormatter.formatIncomeAmount(
                portfolio,
                snapshot,
                viewModel.preferences(),
                optimized,
                false
            )
            statusText.text =
                PositionFormatter.formatExposure(
                    portfolio,
                    snapshot,
                    viewModel.preferences(),
                    optimized
                )
            countText.text =
                PositionFormatter.formatNetValue(
                    portfolio,
                    snapshot,
                    viewModel.preferences(),
                    optimized
                )
            avgText.text =
                PositionFormatter.formatMarketDelta(
                    portfolio,
                    snapshot,
                    viewModel.preferences(),
                    optimized
                )
            maxText.text =
                PositionFormatter.formatCurrentValue(
                    portfolio,
                    snapshot,
                    viewModel.preferences(),
                    optimized
                )
            minText.text =
                PositionFormatter.formatUnitCost(
                    portfolio,
                    snapshot,
                    viewModel.preferences(),
                    optimized
                )
            stdText.text =
                PositionFormatter.formatGainValue(
                    portfolio,
                    snapshot,
                    viewModel.preferences(),
                    optimized
                )
            // Only the gain field is colored, through gainColor, which takes no snapshot.
            stdText.setTextColor(
                resolveColor(
                    PositionFormatter.gainColor(
                        portfolio,
                        viewModel.preferences(),
                        optimized
                    ),
                    viewModel.themeSettings
                )
            )
            // Shows the date from which year-to-date figures begin, derived from preferences and
            // formatted from its unix milliseconds.
            footnoteText.text =
                viewModel
                    .preferences()
                    .let { getCalcYtdBeginsOnDate(it) }
                    .let { DateFormatter.format(it.unixMillisLong) }
            legendLabel.text = PositionFormatter.formatTotalValue(
                portfolio,
                viewModel.preferences()
            )
            actionText.text =
                PositionFormatter.formatRowValue(
                    portfolio,
                    snapshot,
                    viewModel.preferences(),
                    optimized
                )
            periodText.text =
                PositionFormatter.formatDisplayValue(
                    portfolio,
                    snapshot,
                    viewModel.preferences(),
                    optimized
                )
            dateText.text =
                PositionFormatter.formatRealizedGain(
                    portfolio,
                    snapshot,
                    viewModel.preferences(),
                    optimized
                )
            timeText.text = PositionFormatter.formatValueChange(
                portfolio,
                snapshot,
                viewModel.preferences(),
                optimized
            )
            // unitText, valueText and rankText report the state of three calculation flags as
            // enabled or disabled text.
            unitText.text =
                getString(
                    if (viewModel
                            .preferences()
                            .isFlagSet(DebugFlag.CalcOmitCashFromTotals)) ResourceIds.enabledText
                    else ResourceIds.disabledText
                )
            // When cash is omitted from totals, infoRow is hidden and valueText keeps its old
            // text; otherwise the row is shown with the state of the cash-in-percentages flag.
            when {
                viewModel
                    .preferences()
                    .isFlagSet(DebugFlag.CalcOmitCashFromTotals) -> infoRow.setVisible(false)
                else -> {
                    infoRow.setVisible(true)
                    valueText.text =
                        getString(
                            when {
                                viewModel
                                    .preferences()
                                    .isFlagSet(DebugFlag.CalcOmitCashFromPercentages) -> ResourceIds.enabledText
                                else -> ResourceIds.disabledText
                            }
                        )
                }
            }
            rankText.text =
                getString(
                    if (viewModel
                            .preferences()
                            .isFlagSet(DebugFlag.CalcDividendsInTotals)) ResourceIds.enabledText
                    else ResourceIds.disabledText
                )
        }
    }
    /**
     * Restores the saved category id, then loads all categories on the io scheduler and builds the
     * spinner on the main scheduler. The spinner lists "None" first, so a spinner position p above
     * 0 maps to categories[p - 1].
     */
    fun loadCategories(context: Context, sortSpinner: AppCompatSpinner) {
        selectedCategoryId = viewModel.preferences().getLongValue(DebugFlag.PieChartCategory)
        // Load categories in the background and resolve the selected one
        viewModel
            .database()
            .clock
            .selectAll()
            .let { mapToList(it) }
            .subscribeOn(ioScheduler)
            .map { loaded: List<QuoteTagCategories> ->
                val selectedCat = viewModel.database().clock.selectById(selectedCategoryId).executeAsOneOrNull()
                categories = loaded
                selectedCategoryId = selectedCat?.id ?: -1L
                selectedCat
            }
            .observeOn(mainScheduler)
            .map { selectedCat ->
                val selectedItemPosition = selectedCat?.id ?: -1L
                val currentCategoryNames = categories.mapIndexed { index, cat ->
                    val name = formatTag(cat)
                    // Blank names get a one-based placeholder, so a blank third category becomes
                    // "Category Tag 3".
                    if (name.isBlank()) "Category Tag ${index + 1}" else name
                }
                val categoryNames = listOf("None") + currentCategoryNames
                val categoryIds = categories.map { it.id }
                // selectedItemPosition holds an id here. An id at list index 2 gives position 3,
                // and an id missing from the list gives indexOf -1, i.e. position 0, "None".
                var position = if (selectedItemPosition != -1L) {
                    val idx = categoryIds.indexOf(selectedItemPosition)
                    idx + 1
                } else 0
                val adapter = ArrayAdapter(
                    context,
                    LayoutIds.spinnerItem,
                    categoryNames
                )
                adapter.setDropDownViewResource(LayoutIds.spinnerDropDownItem)
                sortSpinner.adapter = adapter
                sortSpinner.setSelection(position)
                sortSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                    override fun onItemSelected(
                        adapterView: AdapterView<*>?,
                        view: View?,
                        index: Int,
                        id: Long
                    ) {
                        // The spinner can report the selection set just above through this
                        // listener; skipping an unchanged position keeps that from re-saving the
                        // preference and rerunning onAttachPresenter.
                        if (index == position) return
                        position = index
                        // Position 0 is the "None" entry
                        val newCatSelectedItemPosition = if (index == 0) -1L else categories[index - 1].id
                        selectedCategoryId = newCatSelectedItemPosition
                        // Saved to preferences so the next loadCategories restores it, then
                        // subclasses refresh through onAttachPresenter.
                        viewModel.preferences().setLong(DebugFlag.PieChartCategory, newCatSelectedItemPosition)
                        onAttachPresenter()
                    }
                    override fun onNothingSelected(adapterView: AdapterView<*>?) {}
                }
            }
            .asCompletable()
            .subscribe()
            .addTo(disposables)
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(presenter.binding) {
            val context = requireContext()

            // Each period label is the shared returnLabelFormat string filled with a period name.
            legendText.text = getString(ResourceIds.returnLabelFormat, getString(ResourceIds.legendPeriod))
            badgeText.text = getString(ResourceIds.returnLabelFormat, getString(ResourceIds.badgePeriod))
            hintText.text = getString(ResourceIds.returnLabelFormat, getString(ResourceIds.statusPeriod))
            totalText.text = getString(ResourceIds.returnLabelFormat, getString(ResourceIds.endPeriod))

            // The lambda keeps the context taken at view creation and passes the clicked view as
            // the anchor.
            menuButton.setOnClickListener { showThresholdDialog(context, it) }
            when (isCompact) {
                true -> {
                    bottomPanel.setVisible(false)
                    footerRow.setVisible(false)
                }
                else -> {
                }
            }
        }
    }
}
