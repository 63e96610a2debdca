/*
 * Shows a quote's holdings as a pie chart in the quote detail pager, together with a performance
 * summary and a reload of the shared chart presenter. The activity supplies the current quote
 * through QuoteHost, which is stored on attach and cleared on detach, so every member that reads
 * host needs the fragment attached. onViewCreated builds the chart view and subscribes to three
 * streams, and each emission reruns onDataChanged and reloadData. onDataChanged stores seriesData,
 * which refreshCategory and renderChartSeries turn into chart segments.
 */
package app.portfolio.ui2

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.LinearLayoutCompat
import portfolio2.getContainerByUid
import app.chart2.ChartMode
import app.crash.ResourceIds
import app.rx.addTo
import app.rx.toObservable
import java.util.concurrent.CancellationException
import app.portfolio.AnalyticsEvent
import allocation.ChartDataSource
import app.portfolio2.DebugFlag
import app.portfolio4.Transaction
import app.holdings.toCalcContainer
import app.portfolio4.EditableTransaction
import app.portfolio4.Quote
import app.portfolio4.QuoteFieldsUtils.hasBlankCode
import app.portfolio5.PortfolioRepository
import app.quoteform.HoldingRules
import app.chart.bind.subscribeFromStart
import transactions.TransactionQueries
import views.setVisible
import app.ixvevio.surface.PieChartView
import chart.builders.BuilderFactory
import co.calderen.stocks.R
import details.QuoteDetailsContract as QuoteHost
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.schedulers.Schedulers

class HistoricalChartFragment2 : BaseChartFragment(false) {

	private var host: QuoteHost? = null
	lateinit var chartFactory: BuilderFactory

	private var seriesData: ChartDataSource? = null
	private val scheduler = Schedulers.newThread()

	override var screen: AnalyticsEvent = AnalyticsEvent.ScreenQuoteDetails
	override var pageIndex = 3

	override fun onAttach(context: Context) {
		super.onAttach(context)
		// Throws ClassCastException if the hosting activity does not implement QuoteHost.
		host = context as QuoteHost
	}

	override fun onDetach() {
		super.onDetach()

		host = null
	}

	override val chartType: ChartMode
		get() = ChartMode.HistoricalInQuote

	/**
	 * A quote with a blank code stands for a whole portfolio, so the uids of all trades under its
	 * symbol are returned; with no quote yet the list is empty.
	 */
	override val uids: List<String>
		get() = if (host!!.quoteSubject().hasValue()) {
			val quote = host!!.quoteSubject().value as Quote
			if (hasBlankCode(quote)) {
				PortfolioRepository.getTradesForPortfolio(viewModel.database(), viewModel.settingsRepo.getConfig(),
					quote.symbol)
					.map { it.uid }
			} else {
				listOf(quote.uid)
			}
		} else {
			emptyList()
		}

	override val useLocalCurrency: Boolean get() {
		return if (host!!.quoteSubject().hasValue()) {
			val calcFullName = (host!!.quoteSubject().value as Quote).fullName
			val container = getContainerByUid(viewModel.database(), calcFullName)

			// A missing container defaults to local currency, while having no quote at all yields
			// false.
			container?.useLocalCurrency ?: true
		} else {
			false
		}
	}

	override fun onAttachActivity() = onDataChanged()

	override fun onAttachPresenter() = refreshCategory()

	fun onDataChanged() {
		if (!host!!.quoteSubject().hasValue()) {
			return
		}

		val quote = host!!.quoteSubject().value as Quote

		val container = getContainerByUid(viewModel.database(), quote.fullName)
		val useLocalCurrency = container?.useLocalCurrency ?: true

		// Both pipelines run independently on the computation scheduler and deliver on the main
		// thread; the isAdded checks drop results that arrive after the fragment has left its
		// activity.
		Maybe.fromCallable { toCalcResult(quote) }
			.subscribeOn(Schedulers.computation())
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe(
				{
					if (isAdded) {
						bindPerformance(it.toCalcContainer(), useLocalCurrency)
					}
				},
				{ viewModel.sessionManager }
			)
			.addTo(viewDisposables)

		Maybe.fromCallable { buildSeriesData(quote) }
			.subscribeOn(Schedulers.computation())
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe(
				{
					if (!isAdded) {
						return@subscribe
					}
					hideProgress()
					loadCategories(requireContext(), presenter.binding.sortSpinner)

					// Series data is stored and drawn only for portfolio-level quotes with a blank
					// code; for a single holding, seriesData keeps its previous value.
					if (hasBlankCode(quote)) {
						seriesData = it
						renderChartSeries()
					}
				}, { ex ->
					if (ex !is CancellationException) {
						viewModel.sessionManager
					}
					// Any failure, including cancellation, replaces the summary with the empty
					// state.
					showEmptySummary()

					hideProgress()
				},
				{ hideProgress() })
			.addTo(viewDisposables)
	}

	fun refreshCategory() {
		// Does nothing until onDataChanged has produced series data, or while the fragment has no
		// context.
		val data = seriesData ?: return
		val context = context ?: return

		data.refresh(
			chartFactory, selectedCategoryId, getCategoryList())

		if (data.shouldNotify(selectedCategoryId)) {
			view?.let { v ->
				showSnackBarWithResId(v, R.string.categoryNotice, 0)
			}
		}

		renderChartSeries()
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		val binding = presenter.binding

		// chartFactory is lateinit and must be set before the subscriptions below can reach
		// renderChartSeries or refreshCategory.
		chartFactory = BuilderFactory(requireContext())
		presenter.disposable = PieChartView(requireContext()).also { x ->
			x.layoutParams = LinearLayoutCompat.LayoutParams(
				LinearLayoutCompat.LayoutParams.MATCH_PARENT,
				LinearLayoutCompat.LayoutParams.MATCH_PARENT
			)
			binding.graphFrame.addView(x)
		}

		setupRefresh { host!!.refresh() }

		binding.bottomPanel.setVisible(false)
		binding.confirmButton.setVisible(false)

		// Quote changes, overview requests and refresh requests all trigger the same recomputation
		// plus a chart reload, each using the fragment's own new-thread scheduler.
		val uidChanged = host!!.quoteSubject().subscribeFromStart(scheduler) { onDataChanged(); reloadData() }

		uidChanged.addTo(viewDisposables)

		val symbolColorChanged = toObservable(
			viewModel.accountStore.overviewRequests).subscribeFromStart(scheduler) { onDataChanged(); reloadData() }

		symbolColorChanged.addTo(viewDisposables)

		val transactionsChanged = toObservable(
			viewModel.accountStore.refreshRequests).subscribeFromStart(scheduler) { onDataChanged(); reloadData() }

		transactionsChanged.addTo(viewDisposables)

		// Also computes right away from whatever quote the host already holds.
		onDataChanged()
	}

	private fun reloadData() {
		// Skipped when there is no chart fragment or presenter.
		getChartFragment()?.chartPresenter?.dispatch(chartType, uids, useLocalCurrency)
	}

	private fun hideProgress() {
		val binding = presenter.binding

		binding.loadingBar.setVisible(false)
		binding.emptyText.setVisible(false)
	}

	private fun toCalcResult(quote: Quote): Quote {
		return if (hasBlankCode(quote)) {
			PortfolioRepository.findPortfolioById(viewModel.database(), viewModel.settingsRepo.getConfig(), quote.symbol) ?: quote
		} else {
			quote
		}
	}

	/**
	 * Gathers the transactions of every quote to render and a map from fullName to container name,
	 * and takes principal and fees from the aggregate portfolio quote when the code is blank.
	 */
	private fun buildSeriesData(quote: Quote) : ChartDataSource {
		val screen = viewModel.database()
		val tmp = viewModel.settingsRepo.getConfig()

		val items = arrayListOf<Transaction>()
		val quotesToRender =
			if (hasBlankCode(quote)) {
				PortfolioRepository.getTradesForPortfolio(screen, tmp, quote.symbol)
			} else {
				listOf(quote)
			}

		val uniqueAccountMap: MutableMap<String, String> = hashMapOf()

		for (item in quotesToRender) {
			// Cash holdings are dropped only while the CalcOmitCashFromTotals debug flag is set.
			if (HoldingRules.isCash(item) && viewModel.debugFlags.isFlagSet(DebugFlag.CalcOmitCashFromTotals)) {
				continue
			}
			val vv2 = TransactionQueries.forQuote(screen, item.uid)
			items.addAll(vv2)
			val c = getContainerByUid(viewModel.database(),
				item.fullName)
			// Quotes that share a fullName map to one entry, and the last container name read
			// wins.
			c?.let { cc ->
				uniqueAccountMap[item.fullName] = cc.name
			}
		}

		val q2 = if (hasBlankCode(quote)) {
			PortfolioRepository.findPortfolioById(screen, tmp, quote.symbol) ?: quote
		} else {
			quote
		}
		val principal = q2.calcValue
		val fees = q2.calcCostBasis

		return ChartDataSource(viewModel.featureFlags, viewModel.debugFlags, viewModel.navigator,
			quotesToRender, items, principal, fees, uniqueAccountMap)

	}

	private fun renderChartSeries() {
		val context = context ?: return
		val data = this.seriesData

		if (data == null) {
			presenter.binding.topPanel.setVisible(false)
			return
		}

		val toList = data.getSegments(
			chartFactory, selectedCategoryId, getCategoryList())

		// An empty segment list hides the top panel instead of drawing an empty chart.
		if (toList.isNotEmpty()) {
			presenter.binding.topPanel.setVisible(true)
			// Existing series and modifiers are cleared first, so repeated renders replace the
			// chart instead of stacking series; all segments are flattened into one series.
			presenter.disposable.renderableSeries.clear()
			presenter.disposable.chartModifiers.clear()

			val seriesArray = listOf(
				chartFactory.newItemsBuilder()
					.setName("Category 1")
					.addItems(*(toList.flatten().toTypedArray()))
					.target
			)
			presenter.disposable.renderableSeries.addAll(seriesArray)
		} else {
			presenter.binding.topPanel.setVisible(false)
		}
	}
}
