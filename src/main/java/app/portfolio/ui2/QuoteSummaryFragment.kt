/*
 * Shows the summary page for one quote: a price chart, the quote's title, two tables of quote
 * statistics and a news feed with ads. The host activity, captured in onAttach and cleared in
 * onDetach, supplies the quote through quoteSubject(). onViewCreated reads that quote once to
 * build the chart and start the feed load. A subscription to the same subject then rebuilds the
 * title and both tables on every later emission. PortfolioListViewModel feeds the progress
 * indicator and the news list through two Rx streams observed on the main thread, and those
 * subscriptions are disposed in onDestroy.
 */
package app.portfolio.ui2

import activity.BaseStocksFragment
import alerts.AlertsComponent
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import app.alerts.edit.AddAlertFragment
import app.alerts.ui.AlertsScreen
import app.chart.ui.ChartView
import app.di.MoneyFormat
import app.market.AppComponent
import app.portfolio.FeedItem
import app.news.feed.ItemAdapter
import app.news.feed.TextVisitable
import app.portfolio.AnalyticsEvent
import app.portfolio.lots.MarketStatus
import details.QuoteDetailsContract as QuoteHost
import app.portfolio2.StringResource
import app.portfolio3.QuoteAlert
import app.portfolio4.Quote
import app.portfolio4.QuoteFieldsUtils
import app.portfolio4.QuoteStatsUtils
import app.portfolio4.QuoteViewState
import app.portfolio4.TransactionChecks
import app.quoteform.HoldingRules
import app.support.DateFormatter
import app.ui.binding.RefreshListBinding2
import app.ui.support.ColorResolver
import app.ui.util.ClipboardUtils
import app.ui.util.ContextUtils
import com.squareup.picasso.Picasso
import io.reactivex.rxjava3.core.Scheduler
import lifecycle2.RegistryProviders
import io.reactivex.rxjava3.disposables.Disposable
import co.calderen.stocks.ui.screens.filter_news.FilterNewsActivity
import co.calderen.stocks.ui.screens.enter_notes.NotesActivity
import co.calderen.stocks.ui.screens.quote_details.ViewActivity
import co.calderen.stocks.ui.screens.quote_details.ViewChartActivity
import com.arkivanov.essenty.lifecycle.asEssentyLifecycle
import com.arkivanov.essenty.lifecycle.essentyLifecycle
import io.reactivex.rxjava3.functions.Consumer
import app.chart.bind.subscribeFromStart
import org.koin.core.component.inject
import news.NewsFilters
import text.SpannableBuilder
import io.reactivex.rxjava3.schedulers.Schedulers
import app.crash.R
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.LinearLayoutCompat

/**
 * As the TextVisitable, this fragment receives the feed's click, long-click and missing-ad
 * callbacks, because onViewCreated passes itself to the ItemAdapter.
 */
class QuoteSummaryFragment : BaseStocksFragment<QuoteSummaryHolder>(R.layout.quote_summary_layout), TextVisitable {
    /**
     * Computation scheduler used only for the quoteSubject subscription in onViewCreated.
     */
    private val scheduler: Scheduler = Schedulers.computation()
    /**
     * Set in onAttach and cleared in onDetach; every host!! in this class assumes the fragment is
     * attached at that moment.
     */
    private var host: QuoteHost? = null
    /**
     * Holds the loading-state subscription made in onViewCreated; disposed in onDestroy rather
     * than with the view.
     */
    private var summarySubscription: Disposable? = null
    private var newsSubscription: Disposable? = null
    /**
     * Created in onCreate and disposed in onDestroy; it provides the loadingState and itemsState
     * streams and the load call that fills them.
     */
    private lateinit var quoteRepository: PortfolioListViewModel
    /**
     * Built in onCreate and bound to the view lifecycle in onViewCreated through bindStartStop.
     */
    private lateinit var quoteComponent: AlertsComponent

    override val pageIndex: Int
        get() = 1

    override val screen: AnalyticsEvent
        get() = AnalyticsEvent.ScreenQuoteSummary

    /**
     * Binds the inflated layout to RefreshListBinding2; every view lookup below goes through
     * binding() on the QuoteSummaryHolder made here.
     */
    override fun createPresenter(view: View): QuoteSummaryHolder {
        val binding = RefreshListBinding2.bind(view)
        return QuoteSummaryHolder(binding)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The cast throws ClassCastException if the activity does not implement QuoteHost, so this
        // fragment can only be hosted by such an activity.
        host = context as QuoteHost?
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this flag onCreateOptionsMenu and onOptionsItemSelected are not called for this
        // fragment.
        setHasOptionsMenu(true)
        // Shows the message as a toast only while a context exists; the trailing Unit makes the
        // lambda match the (String) -> Unit parameter.
        val onTitleError = { message: String ->
            context?.let { ctx ->
                ContextUtils.showToastText(ctx, message)
            }
            Unit
        }
        val onDetailError = { message: String ->
            context?.let { ctx ->
                ContextUtils.showToastText(ctx, message)
            }
            Unit
        }
        // Only the two error handlers do anything; every other callback slot gets an empty
        // function object.
        quoteComponent = AlertsComponent(
            viewModel.shared,
            lifecycle.asEssentyLifecycle(),
            RegistryProviders.getRegistryFromOwner(this),
            object : () -> Unit { override fun invoke() {} },
            object : (QuoteAlert) -> Unit { override fun invoke(alert: QuoteAlert) {} },
            onTitleError,
            onDetailError,
            object : (String) -> Unit { override fun invoke(value: String) {} }
        )
        // Builds the feed repository from the shared view model's user prefs, settings repo and
        // cache store.
        quoteRepository = PortfolioListViewModel(viewModel.userPrefs, viewModel.settingsRepo, viewModel.cacheStore)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // Reads the subject's current value, which may be null; MarketStatus and HoldingRules
        // receive it as it is.
        val quote = host!!.quoteSubject().value
        // The add-alert item appears only inside ViewActivity, and only for a quote that is
        // neither delisted nor excluded.
        val showAdd = activity is ViewActivity && !MarketStatus.isDelisted(quote) && !HoldingRules.isExcluded(quote)
        // The findItem check keeps a second add_alert menu from being inflated when the item is
        // already present.
        if (showAdd && menu.findItem(R.id.menuAdd) == null) {
            inflater.inflate(R.menu.add_alert, menu)
        }
    }

    override fun onDestroy() {
        // The null checks cover a fragment that is destroyed before onViewCreated ever assigned
        // these subscriptions.
        if (summarySubscription != null) {
            summarySubscription!!.dispose()
        }
        if (newsSubscription != null) {
            newsSubscription!!.dispose()
        }
        quoteRepository.dispose()
        // "ViewASF" is the same tag string passed to ItemAdapter in onViewCreated, so Picasso
        // requests made under that tag are cancelled here.
        quoteViewModel.cancelTag("ViewASF")
        super.onDestroy()
    }

    override fun onDetach() {
        super.onDetach()
        // The host is cleared here, so any host!! call after the fragment leaves its activity (a
        // late click or menu callback) throws.
        host = null
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Handles only menuAdd; any other item falls through to the superclass.
        val id = item.itemId
        if (id == R.id.menuAdd) {
            val quote = host!!.quoteSubject().value
            val bundle = Bundle()
            // The quote!! here requires the host subject to hold a quote when the item is tapped;
            // the symbol is passed along, and disable_symbol_edit is set to true.
            bundle.putString("quote_symbol", quote!!.symbol())
            bundle.putBoolean("disable_symbol_edit", true)
            showAddDialog(bundle)
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Opens AddAlertFragment as a dialog under the fragment-manager tag "Add" with the given
     * arguments bundle.
     */
    private fun showAddDialog(bundle: Bundle) {
        val dialog = AddAlertFragment()
        dialog.show(parentFragmentManager, "Add")
        dialog.arguments = bundle
    }

    /**
     * This pairs with onResume: ads are released and the scroll listener is removed, and the
     * removal only succeeds if scrollListener() returns the same instance that was added.
     */
    override fun onPause() {
        super.onPause()
        val adapter = presenter.adapter()
        adapter?.disposeAds()
        presenter.binding().scrollView.viewTreeObserver.removeOnScrollChangedListener(presenter.scrollListener())
    }

    /**
     * Koin's inject() resolves the Picasso instance lazily, on first access, which here is the
     * adapter construction or the cancelTag call in onDestroy.
     */
    val quoteViewModel: Picasso by inject()

    override fun onResume() {
        super.onResume()
        // Registered on every resume and removed on every pause, so the listener is attached only
        // while the fragment is visible.
        presenter.binding().scrollView.viewTreeObserver.addOnScrollChangedListener(presenter.scrollListener())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // requireActivity, requireContext and host!! all throw if the fragment is not attached at
        // this point.
        val activity = requireActivity()
        val themedContext: Context = requireContext()
        // This is a snapshot taken once; the chart, the share button and the initial load all keep
        // using it, and only bindDetails and bindTitle see later quotes.
        val quote = host!!.quoteSubject().value
        setupChart(activity, themedContext, presenter, quote)
        // Pull-to-refresh is passed on to the host, which is expected to push a new value into
        // quoteSubject.
        setupRefresh(object : () -> Unit {
            override fun invoke() {
                host!!.refresh()
            }
        })
        // The adapter gets this fragment for item callbacks and the "ViewASF" tag that onDestroy
        // later cancels.
        val adapter = ItemAdapter(viewModel, quoteViewModel, themedContext, activity, this@QuoteSummaryFragment, "ViewASF")
        presenter.binding().itemList.setAdapter(adapter)
        presenter.bindAdapter(adapter)
        // Results are delivered on the main thread; the isAdded guard drops updates that arrive
        // after the fragment has left its activity.
        summarySubscription = quoteRepository.loadingState
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                Consumer<Boolean> { isLoading: Boolean ->
                    if (!isAdded) {
                        return@Consumer
                    }
                    val holder = presenter
                    // The progress bar and the share button are swapped: true shows the spinner
                    // and hides the button, and false does the reverse.
                    if (isLoading) {
                        holder.binding().progressBar.visibility = View.VISIBLE
                        holder.binding().shareButton.visibility = View.INVISIBLE
                    } else {
                        holder.binding().progressBar.visibility = View.INVISIBLE
                        holder.binding().shareButton.visibility = View.VISIBLE
                    }
                },
                Consumer<Throwable> {
                    viewModel.crashLogger()
                }
            )
        // Each emitted list is copied into a new ArrayList, so the adapter never holds the
        // stream's own list instance.
        newsSubscription = quoteRepository.itemsState
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                Consumer<List<FeedItem>> { items: List<FeedItem> ->
                    if (!isAdded) {
                        return@Consumer
                    }
                    val adapterView = presenter.adapter()
                    adapterView?.setItems(java.util.ArrayList<FeedItem>(items))
                },
                Consumer<Throwable> {
                    viewModel.crashLogger()
                }
            )
        // Tapping the share button repeats the same load as the initial one, using the quote
        // snapshot from above.
        presenter.binding().shareButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                quoteRepository.load(activity, quote!!)
            }
        })
        presenter.binding().actionButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                val intent = Intent(themedContext, FilterNewsActivity::class.java)
                // FLAG_ACTIVITY_CLEAR_TOP reuses an existing FilterNewsActivity in the task and
                // clears the activities above it, instead of stacking a new copy.
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                startActivity(intent)
            }
        })
        // Starts the first feed load; quote!! requires the host to already hold a quote when the
        // view is created.
        quoteRepository.load(activity, quote!!)
        // subscribeFromStart runs the block on the computation scheduler for each quote emitted;
        // the disposable goes into viewDisposables, which the base class owns, rather than into
        // the two fields above.
        viewDisposables.add(host!!.quoteSubject().subscribeFromStart(scheduler, object : (Quote) -> Unit {
            override fun invoke(currentQuote: Quote) {
                bindDetails(currentQuote)
                bindTitle(currentQuote)
            }
        }))
        // Ties the alerts component to the view lifecycle rather than the fragment lifecycle, so
        // it starts and stops with the view.
        quoteComponent.bindStartStop(AlertsScreen(), viewLifecycleOwner.essentyLifecycle())
    }

    /**
     * A blank code hides the whole summary container; otherwise the title is shown, or no_title
     * when the title is null, empty or made only of characters at or below ' '.
     */
    private fun bindTitle(currentQuote: Quote) {
        if (QuoteFieldsUtils.hasBlankCode(currentQuote)) {
            presenter.binding().summaryContainer.visibility = View.GONE
            return
        }

        var foundTitle = false
        val title = currentQuote.quoteTitle()
        if (title != null && !title.isEmpty()) {
            var end = title.length - 1
            var start = 0
            var startFound = false
            // Trims characters up to and including ' ' from both ends
            while (start <= end) {
                val match = title[if (!startFound) start else end] <= ' '
                if (!startFound) {
                    if (match) {
                        start++
                    } else {
                        startFound = true
                    }
                } else if (!match) {
                    break
                } else {
                    end--
                }
            }
            // For "  AB " the loop ends with start=2 and end=3, giving "AB", so the title is
            // shown. For "   " start passes end, the slice is empty, and no_title is used.
            foundTitle = !title.subSequence(start, end + 1).toString().isEmpty()
        }
        if (foundTitle) {
            // The untrimmed title is displayed; the trim only decides whether there is any title
            // at all.
            presenter.binding().summaryValue.text = currentQuote.quoteTitle()
        } else {
            presenter.binding().summaryValue.setText(R.string.no_title)
        }
    }

    /**
     * Rebuilds both stat tables from scratch for each quote, returning early when the fragment has
     * no context; infoList fills infoContainer and infoFilters fills filterContainer.
     */
    private fun bindDetails(quote: Quote) {
        val themedContext = context ?: return
        val state = QuoteViewState(
            viewModel.crashLogger(),
            viewModel.remoteConfig,
            quote,
            viewModel.settingsRepo.getConfig(),
            viewModel.preferences(),
            false,
            true,
            false
        )

        // The status line is assembled here but not attached to any view
        if (!state.exchangeLabel.isNullOrEmpty()) {
            // The text takes the form "<status>: <exchangeLabel> <changePercentLabel>
            // (<percentageText>) - <updatedAt>". Each optional part is appended only when
            // non-null, and its colour comes from the state's matching colour resolved against
            // themeSettings.
            val styledText = SpannableBuilder()
            if (MarketStatus.isTrading(state.quote)) {
                styledText.append(getString(R.string.status_trading))
            } else {
                styledText.append(getString(R.string.status_closed))
            }
            styledText.append(": ")
            styledText.append(state.exchangeLabel, ForegroundColorSpan(ColorResolver.resolveColor(state.backgroundColor, viewModel.themeSettings)))
            if (state.changePercentLabel != null) {
                styledText.append(" " + state.changePercentLabel, ForegroundColorSpan(
                    ColorResolver.resolveColor(
                        state.extendedColor,
                        viewModel.themeSettings
                    )
                ))
            }
            if (state.percentageText != null) {
                styledText.append(" (" + state.percentageText + ")", ForegroundColorSpan(
                    ColorResolver.resolveColor(
                        state.secondaryColor,
                        viewModel.themeSettings
                    )
                ))
            }
            if (state.updatedAt != null) {
                styledText.append(" - " + state.updatedAt)
            }
        }

        // This flag gates every optional row below: it is true only for a quote that is not
        // trading, not excluded and not delisted.
        val showFinancials = !MarketStatus.isTrading(quote) && !HoldingRules.isExcluded(quote) && !MarketStatus.isDelisted(quote)

        val infoList = ArrayList<InfoItem>()
        val infoFilters = ArrayList<InfoItem>()
        // Open, high, low and previous close are always added, whatever their values, and are
        // formatted with the user's preferences.
        infoList.add(
            InfoItem(
                R.string.open_label,
                MoneyFormat.formatDashedNoZeroSign(quote.open(), viewModel.preferences()),
                R.string.open_info
            )
        )
        infoList.add(InfoItem(R.string.high_label, MoneyFormat.formatDashedNoZeroSign(quote.high(), viewModel.preferences()), R.string.high_info))
        infoList.add(InfoItem(R.string.low_label, MoneyFormat.formatDashedNoZeroSign(quote.low(), viewModel.preferences()), R.string.low_info))
        infoList.add(
            InfoItem(
                R.string.previous_close_label,
                MoneyFormat.formatDashedNoZeroSign(quote.previousClose(), viewModel.preferences()),
                R.string.previous_close_info
            )
        )

        // These two flags are computed once and reused: they gate the dividend rows here, and the
        // float-shares and day-volume rows in the second table.
        val hasDividend = quote.dividend() != null
        val hasDividendYield = quote.dividendYield() != null
        val fiftyTwoWeekHigh = quote.fiftyTwoWeekHigh()
        val fiftyTwoWeekLow = quote.fiftyTwoWeekLow()
        if (showFinancials) {
            if (hasDividend) {
                infoList.add(
                    InfoItem(
                        R.string.dividend_label,
                        MoneyFormat.formatDashedNoZeroSign(quote.dividend(), viewModel.preferences()),
                        R.string.dividend_info
                    )
                )
            }
            if (hasDividendYield) {
                infoList.add(
                    InfoItem(
                        R.string.dividend_yield_label, MoneyFormat.formatDashedNoZeroSign(
                            quote.dividendYield(),
                            viewModel.preferences()
                        ), R.string.dividend_yield_info
                    )
                )
            }
            // One row is added when either the 52-week high or the 52-week low exists, and it
            // always shows the high; the low gets its own row in infoFilters further down.
            if (fiftyTwoWeekHigh != null || fiftyTwoWeekLow != null) {
                infoList.add(InfoItem(R.string.fifty_two_week_high_label, MoneyFormat.formatDashed(fiftyTwoWeekHigh), R.string.fifty_two_week_high_info))
            }
            val beta = quote.beta()
            if (beta != null) {
                infoList.add(InfoItem(R.string.beta_label, MoneyFormat.formatDashed(beta), R.string.beta_label))
            }
        }

        // Market cap and volume are added even when missing, in which case the row carries a null
        // value.
        val marketCap = quote.marketCap()
        infoList.add(InfoItem(R.string.market_cap_label, if (marketCap != null) MoneyFormat.formatAbbreviated(marketCap) else null, R.string.market_cap_info))
        val volume = quote.volume()
        infoList.add(InfoItem(R.string.volume_label, if (volume != null) MoneyFormat.formatAbbreviated(volume) else null, R.string.volume_info))

        if (showFinancials) {
            val lastTradeTimestamp = quote.lastTradeTime()
            if (lastTradeTimestamp != null) {
                // DateFormatter.format can return null, and then no last-trade row is added.
                val lastTradeTime = DateFormatter.format(lastTradeTimestamp)
                if (lastTradeTime != null) {
                    infoList.add(InfoItem(R.string.last_trade_time_label, lastTradeTime, R.string.last_trade_time_info))
                }
            }
            val bookValue = quote.bookValue()
            if (bookValue != null) {
                infoList.add(InfoItem(R.string.book_value_label, MoneyFormat.formatDashed(bookValue), R.string.book_value_info))
            }
            val revenue = quote.revenue()
            if (revenue != null) {
                infoList.add(InfoItem(R.string.revenue_label, MoneyFormat.formatDashed(revenue), R.string.revenue_info))
            }
            val eps = quote.eps()
            if (eps != null) {
                infoList.add(InfoItem(R.string.eps_label, MoneyFormat.formatAbbreviated(eps), R.string.eps_info))
            }
            val yieldValue = quote.dividendPercent()
            if (yieldValue != null) {
                // A "%" is appended after abbreviated formatting; the same pattern is used for the
                // stat range below.
                infoList.add(InfoItem(R.string.dividend_percent_label, MoneyFormat.formatAbbreviated(yieldValue) + "%", R.string.dividend_percent_info))
            }
            val range52wk = QuoteStatsUtils.getStatRange(quote)
            if (range52wk != null) {
                infoList.add(InfoItem(R.string.stat_range_label, MoneyFormat.formatAbbreviated(range52wk) + "%", R.string.stat_range_info))
            }
        }

        // Average volume and shares outstanding always open the second table, whatever
        // showFinancials is.
        infoFilters.add(
            InfoItem(
                R.string.average_volume_label,
                MoneyFormat.formatDashedNoZeroSign(quote.averageVolume(), viewModel.preferences()),
                R.string.average_volume_info
            )
        )
        infoFilters.add(
            InfoItem(
                R.string.shares_outstanding_label,
                MoneyFormat.formatDashedNoZeroSign(quote.sharesOutstanding(), viewModel.preferences()),
                R.string.shares_outstanding_info
            )
        )

        // The P/B row is added even when the ratio is null, and price-to-sales is always added
        // when showFinancials is true.
        if (showFinancials) {
            val pbRatio = quote.pbRatio()
            infoFilters.add(
                InfoItem(
                    R.string.pb_ratio_label, if (pbRatio != null) MoneyFormat.formatAbbreviated(pbRatio) else null,
                    R.string.pb_ratio_info
                )
            )
            infoFilters.add(
                InfoItem(
                    R.string.price_to_sales_label, MoneyFormat.formatDashed(
                        quote.priceToSales()
                    ), R.string.price_to_sales_info
                )
            )
            // The float-shares row is gated by hasDividend and the day-volume row by
            // hasDividendYield; both are formatted with zero decimals.
            if (hasDividend) {
                infoFilters.add(
                    InfoItem(
                        R.string.float_shares_label, MoneyFormat.formatNumber(
                            quote.floatShares(),
                            0
                        ), R.string.float_shares_info
                    )
                )
            }
            if (hasDividendYield) {
                infoFilters.add(
                    InfoItem(
                        R.string.day_volume_label,
                        MoneyFormat.formatNumber(quote.dayVolume(), 0),
                        R.string.day_volume_info
                    )
                )
            }

            if (fiftyTwoWeekLow != null) {
                infoFilters.add(InfoItem(R.string.fifty_two_week_low_label, MoneyFormat.formatDashed(fiftyTwoWeekLow), R.string.fifty_two_week_low_info))
            }

            val openInterest = quote.openInterest()
            if (openInterest != null) {
                infoFilters.add(InfoItem(R.string.open_interest_label, MoneyFormat.formatDashed(openInterest), R.string.open_interest_info))
            }
            val targetPrice = quote.targetPrice()
            if (targetPrice != null) {
                infoFilters.add(
                    InfoItem(
                        R.string.target_price_label,
                        MoneyFormat.formatDashedNoZeroSign(targetPrice, viewModel.preferences()),
                        R.string.target_price_info
                    )
                )
            }

            // One combined row is added when either size is present; its value reads
            // "<bid>/<ask>%".
            if (quote.bidSize() != null || quote.askSize() != null) {
                infoFilters.add(
                    InfoItem(
                        R.string.bid_ask_size_label,
                        MoneyFormat.formatDashedNoZeroSign(quote.bidSize(), viewModel.preferences()) + "/" + MoneyFormat.formatDashed(
                            quote.askSize()
                        ) + "%",
                        R.string.bid_ask_size_info
                    )
                )
            }

            // lastTradeTimestamp() is read separately from lastTradeTime() above, so both rows can
            // appear, one in each table.
            val lastTradeTimestamp = quote.lastTradeTimestamp()
            if (lastTradeTimestamp != null) {
                val lastTradeTime = DateFormatter.format(lastTradeTimestamp)
                if (lastTradeTime != null) {
                    infoFilters.add(InfoItem(R.string.last_trade_timestamp_label, lastTradeTime, R.string.last_trade_timestamp_info))
                }
            }

            val ebitda = quote.ebitda()
            if (ebitda != null) {
                infoFilters.add(InfoItem(R.string.ebitda_label, MoneyFormat.formatDashed(ebitda), R.string.ebitda_info))
            }

            val ytdPercent = quote.ytdReturn()
            if (ytdPercent != null) {
                infoFilters.add(InfoItem(R.string.ytd_return_label, MoneyFormat.formatDashed(ytdPercent), R.string.ytd_return_info))
            }

            val netIncome = quote.netIncome()
            if (netIncome != null) {
                infoFilters.add(InfoItem(R.string.net_income_label, MoneyFormat.formatAbbreviated(netIncome), R.string.net_income_info))
            }

            val grossMargin = quote.grossMargin()
            if (grossMargin != null) {
                infoFilters.add(InfoItem(R.string.gross_margin_label, MoneyFormat.formatAbbreviated(grossMargin), R.string.gross_margin_info))
            }

            val debt = quote.totalDebt()
            if (debt != null) {
                infoFilters.add(InfoItem(R.string.total_debt_label, MoneyFormat.formatAbbreviated(debt), R.string.total_debt_info))
            }
        }

        // Clearing first keeps repeated quoteSubject emissions from stacking duplicate rows.
        presenter.binding().infoContainer.removeAllViews()
        presenter.binding().filterContainer.removeAllViews()
        val infoAdapter = QuoteAdapter(themedContext, infoList)
        val infoFiltersAdapter = QuoteAdapter(themedContext, infoFilters)

        // Each row gets a fresh view (no convertView). The row's InfoItem is captured for its
        // click, which opens a dialog showing its title and description with an OK button.
        for (i in 0 until infoAdapter.count) {
            val view = infoAdapter.getView(i, null, null)
            presenter.binding().infoContainer.addView(view)
            val item = infoList[i]
            view.setOnClickListener {
                val builder = AlertDialog.Builder(themedContext)
                builder.setTitle(item.title).setMessage(item.description).setPositiveButton(R.string.ok) { _, _ -> }
                builder.create().show()
            }
        }

        for (i in 0 until infoFiltersAdapter.count) {
            val view = infoFiltersAdapter.getView(i, null, null)
            presenter.binding().filterContainer.addView(view)
            val item = infoFilters[i]
            view.setOnClickListener {
                val builder = AlertDialog.Builder(themedContext)
                builder.setTitle(item.title).setMessage(item.description).setPositiveButton(R.string.ok) { _, _ -> }
                builder.create().show()
            }
        }
    }

    /**
     * An excluded quote hides sortContainer and gets no chart. A delisted quote also hides
     * sortContainer but still gets a chart. The notes listeners are attached in every case.
     */
    private fun setupChart(activity: Activity, themedContext: Context, holder: QuoteSummaryHolder, quote: Quote?) {
        if (HoldingRules.isExcluded(quote)) {
            holder.binding().sortContainer.visibility = View.GONE
        } else {
            if (MarketStatus.isDelisted(quote)) {
                holder.binding().sortContainer.visibility = View.GONE
            }

            val chartView = ChartView(themedContext, true, null, -1L)
            val params: LinearLayout.LayoutParams = LinearLayoutCompat.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            // The height is the smaller of a 16:9 height for the screen width and 8/11 of the
            // screen height, plus 200. For a 1080x2340 display that is min(607, 212*8=1696)+200 =
            // 807. The division by 11 happens before the multiplication by 8, so it truncates
            // first.
            val size = ClipboardUtils.getDisplaySize(activity)
            val height1 = size.x * 9 / 16
            val height2 = size.y / 11 * 8
            params.height = Math.min(height1, height2) + 200
            chartView.layoutParams = params
            chartView.visibility = View.VISIBLE
            chartView.bindQuote(quote)
            chartView.setOnClickListener { v: View ->
                viewModel.tracker().track(
                    AnalyticsEvent.ViewChartsQuoteFullScreen
                )
                val intent = Intent(themedContext, ViewChartActivity::class.java)
                // The full-screen chart gets the quote id when hasCategoryAndSubtype holds, and
                // the symbol and name otherwise; the range is passed only when the chart already
                // has a minimum displayed date.
                if (TransactionChecks.hasCategoryAndSubtype(quote)) {
                    intent.putExtra("quote_id", quote!!.id())
                } else {
                    intent.putExtra("quote_symbol", quote!!.symbol())
                    intent.putExtra("quote_name", quote.name)
                }
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                val initialMinDate = chartView.minDateDisplayed
                if (initialMinDate != null) {
                    intent.putExtra("initialMinDateDisplayed", initialMinDate)
                    intent.putExtra("initialRange", chartView.currentRange.type)
                }
                startActivity(intent)
            }
            // The chart is added to frameLayout 100 ms later through the decor view, but it is
            // handed to the holder right away, so the holder holds the chart before it is in the
            // layout.
            activity.window.decorView.postDelayed({ holder.binding().frameLayout.addView(chartView) }, 100)
            holder.setChartView(chartView)
        }

        // The notes screen opens for a result with request code 7, using the quote captured when
        // setupChart ran.
        val clickListener = View.OnClickListener { v: View ->
            val intent = Intent(themedContext, NotesActivity::class.java)
            intent.putExtra("quote_id", quote!!.id())
            startActivityForResult(intent, 7)
        }
        // The back button and the summary card share one listener, so both open the notes screen.
        holder.binding().backButton.setOnClickListener(clickListener)
        holder.binding().summaryCard.setOnClickListener(clickListener)
    }

    /**
     * Tracks the tap, then shows error_opening_news only if openNewsItem reports failure and
     * swipeRefreshLayout exists.
     */
    override fun onItemClicked(newsItem: AppComponent, newsListId: Int) {
        viewModel.tracker().track(
            AnalyticsEvent.ReadArticleQuoteNews
        )
        if (!openNewsItem(newsItem)) {
            val root = swipeRefreshLayout
            if (root != null) {
                showSnackBarWithResId(root, R.string.error_opening_news, 0)
            }
        }
    }

    /**
     * The removal is posted to itemList so it runs after the current pass; nothing happens when no
     * holder is attached.
     */
    override fun onAdMissing(position: Int) {
        val holder = presenterIfAttached()
        if (holder != null) {
            holder.binding().itemList.post {
                val adapter = holder.adapter()
                adapter?.removeItem(position)
            }
        }
    }

    /**
     * Only items with a non-empty publisher get the hide-source dialog. Confirming enables that
     * publisher's filter in the database and removes the item at listId. The method returns true
     * when the dialog is shown, and false otherwise, including when there is no context.
     */
    override fun onItemLongClicked(newsItem: AppComponent, listId: Int): Boolean {
        val feed = newsItem.publisher
        if (feed != null && !TextUtils.isEmpty(feed)) {
            val themedContext = context ?: return false
            val builder = AlertDialog.Builder(themedContext)
            builder.setMessage(getString(R.string.hide_source_message, feed))
            builder.setPositiveButton(
                R.string.hide
            ) { _, _ ->
                NewsFilters.setFilterEnabled(viewModel.database(), feed, true)
                val adapter = presenter.adapter()
                adapter?.removeItem(listId)
            }
            builder.setNegativeButton(
                R.string.cancel
            ) { _, _ -> }
            builder.show()
            return true
        }
        return false
    }

    companion object
}
