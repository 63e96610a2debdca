/*
 * Shows one portfolio's detail page, with a chart page and a pie chart of its segments. When the
 * view is created, it builds the pie view and listens to changes in portfolio items and to refresh
 * and overview requests; each of these reruns onDataChanged. onDataChanged reads the stored
 * container and builds a ChartDataSource from its holdings and their transactions on a computation
 * thread. Back on the main thread, it caches the result in portfolioCalc and redraws the series.
 * refreshCategory, setSeries and openAllocations read that cached calculation, so they do nothing
 * useful until a build has finished.
 */
package portfolio.details

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.LinearLayoutCompat
import app.portfolio.ui2.BaseChartFragment
import app.portfolio.ui2.BaseChartFragment.Companion.ViewHolder
import chart.builders.BuilderFactory
import app.chart2.ChartMode
import co.calderen.shared.data.local.models.raw.AllocationItem
import co.calderen.shared.sqldelight.data.models.PortfolioCalcContainer
import co.calderen.stocks.ui.screens.allocations.AllocationsActivity
import co.calderen.stocks.ui.screens.transactions_activity.TransactionsActivityActivity
import app.config.ConfigHolder
import app.portfolio.AnalyticsEvent
import java.lang.IndexOutOfBoundsException
import app.portfolio2.DebugFlag
import app.portfolio5.PortfolioRepository as HoldingQueries
import kotlinx.serialization.builtins.ListSerializer
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import app.ixvevio.surface.PieChartView
import allocation.ChartDataSource
import portfolio2.getContainerByUid
import portfolio2.queryPortfolioItems
import io.reactivex.rxjava3.core.Maybe
import app.crash.ResourceIds
import app.quoteform.HoldingRules
import app.rx.addTo as disposeWith
import app.rx.toObservable
import co.calderen.stocks.R
import app.chart.bind.subscribeFromStart as listen
import survey.ScreenHost
import io.reactivex.rxjava3.schedulers.Schedulers
import transactions.TransactionQueries
import app.portfolio4.Transaction as TransactionsSeries
import views.setVisible as setShown

class PortfolioDetailsFragment(
	private val portfolioId: String,
	private var useLocalCurrencyForTotals: Boolean,
) : BaseChartFragment(true) {

	override val pageIndex: Int = 2
	override val screen = AnalyticsEvent.ScreenPortfolioDetails

	/**
	 * Scheduler handed to every listen call in onViewCreated.
	 */
	private val disposables = Schedulers.io()
	/**
	 * Assigned in onViewCreated and read when the series are built or refreshed.
	 */
	private lateinit var seriesBuilderFactory: BuilderFactory
	/**
	 * Stays null until a background build succeeds.
	 */
	private var portfolioCalc: ChartDataSource? = null

	private var host: ScreenHost? = null

	override fun onAttach(context: Context) {
		super.onAttach(context)

		// The hosting context must implement ScreenHost, or this cast throws ClassCastException.
		host = context as ScreenHost
	}

	override fun onDetach() {
		// Cleared before super so no host reference is held after detaching.
		host = null

		super.onDetach()
	}

	override val chartType: ChartMode
		get() = ChartMode.HistoricalInPortfolio

	override val uids: List<String> get() {
		return listOf(portfolioId)
	}

	/**
	 * Holds the value from the last container read in onDataChanged, which overwrites the
	 * constructor argument.
	 */
	override val useLocalCurrency: Boolean get() {
		return useLocalCurrencyForTotals
	}

	private fun openAllocations(context: Context, view: View) {
		val calc = portfolioCalc ?: return
		val items = calc.getAllocations()
		val intent = Intent(context, AllocationsActivity::class.java)
		// Allocations travel as a JSON string under the "allocations" key, encoded with the shared
		// config's format, with request code 150.
		intent.putExtra("allocations", ConfigHolder.config.encodeToString(ListSerializer(AllocationItem.serializer()), items))
		startActivityForResult(intent, 150)
	}

	private fun openPortfolioMenu() {
		viewModel.billingClient.load(false)
	}

	private fun openTransactions(context: Context, view: View) {
		val intent = Intent(context, TransactionsActivityActivity::class.java)
		intent.putExtra("portfolio_id", portfolioId)
		startActivity(intent)
	}

	/**
	 * Builds the calculation from the stored holdings; runs off the main thread.
	 */
	private fun buildPortfolioCalc(data: PortfolioCalcContainer): ChartDataSource {
		val transactionSeries = ArrayList<TransactionsSeries>()

		// When the debug flag is set, cash holdings contribute no transactions. Every other
		// holding's transactions are appended to one flat list.
		val quotesList = HoldingQueries.listHoldings(viewModel.navigator, data.uid)
		for (quote in quotesList) {
			if (HoldingRules.isCash(quote) && viewModel.debugFlags.isFlagSet(DebugFlag.CalcOmitCashFromTotals)) continue

			val dominantSeries = TransactionQueries.forQuote(viewModel.database(), quote.id)
			transactionSeries.addAll(dominantSeries)
		}

		// The full holding list is passed on, cash included, even when cash transactions were
		// skipped above.
		return ChartDataSource(
			viewModel.featureFlags,
			viewModel.debugFlags,
			viewModel.navigator,
			quotesList,
			transactionSeries,
			data.principal,
			data.realizedGain
		)
	}

	private fun hideProgressBars() {
		val binding = presenter.binding
		binding.loadingBar.setShown(false)
		binding.emptyText.setShown(false)
	}

	private fun requestDataLoad() {
		// Without a chart fragment, no reload is requested.
		val chartFragment = getChartFragment() ?: return
		val subscriptions = chartFragment.chartPresenter
		subscriptions.dispatch(chartType, uids, useLocalCurrency)
	}

	private fun setSeries() {
		val context = getContext() ?: return
		val calc = portfolioCalc
		val data = calc ?: run {
			pieHolder.binding.topPanel.setShown(false)
			return
		}
		val builder = seriesBuilderFactory
		val categoryId = selectedCategoryId
		val chartCategories = getCategoryList()
		// Each segment becomes one series. The first is named "Category 1" and every later one
		// "Category 2", so three segments give Category 1, Category 2 and Category 2.
		val lineDatas = data.getSegments(builder, categoryId, chartCategories)
		if (!lineDatas.isEmpty()) {
			pieHolder.binding.topPanel.setShown(true)
			// Old series and modifiers are cleared first, so repeated calls replace the chart
			// instead of stacking onto it.
			pieHolder.disposable.renderableSeries.clear()
			pieHolder.disposable.chartModifiers.clear()

			val chartData = listOf(
				lineDatas.first().let {
					seriesBuilderFactory
						.newItemsBuilder()
						.setName("Category 1")
						.addItems(*it.toTypedArray())
						.target
				}
			) + lineDatas.drop(1).map {
				seriesBuilderFactory
					.newItemsBuilder()
					.setName("Category 2")
					.addItems(*it.toTypedArray())
					.target
			}

			pieHolder.disposable.renderableSeries.addAll(chartData)
			return
		}
		// Empty segments hide the panel, just as a missing calculation does.
		pieHolder.binding.topPanel.setShown(false)
	}

	private val pieHolder
		get() = presenter

	/**
	 * Attaching to the activity triggers a full reload, while attaching the presenter only
	 * recomputes categories from the cached calculation.
	 */
	override fun onAttachActivity() = onDataChanged()

	override fun onAttachPresenter() = refreshCategory()

	fun onDataChanged() {
		// With no stored container for this id, the screen is left as it is.
		val container = getContainerByUid(viewModel.database(), portfolioId)
			?: return
		// Updated before binding so the useLocalCurrency getter matches the container.
		useLocalCurrencyForTotals = container.useLocalCurrencyForTotals
		bindPerformance(container, useLocalCurrencyForTotals)
		Maybe.fromCallable { buildPortfolioCalc(container) }
			.subscribeOn(Schedulers.computation())
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe(
				{ calc ->
					if (!isAdded) return@subscribe
					bindSummary(calc.getAnnualizedReturns())
					// Cached before setSeries, which reads portfolioCalc.
					portfolioCalc = calc
					setSeries()
				},
				{ throwable ->
					val isListException = throwable is IndexOutOfBoundsException
					// Any build error shows an empty summary and hides the loading and empty-text
					// views.
					showEmptySummary()
					hideProgressBars()
				},
				{ hideProgressBars() },
			)
			.disposeWith(viewDisposables)
	}

	fun refreshCategory() {
		val calc = portfolioCalc ?: return
		val safeContext = context ?: return
		// Recalculates for the selected category, then redraws the series.
		calc.refresh(
			builder = seriesBuilderFactory,
			categoryId = selectedCategoryId,
			categories = getCategoryList(),
		)

		// The notice is shown only when the calculation asks for it and a view exists.
		if (calc.shouldNotify(selectedCategoryId)) {
			view?.let { showSnackBarWithResId(it, R.string.categoryNotice, 0) }
		}

		setSeries()
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		val binding = pieHolder.binding
		val safeContext = requireContext()

		// Created before the subscriptions and the initial onDataChanged, whose results reach
		// setSeries.
		seriesBuilderFactory = BuilderFactory(safeContext)
		pieHolder.let { holder ->
			holder.disposable = PieChartView(safeContext)
			// -1 is MATCH_PARENT, so the pie fills the frame.
			holder.disposable.layoutParams = LinearLayoutCompat.LayoutParams(-1, -1)
			binding.graphFrame.addView(holder.disposable)
			holder.disposable.setOnClickListener { openAllocations(safeContext, it) }
		}

		setupRefresh { openPortfolioMenu() }

		binding.confirmButton.setOnClickListener { openTransactions(safeContext, it) }

		// Each emission of the portfolio's items reloads the data.
		toObservable(queryPortfolioItems(viewModel.database(), portfolioId, true) as com.badoo.reaktive.observable.Observable<Any>)
			.listen(disposables) {
				onDataChanged()
			}
			.disposeWith(viewDisposables)

		toObservable(viewModel.accountStore.refreshRequests)
			.listen(disposables) {
				onDataChanged()
				// Refresh requests also make the chart fragment reload its own data.
				requestDataLoad()
			}
			.disposeWith(viewDisposables)

		toObservable(viewModel.accountStore.overviewRequests)
			.listen(disposables) {
				onDataChanged()
				requestDataLoad()
			}
			.disposeWith(viewDisposables)

		// Loads once right away instead of waiting for the first emission.
		onDataChanged()
	}
}
