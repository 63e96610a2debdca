package app.portfolio.ui2

import al.c_2
import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.LinearLayoutCompat
import app.calc.CalcContainers
import app.chart2.ChartMode
import app.crash.ResourceIds
import app.disposables.addTo
import app.errors.HandledException
import app.portfolio.AnalyticsEvent
import app.portfolio.series.SeriesData
import app.portfolio2.DebugFlag
import app.portfolio4.CalcResult
import app.portfolio4.EditableTransaction
import app.portfolio4.Quote
import app.portfolio4.hasBlankCode
import app.portfolio5.PortfolioRepository
import app.quoteform.CurrencyResolver
import app.quoteform.isCash
import app.chart.bind.ChartSubscriptions
import app.trades.TradeHelpers
import app.ui.view.setVisible
import bl.j_2
import vl.a_2

class HistoricalChartFragment2 : BaseChartFragment(false) {

	private var host: QuoteHost? = null
	lateinit var chartFactory: xj.j_2

	private var seriesData: SeriesData? = null
	private val scheduler = a_2.d()

	override var screen: AnalyticsEvent = AnalyticsEvent.ScreenQuoteDetails
	override var pageIndex = 3

	override fun onAttach(context: Context) {
		super.onAttach(context)
		host = context as QuoteHost
	}

	override fun e1() {
		super.e1()

		host = null
	}

	override val chartType: ChartMode
		get() = ChartMode.HistoricalInQuote

	override val uids: List<String>
		get() = if (host!!.quoteSubject.b0()) {
			val quote = host!!.quoteSubject.f() as Quote
			// A quote with a blank code stands for every quote sharing its symbol, so all their
			// uids are charted.
			if (quote.hasBlankCode()) {
				PortfolioRepository.findQuotes(services().screenModule(),
					quote.symbol)
					.map { it.uid }
			} else {
				listOf(quote.uid)
			}
		} else {
			emptyList()
		}

	override fun getUseLocalCurrency(): Boolean {
		return if (host!!.quoteSubject.b0()) {
			val calcFullName = (host!!.quoteSubject.f() as Quote).fullName
			val container = CalcContainers.find(services().screenModule(), calcFullName)

			// Local currency is the default when no calc container matches the quote's full name.
			container?.useLocalCurrency ?: true
		} else {
			// Without a quote this reports false, unlike the true fallback used when a quote
			// exists but has no container.
			false
		}
	}

	/**
	 * Runs two independent background loads; either can finish first, so neither may depend on the
	 * other's result.
	 */
	override fun onDataChanged() {
		if (!host!!.quoteSubject.b0()) {
			return
		}

		val quote = host!!.quoteSubject.f() as Quote

		val container = CalcContainers.find(services().screenModule(), quote.fullName)
		val useLocalCurrency = container?.useLocalCurrency ?: true

		j_2.w { toCalcResult(quote) }
			.O(a_2.a())
			.D(c_2.e())
			.L(
				{
					// The result can arrive after the view is gone, so it is applied only while
					// F0() holds.
					if (F0()) {
						setSeriesDataFrom(it, useLocalCurrency)
					}
				},
				{ services().notifyLoadError() }
			)
			.addTo(viewDisposables)

		j_2.w { buildSeriesData(quote) }
			.O(a_2.a())
			.D(c_2.e())
			.M(
				{
					if (!F0()) {
						return@M
					}
					setCategories(it.categories)

					// Series data is stored and drawn only for blank-code quotes; other quotes get
					// categories only.
					if (quote.hasBlankCode()) {
						seriesData = it
						renderChartSeries()
					}
				}, { ex ->
					if (ex !is HandledException) {
						services().notifyLoadError()
					}
					showEmptyState()

					hideProgress()
				},
				{ hideProgress() })
			.addTo(viewDisposables)
	}

	override fun refreshCategory() {
		// Does nothing until series data has been built and while the fragment has no context.
		val data = seriesData ?: return
		val context = context ?: return

		data.prepare(context, services().formatter(), services().settings().chart().colors(),
			chartFactory, categoryId, categoryList)

		// An empty category still renders, but the user is told why the chart shows nothing.
		if (data.isCategoryEmpty(categoryId)) {
			view?.let { v ->
				showSnackbar(v, ResourceIds.categoryNotice, 0)
			}
		}

		renderChartSeries()
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		val binding = holder().binding

		chartFactory = xj.j_2(context)
		holder().chart = wi.t_2(context).also { x ->
			x.layoutParams = LinearLayoutCompat.LayoutParams(
				LinearLayoutCompat.LayoutParams.MATCH_PARENT,
				LinearLayoutCompat.LayoutParams.MATCH_PARENT
			)
			binding.graphFrame.addView(x)
		}

		setRefreshListener { host!!.refresh() }

		binding.bottomPanel.setVisible(false)
		binding.confirmButton.setVisible(false)

		// A new quote, a symbol colour change or a transaction change all rebuild the data and
		// reload the chart.
		val uidChanged = ChartSubscriptions.watch(host!!.quoteSubject, scheduler) { onDataChanged(); reloadData() }

		uidChanged.addTo(viewDisposables)

		val symbolColorChanged = ChartSubscriptions.watchEvents(
			services().updates().symbolColorChanges(), scheduler) { onDataChanged(); reloadData() }

		symbolColorChanged.addTo(viewDisposables)

		val transactionsChanged = ChartSubscriptions.watchEvents(
			services().updates().transactionChanges(), scheduler) { onDataChanged(); reloadData() }

		transactionsChanged.addTo(viewDisposables)

		// Builds once right away rather than waiting for the first change event.
		onDataChanged()
	}

	private fun reloadData() {
		quoteDetails()?.chartController?.load(chartType, uids, getUseLocalCurrency())
	}

	private fun hideProgress() {
		val binding = holder().binding

		binding.loadingBar.setVisible(false)
		binding.emptyText.setVisible(false)
	}

	private fun toCalcResult(quote: Quote): CalcResult {
		return if (quote.hasBlankCode()) {
			CurrencyResolver.convert(quote.symbol, services().screenModule(), services().flags())
		} else {
			quote
		}
	}

	/**
	 * For a blank-code quote, transactions from every quote with that symbol are merged into one
	 * series.
	 */
	private fun buildSeriesData(quote: Quote) : SeriesData {
		val screen = services().screenModule()
		val tmp = services().config().current()

		val items = arrayListOf<EditableTransaction>()
		val quotesToRender =
			if (quote.hasBlankCode()) {
				PortfolioRepository.loadQuotes(screen, tmp, quote.symbol)
			} else {
				listOf(quote)
			}

		// Keyed by full name, so quotes sharing a full name keep one account name, the last one
		// seen.
		val uniqueAccountMap: MutableMap<String, String> = hashMapOf()

		for (item in quotesToRender) {
			// Cash quotes are left out only while the CalcOmitCashFromTotals flag is on.
			if (item.isCash && services().flags().isEnabled(DebugFlag.CalcOmitCashFromTotals)) {
				continue
			}
			val vv2 = TradeHelpers.transactionsFor(screen, item.uid)
			items.addAll(vv2)
			val c = CalcContainers.find(services().screenModule(),
				item.fullName)
			c?.let { cc ->
				uniqueAccountMap[item.fullName] = cc.name
			}
		}

		val q2 = if (quote.hasBlankCode()) {
			CurrencyResolver.convert(quote.symbol, screen, services().flags())
		} else {
			quote
		}
		val principal = q2.principal
		val fees = q2.fees

		return SeriesData(services().repo(), services().flags(), services().prices(),
			quotesToRender, items, principal, fees, uniqueAccountMap)

	}

	private fun renderChartSeries() {
		val context = context ?: return
		val data = this.seriesData

		// Without series data the chart panel is hidden instead of keeping an old chart.
		if (data == null) {
			holder().binding.chartPanel.setVisible(false)
			return
		}

		val toList = data.buildSegments(context, services().formatter(), services().settings().chart().colors(),
			chartFactory, categoryId, categoryList)

		if (toList.isNotEmpty()) {
			holder().binding.chartPanel.setVisible(true)
			// Old series and modifiers are cleared first so repeated renders never stack series on
			// top of each other.
			holder().chart.renderableSeries.clear()
			holder().chart.chartModifiers.clear()

			val seriesArray = listOf(
				chartFactory.f()
					.d("Category 1")
					.c(*(zl.s_2.W(toList).toTypedArray()))
					.a()
			)
			holder().chart.renderableSeries.addAll(*seriesArray.toTypedArray())
		} else {
			holder().binding.chartPanel.setVisible(false)
		}
	}
}
