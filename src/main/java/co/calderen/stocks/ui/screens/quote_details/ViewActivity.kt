/*
 * Shows one quote: a header with price, day change, percent change, quote time and market status,
 * above a tab pager of detail pages. An incoming intent is resolved to a quote, by id first and
 * then by symbol, and that quote is published into the view model's subject. A subscription on
 * that subject sets the title and redraws the header for each published quote, so the subject is
 * the state every part of the screen shares. A portfolio observer and a movers stream also publish
 * into the same subject; their subscriptions sit in one CompositeDisposable, which is cleared on
 * each new intent and on destroy. Menu actions open transfer, move, edit, share and delete flows,
 * and the edit and move results return through request codes 4 and 5.
 */
package co.calderen.stocks.ui.screens.quote_details

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.style.ForegroundColorSpan
import android.view.Menu
import android.view.MenuItem
import android.view.View
import activity.QuoteListScreen
import co.calderen.stocks.ui.common.SignInActivity
import co.calderen.stocks.ui.screens.add_custom_prices.TelreVelActivity
import co.calderen.stocks.ui.screens.edit_quote.EditQuoteActivity
import co.calderen.stocks.ui.screens.select_portfolio.AddQuoteToPortfolioActivity
import co.calderen.stocks.ui.screens.select_portfolio.MoveOrCopyToPortfolioActivity
import app.ui.support.ColorResolver.resolveColor
import com.google.android.material.tabs.TabLayout
import app.portfolio.AnalyticsEvent
import app.portfolio.DailyMoversViewModel
import app.portfolio.ui2.BindingDialog
import app.portfolio.ui2.DetailsPagerAdapter
import details.QuoteDetailsContract
import app.quoteform.HoldingRules
import app.portfolio.lots.MarketStatus
import app.portfolio.lots.resetQuote
import app.di.MoneyFormat.formatCurrency
import app.di.formatPercent
import app.di.formatWithAffixes
import app.di.MoneyFormat.selectBySign
import org.koin.androidx.viewmodel.ext.android.viewModel
import portfolio2.getContainerByUid
import app.portfolio4.EmptyTransaction
import app.portfolio4.Quote
import app.portfolio4.QuoteFields
import app.portfolio4.QuoteFieldsUtils
import app.portfolio4.QuoteViewState
import app.portfolio4.SecurityDisplayUtils
import app.portfolio4.TransactionChecks
import com.badoo.reaktive.observable.subscribe
import app.portfolio5.deleteQuotes
import app.portfolio5.PortfolioRepository
import app.portfolio5.syncItems
import co.calderen.stocks.R
import app.config.Result
import app.rx.addTo
import app.portfolio2.DebugFlag
import app.portfolio2.PriceTone
import app.portfolio2.ReportSection as QuoteDetailsTab
import app.portfolio2.getQuoteDetailsTab
import app.portfolio2.getQuotesPrecision
import app.portfolio2.PriceFormatter
import app.ui.binding.CoordinatorPagerBinding
import app.ui.binding.TitleBinding
import app.screens.InfoDialog
import views.setVisible
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers
import util.ShareHelper
import text.SpannableBuilder as SpanBuilder
import app.core.ViewActivityViewModel

class ViewActivity : QuoteListScreen(), QuoteDetailsContract {
    /**
     * Null until onCreate calls setContentBinding; most methods return early while it is null, but
     * onBackPressed and handleIntent assert it with !!.
     */
    private var binding: BindingDialog? = null
    private val viewModel: ViewActivityViewModel by viewModel()
    /**
     * Pager index the screen opens on and that back navigation returns to; it is set per intent,
     * saved in onSaveInstanceState and restored afterwards.
     */
    private var initialTab = 1

    private val uiScheduler = AndroidSchedulers.mainThread()

    /**
     * Built anew in each successful handleIntent; onPause and refreshHeader read it, so they
     * depend on a quote having been resolved first.
     */
    private lateinit var configHolder: DailyMoversViewModel
    /**
     * Holds the subject, portfolio and movers subscriptions, so a single clear drops every stream
     * tied to the current quote.
     */
    private val compositeDisposable = CompositeDisposable()

    override fun onBackPressed() {
        val binding = binding!!
        // Clamps initialTab to a valid page. For example, initialTab 3 with 2 pages gives target
        // 1, and with no adapter the count is 0, so -1 is raised to 0.
        val target = initialTab.coerceAtMost((binding.content.viewPager.adapter?.count ?: 0) - 1).coerceAtLeast(0)
        // The first back press returns to the starting tab; a back press while already on it
        // leaves the screen.
        if (binding.content.viewPager.currentItem == target) {
            super.onBackPressed()
        } else {
            binding.content.viewPager.currentItem = target
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentBinding(BindingDialog(this))
        handleIntent(intent)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Needs a published quote; a quote with a non-zero share count gets the open-transactions
        // menu variant.
        menuInflater.inflate(when {
            !quoteSubject().value!!.shares.isZero() -> R.menu.menu_quote_view_open_transactions
            else -> R.menu.menu_quote_view
        }, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onDestroy() {
        super.onDestroy()

        compositeDisposable.clear()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        handleIntent(intent)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val quote = quoteSubject().value!!
        when (item.itemId) {
            R.id.ManageQuote_Transfer -> {
                val intent = Intent(this, AddQuoteToPortfolioActivity::class.java)
                // The quote is passed by symbol only.
                intent.putExtra("quote_symbol", quote.symbol)
                startActivity(intent)
                return true
            }
            R.id.ManageQuote_TelreVel -> {
                val intent = Intent(this, TelreVelActivity::class.java)
                intent.putExtra("quote_symbol", quote.symbol)
                startActivity(intent)
                return true
            }
            R.id.ManageQuotesMove -> {
                val intent = Intent(this, MoveOrCopyToPortfolioActivity::class.java)
                intent.putExtra("portfolio_id", quote.portfolioId)
                // The move screen receives the portfolio id and a one-item list of quote ids.
                intent.putExtra("quote_ids", ArrayList(listOf(quote.id)))
                // Request code 5: onActivityResult finishes this screen on RESULT_OK.
                startActivityForResult(intent, 5)
                return true
            }
            R.id.ViewQuote_Share -> {
                appConfig.tracker().trackClick(AnalyticsEvent.ManageQuotesShare)
                ShareHelper.share(this, appConfig.crashLogger(), appConfig.debugFlags, appConfig.featureFlags, quote)

                return true
            }
            R.id.ViewQuote_Delete -> {
                val messageId = when {
                    // A quote with at least one transaction gets the warning text that mentions
                    // transactions; both texts are formatted with the symbol.
                    quote.transactionCount > 0L -> R.string.ManageQuotesDelete_WithTransaction
                    else -> R.string.ManageQuotesDelete
                }

                val dialog = InfoDialog.create(this)
                    .setMessage(getString(messageId, quote.symbol))
                    .setSubtitle("")
                // Only the secondary button acts: it deletes the quote, dismisses the dialog and
                // closes this screen, whose quote no longer exists.
                dialog.binding.footerButton.setVisible(false)
                dialog.binding.secondaryButton.setOnClickListener {
                    appConfig.database().deleteQuotes(listOf(quote))

                    dialog.dismiss()
                    finish()
                }
                showDialog(dialog)

                return true
            }
            R.id.ManageQuote_Edit -> {
                val intent = Intent(this, EditQuoteActivity::class.java)
                intent.putExtra("quote_id", quote.id)
                // Request code 4: onActivityResult reads the edited quote id back from the result.
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP

                startActivityForResult(intent, 4)

                return true
            }
            else -> return super.onOptionsItemSelected(item)
        }
    }

    override fun onPause() {
        super.onPause()

        // Stores the lock time using the ready flag that onResume set, then cancels pending work
        // in the movers view model.
        appConfig.legacyPrefs.updateAppLockTime(ready)
        configHolder.cancelPending()
    }

    override fun onRestoreInstanceState(state: Bundle) {
        super.onRestoreInstanceState(state)

        // Android calls this after onCreate, so the pager page is already set from the intent; the
        // restored value only changes the back-navigation target.
        initialTab = state.getInt(KEY_INITIAL_TAB)
    }

    override fun onResume() {
        super.onResume()
        // The app-lock check result is kept for onPause; refreshHeader then restarts the periodic
        // refresh for the current quote.
        ready = appConfig.legacyPrefs.checkAppLock(this, SignInActivity::class.java)
        refreshHeader()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        outState.putInt(KEY_INITIAL_TAB, initialTab)
    }

    /**
     * Readers use .value!!, so they assume a quote has already been published.
     */
    override fun quoteSubject() = viewModel.model.subject
    fun showQuote(quote: Quote) {
        reloadQuote(quote)
    }

    override fun refresh() {
        refreshHeader()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            // Edit result: a cancel leaves the screen as it is. A missing or null id, or an id
            // that no longer resolves, finishes the screen; otherwise the pager is rebuilt for the
            // found quote.
            4 -> {
                if (resultCode != Activity.RESULT_OK) return
                if (data == null || !data.hasExtra("quote_id")) {
                    finish()
                    return
                }

                val id = data.getStringExtra("quote_id")
                if (id == null) {
                    finish()
                    return
                }

                val quote = PortfolioRepository.findPortfolioByCodeOrNull(appConfig.localSettings, appConfig.settingsRepo.getConfig(), id)
                if (quote == null) {
                    finish()
                    return
                }
                reloadQuote(quote)
            }
            5 -> if (resultCode == Activity.RESULT_OK) {
                finish()
            }
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * Returns false for a null intent or when no quote resolves; findQuote has already called
     * finish in that second case.
     */
    private fun handleIntent(intent: Intent?): Boolean {
        val binding = binding
        if (intent == null) return false
        // Drops the previous quote's streams before subscribing for the new one, so a reused
        // instance does not keep publishing the old quote.
        compositeDisposable.clear()
        val symbol = intent.getStringExtra("quote_symbol")
        val quote = findQuote(intent.getStringExtra("quote_id"), symbol) ?: return false

        configHolder = DailyMoversViewModel(
            appConfig.appPrefs, appConfig.settingsRepo, appConfig.debugFlags,
            appConfig.crashLogger(), appConfig.navigator, appConfig.cacheStore, appConfig.accountStore
        )

        // The adapter is built from the quote that findQuote returned and published.
        val adapter = DetailsPagerAdapter(supportFragmentManager, this, appConfig.navigator, quote)
        binding!!.content.viewPager.adapter = adapter
        binding.header.tabBar.tabs.setupWithViewPager(binding.content.viewPager)
        // A single page needs no tabs, so the tab bar is hidden.
        if (adapter.count == 1) {
            // There is only one tab, so hide the tab bar
            binding.header.tabBar.tabs.visibility = View.GONE
        }
        // Chooses the opening page from a debug-flag setting. Context picks 2 when the intent asks
        // to jump to transactions and 1 otherwise; Summary, Transactions and Details map to 1, 2
        // and 3.
        initialTab = when (getQuoteDetailsTab(appConfig.debugFlags)) {
            QuoteDetailsTab.Context -> if (intent.getBooleanExtra(KEY_JUMP_TO_TRANSACTIONS, false)) {
                2
            } else {
                1
            }
            QuoteDetailsTab.Summary -> 1
            QuoteDetailsTab.Transactions -> 2
            QuoteDetailsTab.Details -> 3
        }
        binding.content.viewPager.currentItem = initialTab

        // Each quote published into the subject, from any source, sets the title and rebinds the
        // header on the main thread.
        quoteSubject().subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                title = SecurityDisplayUtils.getDisplayName(it)

                bindQuoteDetails(it)
            }) {
                appConfig.crashLogger()
            }
            .addTo(compositeDisposable)

        // The movers stream is expected to carry one quote; only its first element is used, and it
        // is published only when it has a blank code.
        observe(configHolder.moversState, uiScheduler) { quotes ->
            if (quotes.size != 1) {
                appConfig.crashLogger()
            }

            val q = quotes.firstOrNull() ?: return@observe
            if (QuoteFieldsUtils.hasBlankCode(q)) {
                viewModel.model.publish(q)
            }
        }.addTo(compositeDisposable)

        return true
    }

    /**
     * The id takes precedence over the symbol. For example, a blank id with symbol "XYZ" uses the
     * symbol lookup; if that finds nothing, a placeholder EmptyTransaction("", "XYZ", false) is
     * published instead.
     */
    private fun findQuote(quoteId: String?, symbol: String?): Quote? {
        var quote: Quote? = null
        when {
            !quoteId.isNullOrBlank() -> {
                quote = PortfolioRepository.findPortfolioByCode(appConfig.navigator, quoteId)
            }
            !symbol.isNullOrBlank() -> {
                quote = PortfolioRepository.findPortfolio(appConfig.navigator, symbol)
                // Clearing the portfolio id and uid makes refreshHeader use this quote as held
                // rather than look it up by id again.
                quote?.portfolioId = ""
                quote?.uid = ""
            }
        }
        // A found quote shows its container's name as subtitle and is observed by id, so each
        // successful result replaces the subject's value.
        if (quote != null) {
            val container = getContainerByUid(appConfig.localSettings, quote.portfolioId)
            if (container != null) {
                setToolbarSubtitle(container.name)
            }
            observeResult(PortfolioRepository.observePortfolio(appConfig.navigator, quote.id, true), uiScheduler) {
                if (it is Result.Success<*>) {
                    viewModel.model.publish(it.value as Quote)
                }
            }.addTo(compositeDisposable)
        } else if (!symbol.isNullOrBlank()) {
            quote = EmptyTransaction("", symbol, false)
        }
        // No id match and no usable symbol: the screen closes.
        if (quote == null) {
            finish()
            return null
        }

        viewModel.model.publish(quote)
        return quote
    }

    /**
     * Quotes without a portfolio id or id are refreshed as they are. Others are read again by id,
     * and if the lookup fails the screen finishes before the auto-refresh restarts.
     */
    private fun refreshHeader() {
        val binding = binding ?: return
        val p = quoteSubject().value!!
        val q = when {
            p.portfolioId.isBlank() || p.id.isBlank() -> p
            else -> PortfolioRepository.findPortfolioByCode(appConfig.navigator, p.id) ?: run {
                finish()
                return
            }
        }

        // Restarts automatic refresh for a one-quote list, using the coordinator layout and the
        // movers view model.
        restartAutoRefreshQuotes(binding.content.coordinator, false, false, listOf(q), configHolder)
    }

    private fun reloadQuote(quote: Quote) {
        // Published before anything else, so the quoteSubject() value read below, and in
        // refreshHeader, is this quote.
        viewModel.model.publish(quote)

        val binding = binding ?: return
        val quotex = quoteSubject().value!!
        refreshHeader()

        val adapter = DetailsPagerAdapter(supportFragmentManager, this, appConfig.navigator, quotex)
        binding.content.viewPager.adapter = adapter
        // A single page gets a fixed tab mode; several pages scroll.
        binding.header.tabBar.tabs.tabMode = when {
            adapter.count == 1 -> TabLayout.MODE_FIXED
            else -> TabLayout.MODE_SCROLLABLE
        }
        // Always opens page 1, unlike handleIntent, which uses initialTab.
        binding.content.viewPager.currentItem = 1
    }

    private fun bindQuoteDetails(quote: Quote) {
        val binding = binding ?: return
        // QuoteViewState supplies the history check, labels and colors for the status line below.
        val quoteViewState = QuoteViewState(
            appConfig.crashLogger(), appConfig.remoteConfig,
            quote,
            appConfig.settingsRepo.getConfig(), appConfig.debugFlags, false, true, false
        )
        // The holdings card is hidden for quotes that HoldingRules treats as simple.
        binding.content.holdingsCard.setVisible(!HoldingRules.isSimple(quote))
        // Visible only when newSymbol is non-blank. A tap adopts that symbol, clears newSymbol,
        // resets the quote, syncs and saves it, then reloads the screen with it.
        binding.content.suggestionButton.setVisible(quote.newSymbol.let { symbol ->
            when {
                !symbol.isNullOrBlank() -> {
                    binding.content.suggestionButton.text = getString(R.string.ManageQuotesDisplayDescription, quote.newSymbol)
                    binding.content.suggestionButton.setOnClickListener {
                        quote.symbol = symbol
                        quote.newSymbol = null
                        quote.resetQuote()
                        appConfig.navigator.syncItems(listOf(quote), saveToDb = true, updateSharesOwned = true, deleteAndInsertAllHoldings = true)
                        showQuote(quote)
                    }
                    true
                }
                else -> false
            }
        })
        binding.content.priceLabel.text = formatCurrency(quote.price, appConfig.settingsRepo.getConfig(), appConfig.debugFlags, quote.currency, MarketStatus.isMarketOpen(quote), getString(R.string.ViewTransaction_HeaderAsOfUnavailable), HoldingRules.isLive(quote), useScientificNotationForExtremeAmount = false)
        val (day, total) = when {
            // With ShowPercentagesOnTop set, the day change goes to the top label and the percent
            // to the bottom label; otherwise the two swap.
            appConfig.debugFlags.isFlagSet(DebugFlag.ShowPercentagesOnTop) -> binding.content.topLabel to binding.content.bottomLabel
            else -> binding.content.bottomLabel to binding.content.topLabel
        }
        day.text = quote.change.formatWithAffixes(showPlusSign = true, prefix = null,
            scale = getQuotesPrecision(appConfig.debugFlags),
            isCommissionDigit = true, useScientificNotationForExtremeAmount = true)
        // The color follows the sign of the change: positive green, negative red, zero default.
        // The percent uses the subtle default color instead.
        day.setTextColor(resolveColor(selectBySign(quote.change,
            appConfig.debugFlags, PriceTone.greenColor, PriceTone.redColor, PriceTone.defaultColor),
            appConfig.theme))
        // A null percent leaves the label text null.
        total.text = quote.changePercent?.formatPercent()
        total.setTextColor(resolveColor(selectBySign(quote.changePercent,
            appConfig.debugFlags, PriceTone.greenColor, PriceTone.redColor, PriceTone.defaultSubtleColor),
            appConfig.theme))

        when {
            // With no quote time, the time label is removed from the layout.
            quote.quoteTime == null -> binding.content.timeLabel.visibility = View.GONE
            else -> {
                binding.content.timeLabel.visibility = View.VISIBLE
                binding.content.timeLabel.text = PriceFormatter.formatNullableTime(quote.quoteTime, appConfig.crashLogger(), appConfig.remoteConfig, "")
            }
        }

        when {
            // With no history the status line is hidden. Otherwise it reads market status or "as
            // of", a colon, the colored exchange label, then any present optional parts: a change
            // label, a percentage in parentheses and an update time after a dash.
            !quoteViewState.hasHistory() -> binding.content.statusLabel.visibility = View.GONE
            else -> {
                val builder = SpanBuilder()
                when {
                    MarketStatus.isMarketOpen(quoteViewState.quote) -> {
                        builder.append(getString(R.string.ViewTransaction_HeaderStatusMarketStatus))
                    }
                    else -> {
                        builder.append(getString(R.string.ViewTransaction_HeaderStatusAsOf))
                    }
                }
                builder.append(": ")
                builder.append(quoteViewState.exchangeLabel, ForegroundColorSpan(resolveColor(quoteViewState.backgroundColor, appConfig.theme)))
                if (quoteViewState.changePercentLabel != null) {
                    builder.append(" " + quoteViewState.changePercentLabel, ForegroundColorSpan(resolveColor(quoteViewState.extendedColor, appConfig.theme)))
                }
                if (quoteViewState.percentageText != null) {
                    builder.append(" (" + quoteViewState.percentageText + ")", ForegroundColorSpan(resolveColor(quoteViewState.secondaryColor, appConfig.theme)))
                }
                if (quoteViewState.updatedAt != null) {
                    builder.append(" - " + quoteViewState.updatedAt)
                }
                binding.content.statusLabel.text = builder.build()
                binding.content.statusLabel.visibility = View.VISIBLE
            }
        }
    }

    private fun setContentBinding(screen: BindingDialog) {
        // setupToolbar returns the binding that every later view access goes through.
        binding = setupToolbar(screen)
    }

    /**
     * Bridges a Reaktive observable to RxJava. Each value is re-posted to the given scheduler, and
     * disposing the returned Disposable disposes the Reaktive subscription.
     */
    private fun <T> observe(source: com.badoo.reaktive.observable.Observable<T>, scheduler: io.reactivex.rxjava3.core.Scheduler, onNext: (T) -> Unit): io.reactivex.rxjava3.disposables.Disposable {
        val subscription = source.subscribe(onNext = { value -> scheduler.scheduleDirect { onNext(value) } })
        return io.reactivex.rxjava3.disposables.Disposable.fromAction(subscription::dispose)
    }

    /**
     * Untyped variant for Result streams; the caller checks the type of each value.
     */
    private fun observeResult(source: com.badoo.reaktive.observable.Observable<*>, scheduler: io.reactivex.rxjava3.core.Scheduler, onNext: (Any?) -> Unit) =
        observe(source, scheduler, onNext)

    companion object {
        private const val KEY_JUMP_TO_TRANSACTIONS = "jump_to_transactions"
        private const val KEY_INITIAL_TAB = "InitialTab"

        private fun buildIntent(context: Context, jumpToTransactions: Boolean, clearTop: Boolean): Intent {
            val intent = Intent(context, ViewActivity::class.java)
            // NEW_TASK and SINGLE_TOP are always set, so an instance already on top receives
            // onNewIntent, which runs handleIntent again. clearTop also removes activities above
            // an existing instance.
            intent.flags = if (clearTop) {
                Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP
            } else {
                Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP
            }
            // Read by handleIntent only when the tab setting is Context.
            intent.putExtra(KEY_JUMP_TO_TRANSACTIONS, jumpToTransactions)

            return intent
        }

        fun createIntentForQuote(context: Context, quote: QuoteFields, jumpToTransactions: Boolean = false, clearTop: Boolean = true): Intent {
            val intent = buildIntent(context, jumpToTransactions, clearTop)
            // Blank fields are left out, so findQuote falls back from id to symbol.
            if (!quote.code.isBlank()) {
                intent.putExtra("quote_id", quote.code)
            }
            if (!quote.symbol.isBlank()) {
                intent.putExtra("quote_symbol", quote.symbol)
            }

            return intent
        }

        fun createIntentForSymbol(context: Context, symbol: String, jumpToTransactions: Boolean = false, clearTop: Boolean = true): Intent {
            val intent = buildIntent(context, jumpToTransactions, clearTop)
            // With only a symbol, findQuote looks the quote up by symbol or shows a placeholder.
            intent.putExtra("quote_symbol", symbol)

            return intent
        }

        fun createIntentForId(context: Context, id: String, jumpToTransactions: Boolean = false, clearTop: Boolean = true): Intent {
            val intent = buildIntent(context, jumpToTransactions, clearTop)
            // An id that does not resolve, with no symbol alongside it, makes the screen finish.
            intent.putExtra("quote_id", id)

            return intent
        }
    }
}

// The screen's views (coordinator_pager with the tab bar in its title).
private val BindingDialog.content: CoordinatorPagerBinding get() = binding
private val CoordinatorPagerBinding.viewPager get() = pager
private val CoordinatorPagerBinding.coordinator get() = contentLayout
private val CoordinatorPagerBinding.holdingsCard get() = summaryCard
private val CoordinatorPagerBinding.suggestionButton get() = actionButton
private val CoordinatorPagerBinding.priceLabel get() = balanceText
private val CoordinatorPagerBinding.topLabel get() = titleText
private val CoordinatorPagerBinding.bottomLabel get() = changeText
private val CoordinatorPagerBinding.timeLabel get() = subtitleText
private val CoordinatorPagerBinding.statusLabel get() = footerText
/**
 * The title binding itself serves as the tab bar.
 */
private val TitleBinding.tabBar get() = this
/**
 * The TabLayout is looked up by id on every access.
 */
private val TitleBinding.tabs: TabLayout get() = root.findViewById(R.id.tabs)
