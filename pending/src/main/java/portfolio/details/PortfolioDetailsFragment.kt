package portfolio.details

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.LinearLayoutCompat
import app.portfolio.ui2.BaseChartFragment
import app.portfolio.ui2.BaseChartFragment.Holders.ViewHolder
import chart.builders.BuilderFactory
import app.chart2.ChartMode
import co.calderen.shared.data.local.models.raw.AllocationItem
import co.calderen.shared.sqldelight.data.models.PortfolioCalcContainer
import co.calderen.stocks.ui.screens.allocations.AllocationsActivity
import co.calderen.stocks.ui.screens.transactions_activity.TransactionsActivityActivity
import app.config.ConfigHolder
import app.portfolio.AnalyticsEvent
import errors.ListException
import app.portfolio2.DebugFlag
import holdings.HoldingQueries
import kotlinx.serialization.builtins.ListSerializer
import mainthread.MainThread
import app.ixvevio.surface.PieChartView
import portfolio.PortfolioCalc
import portfolio2.PortfolioQueries
import reactive.AsyncResult
import app.crash.ResourceIds
import app.quoteform.HoldingRules
import rxdisposal.disposeWith
import rxutil.listen
import survey.ScreenHost
import threading.ThreadPools
import trades.TradeHelpers
import trades.TransactionsSeries
import viewutils.setShown

class PortfolioDetailsFragment(
	private val portfolioId: String,
	private var useLocalCurrencyForTotals: Boolean,
) : BaseChartFragment(localPricesAllowed = true) {

	override val pageIndex: Int = 2
	override val screen = AnalyticsEvent.ScreenPortfolioDetails

	private val disposables = ThreadPools.updates()
	private lateinit var seriesBuilderFactory: BuilderFactory
	private var portfolioCalc: PortfolioCalc? = null

	private var host: ScreenHost? = null

	override fun onAttach(context: Context) {
		super.onAttach(context)

		// The host context must implement ScreenHost; otherwise this cast throws when the fragment
		// is attached.
		host = context as ScreenHost
	}

	override fun onDetach() {
		host = null

		super.onDetach()
	}

	override val chartType: ChartMode
		get() = ChartMode.HistoricalInPortfolio

	override fun getUids(): List<String> {
		return listOf(portfolioId)
	}

	override fun onBetaEnabled(): Boolean {
		return useLocalCurrencyForTotals
	}

	private fun openAllocations(context: Context, view: View) {
		// Opening allocations does nothing until a calc with allocation items exists, so taps
		// before the first load completes are ignored.
		val calc = portfolioCalc ?: return
		val items = calc.allocationItems ?: return
		val intent = Intent(context, AllocationsActivity::class.java)
		// The allocation items travel as a JSON string in the intent, encoded with the shared
		// serializer config.
		intent.putExtra("allocations", ConfigHolder.config.encodeToString(ListSerializer(AllocationItem.serializer()), items))
		startActivityForResult(intent, 150)
	}

	private fun openPortfolioMenu() {
		viewModel.syncService.refresh(false)
	}

	private fun openTransactions(context: Context, view: View) {
		val intent = Intent(context, TransactionsActivityActivity::class.java)
		intent.putExtra("portfolio_id", portfolioId)
		startActivity(intent)
	}

	/**
	 * Builds the calculation from the stored holdings; runs off the main thread.
	 */
	private fun buildPortfolioCalc(data: PortfolioCalcContainer): PortfolioCalc {
		val transactionSeries = ArrayList<TransactionsSeries>()

		val quotesList = HoldingQueries.getHoldings(viewModel.quoteStore, data.uid)
		for (quote in quotesList) {
			// Cash holdings are skipped only when the debug flag is on; their transactions then
			// never reach the calc, although the holding still stays in quotesList.
			if (HoldingRules.isCash(quote) && viewModel.debugSettings.isEnabled(DebugFlag.CalcOmitCashFromTotals)) continue

			val dominantSeries = TradeHelpers.getTransactions(viewModel.database, quote.id)
			transactionSeries.addAll(dominantSeries)
		}

		return PortfolioCalc(
			viewModel.preferences,
			viewModel.debugSettings,
			viewModel.quoteStore,
			quotesList,
			transactionSeries,
			data.summary,
			data.history
		)
	}

	private fun hideProgressBars() {
		val binding = (getHolder() as ViewHolder).binding
		binding.loadingBar.setShown(false)
		binding.emptyText.setShown(false)
	}

	private fun requestDataLoad() {
		val chartFragment = getChartFragment() ?: return
		val subscriptions = chartFragment.chartSubscriptions ?: return
		subscriptions.subscribeFromStart(chartType, getUids(), onBetaEnabled())
	}

	private fun setSeries() {
		val context = getContext() ?: return
		val calc = portfolioCalc
		val data = calc ?: run {
			pieHolder.binding.topPanel.setShown(false)
			return
		}
		val chartModel = viewModel.chartTheme
		val decimals = viewModel.appSettings.display.decimals
		val builder = seriesBuilderFactory
		val categoryId = selectedCategory
		val chartCategories = categoryList
		// The first returned segment list becomes "Category 1" and every later list becomes
		// "Category 2"; for three lists the chart gets one "Category 1" and two "Category 2"
		// series.
		val lineDatas = data.buildSeries(context, chartModel, decimals, builder, categoryId, chartCategories)
		if (!lineDatas.isEmpty()) {
			pieHolder.binding.topPanel.setShown(true)
			// Old series and modifiers are cleared first so repeated data changes replace the pie
			// rather than stacking new series on top of the old ones.
			pieHolder.graph.renderableSeries.clear()
			pieHolder.graph.chartModifiers.clear()

			val chartData = listOf(
				lineDatas.first().let {
					seriesBuilderFactory
						.newItemsBuilder()
						.withName("Category 1")
						.withSegments(*it.toTypedArray())
						.build()
				}
			) + lineDatas.drop(1).map {
				seriesBuilderFactory
					.newItemsBuilder()
					.withName("Category 2")
					.withSegments(*it.toTypedArray())
					.build()
			}

			pieHolder.graph.renderableSeries.addAll(chartData)
			return
		}
		pieHolder.binding.topPanel.setShown(false)
	}

	private val pieHolder
		get() = getHolder() as ViewHolder

	override fun onDataChanged() {
		val container = PortfolioQueries.getContainerByUid(viewModel.database, portfolioId)
			?: return
		// The stored container setting overrides the constructor value, and onBetaEnabled reads
		// this field when the next data load is requested.
		useLocalCurrencyForTotals = container.useLocalCurrencyForTotals
		bindPerformance(container, useLocalCurrencyForTotals)
		// Holdings and transactions are read on a background thread and only the finished calc is
		// applied on the main thread; the isAdded check drops results that arrive after the
		// fragment was removed, so no view is touched once it is gone.
		AsyncResult.fromCallable { buildPortfolioCalc(container) }
			.subscribeOn(ThreadPools.background())
			.observeOn(MainThread.scheduler())
			.subscribe(
				{ calc ->
					if (!isAdded) return@subscribe
					handleItems(calc.sellState)
					// The calc is stored before setSeries reads it, since setSeries hides the top
					// panel when portfolioCalc is null.
					portfolioCalc = calc
					setSeries()
				},
				{ throwable ->
					val isListException = throwable is ListException
					resetLoading()
					hideProgressBars()
				},
				{ hideProgressBars() },
			)
			.disposeWith(viewDisposables)
	}

	override fun refreshCategory() {
		val calc = portfolioCalc ?: return
		val safeContext = context ?: return
		val chartModel = viewModel.chartTheme
		calc.refreshData(
			context = safeContext,
			chartMode = chartModel,
			decimals = viewModel.appSettings.display.decimals,
			seriesBuilderFactory = seriesBuilderFactory,
			categoryId = selectedCategory,
			categories = categoryList,
		)

		if (calc.hasCategory(selectedCategory)) {
			// The notice is shown only while the fragment still has a view.
			view?.let { showMessage(it, ResourceIds.categoryNotice, 0) }
		}

		setSeries()
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		val binding = pieHolder.binding
		val safeContext = requireContext()

		// The builder factory must be created before onDataChanged runs, because setSeries and
		// refreshCategory use this lateinit field.
		seriesBuilderFactory = BuilderFactory(safeContext)
		pieHolder.let { holder ->
			holder.graph = PieChartView(safeContext)
			holder.graph.layoutParams = LinearLayoutCompat.LayoutParams(-1, -1)
			binding.graphFrame.addView(holder.graph)
			holder.graph.setOnClickListener { openAllocations(safeContext, it) }
		}

		setupRefresh(safeContext, binding.refreshLayout)
		setRefreshAction { openPortfolioMenu() }

		binding.confirmButton.setOnClickListener { openTransactions(safeContext, it) }

		// Subscriptions are tied to viewDisposables so they end with the view; the final direct
		// onDataChanged call fills the screen without waiting for the first emission.
		PortfolioQueries.observeContainerByUid(viewModel.database, portfolioId, true)
			.listen(disposables) {
				onDataChanged()
			}
			.disposeWith(viewDisposables)

		viewModel.events.portfolioChanges
			.listen(disposables) {
				// Portfolio and settings changes also restart the chart subscription, because the
				// currency flag it receives may have changed.
				onDataChanged()
				requestDataLoad()
			}
			.disposeWith(viewDisposables)

		viewModel.events.settingsChanges
			.listen(disposables) {
				onDataChanged()
				requestDataLoad()
			}
			.disposeWith(viewDisposables)

		onDataChanged()
	}
}
