/*
 * Lets the user pick another portfolio and moves the given holdings and quotes into it. onCreate
 * reads the current portfolio id and optional holding and quote id arrays from the launching
 * intent, then lists every portfolio through PortfolioAdapter, which calls back
 * onPortfolioSelected. moveToPortfolio copies or reuses each quote in the target portfolio on an
 * IO thread and repoints the holdings to those quotes. It then saves the resulting quotes and
 * finishes with RESULT_OK on the main thread. Choosing the current portfolio finishes with
 * RESULT_CANCELED and changes nothing.
 */
package co.calderen.stocks.ui.screens.select_portfolio

import android.app.Activity
import android.app.ProgressDialog
import android.content.Context
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import co.calderen.finance.data.local.models.Holding
import co.calderen.finance.data.local.models.Quote
import co.calderen.finance.data.local.models.portfolioId
import co.calderen.stocks.AppComponent
import co.calderen.stocks.R
import co.calderen.stocks.common.base.BaseActivity
import co.calderen.stocks.data.local.content_providers.HoldingsContentProvider
import co.calderen.stocks.data.local.content_providers.PortfoliosContentProvider
import co.calderen.stocks.data.local.content_providers.QuotesContentProvider
import co.calderen.stocks.decorations.SpacingItemDecoration
import co.calderen.stocks.ui.common.SignInActivity
import co.calderen.stocks.ui.screens.select_portfolio.PortfolioAdapter.PortfolioSelectListener
import common.core.android.theme.ThemeStyle
import common.core.android.util.ViewUtils
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import shared.finance.core.data.repository.Repository
import shared.finance.models.local.entities.HoldingItem
import shared.finance.models.local.entities.Portfolio
import java.util.ArrayList
import kotlin.math.roundToInt

class SelectPortfolioActivity : BaseActivity(), PortfolioSelectListener {

    /**
     * Null when the launching intent had no matching extra, in which case the related pass in
     * moveToPortfolio is skipped.
     */
    private var holdingIds: LongArray? = null
    private var quoteIds: LongArray? = null
    /**
     * Stays 0 until onCreate, then becomes the intent value, or -1 when the extra is absent.
     */
    private var portfolioId: Long = 0

    override fun onCreate(bundle: Bundle?) {
        AppComponent.get(this).inject(this)

        // The theme is applied before super.onCreate and setContentView, the point by which an
        // activity's theme has to be in place for inflation.
        applyTheme(ThemeStyle.Translucent)
        super.onCreate(bundle)
        setContentView(R.layout.activity_select_portfolio)
        val recyclerView = findViewById<RecyclerView>(R.id.recyclerView)
        setupToolbar()

        val intent = intent
        portfolioId = intent.getLongExtra("portfolio_id", -1L)
        holdingIds = intent.getLongArrayExtra("holding_ids")
        quoteIds = intent.getLongArrayExtra("quote_ids")

        val portfolios: List<Portfolio> = PortfoliosContentProvider.getPortfolios(this)

        recyclerView.setHasFixedSize(true)

        val layoutManager = LinearLayoutManager(this)
        layoutManager.orientation = RecyclerView.VERTICAL
        recyclerView.layoutManager = layoutManager

        // The adapter gets the current portfolio id along with the full list and reports choices
        // back to this activity as its PortfolioSelectListener.
        val portfolioAdapter = PortfolioAdapter(this, portfolios, portfolioId)
        recyclerView.adapter = portfolioAdapter

        val spacing = resources.getDimension(R.dimen.recycler_view_inner_margins).roundToInt()
        recyclerView.addItemDecoration(SpacingItemDecoration(spacing))
    }

    override fun onPause() {
        super.onPause()

        // Pairs with the register in onResume, so the subscription only gets navigation events
        // while this screen is in the foreground.
        navigator.unregister(subscription)
    }

    override fun onResume() {
        super.onResume()

        navigator.register(subscription)
        startNavigation(navigator.intentFor(this, SignInActivity::class.java))
    }

    private fun moveToPortfolio(portfolio: Portfolio) {
        // The same portfolio as the current one ends the screen as cancelled, before any dialog or
        // background work starts.
        if (portfolio.portfolioId == portfolioId) {
            setResult(Activity.RESULT_CANCELED)
            finish()
            return
        }

        val progressDialog = ProgressDialog(this)
        // Not cancelable, so the dialog stays up until onError or onComplete dismisses it.
        progressDialog.setCancelable(false)
        progressDialog.setMessage(getString(R.string.portfolio_movingToPortfolio))
        progressDialog.show()

        // fromCallable runs the whole block once on an IO thread, then emits its single value and
        // completes, and both are delivered on the main thread.
        Observable
            .fromCallable {
                // Collects the id of each target-portfolio quote found or created; the same id can
                // be added twice if it is reached through both passes.
                val quoteIdsCopy = ArrayList<Long>()
                var quoteId: Long
                // First pass: for each holding, find or create its quote in the target portfolio
                // and point that holding at it.
                if (holdingIds != null) {
                    for (holdingId in holdingIds!!) {
                        val holding = HoldingsContentProvider.getHolding(this, holdingId)
                        if (holding != null) {
                            // Create a copy of the quote in the new portfolio
                            quoteId = copyQuoteToPortfolio(this, holding.quoteId, portfolio)
                            // -1 means the quote could not be read or already belongs to the
                            // target portfolio, and then the holding is left as it was.
                            if (quoteId != -1L) {
                                quoteIdsCopy.add(quoteId)
                                updateHoldingQuoteId(this, repository, holding, quoteId)
                            }
                        }
                    }
                }

                // Second pass: for each quote, find or create its target-portfolio counterpart and
                // repoint every holding of the original quote to it.
                if (quoteIds != null) {
                    for (qId in quoteIds!!) {
                        val quote = QuotesContentProvider.getQuote(this, qId)
                        if (quote != null) {
                            // Create a copy of the quote in the new portfolio
                            quoteId = copyQuoteToPortfolio(this, qId, portfolio)
                            if (quoteId != -1L) {
                                quoteIdsCopy.add(quoteId)
                                val holdings = HoldingsContentProvider.getHoldingsByQuote(this, qId)
                                for (holding in holdings) {
                                    updateHoldingQuoteId(this, repository, holding, quoteId)
                                }

                                // Saves the original quote object as it was read at the start of
                                // this iteration.
                                repository.saveQuotes(listOf(quote), true)
                            }
                        }
                    }
                }

                // Each copied quote is read back from the provider, so an entry stays null if that
                // read returns nothing, and the array is spread into the saveQuotes vararg.
                val quotes: Array<Quote?> = arrayOfNulls(quoteIdsCopy.size)
                for ((index, id) in quoteIdsCopy.withIndex()) {
                    quotes[index] = QuotesContentProvider.getQuote(this, id)
                }
                QuotesContentProvider.saveQuotes(
                    this,
                    account,
                    session,
                    repository,
                    false,
                    *quotes
                )
                // The block only ever yields true; any exception thrown above reaches onError
                // instead.
                true
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<Boolean> {
                override fun onSubscribe(d: Disposable) {
                }

                override fun onNext(result: Boolean) {
                    handleResult(result)
                }

                // On failure the dialog is dismissed but the activity stays open, so the user can
                // choose again.
                override fun onError(e: Throwable) {
                    u.a.a.b(e, "select")
                    ViewUtils.showError(
                        this@SelectPortfolioActivity,
                        getString(R.string.portfolio_couldNotMoveToPortfolio),
                        null
                    )
                    progressDialog.dismiss()
                }

                // Runs after the single true value, so a successful move closes the screen with
                // RESULT_OK.
                override fun onComplete() {
                    progressDialog.dismiss()
                    setResult(Activity.RESULT_OK)
                    finish()
                }

                private fun handleResult(result: Boolean) {
                }
            })
    }

    override fun onPortfolioSelected(portfolio: Portfolio) {
        moveToPortfolio(portfolio)
    }

    /**
     * Returns the id of the given quote's counterpart in the target portfolio, or -1 if the quote
     * cannot be read or already belongs to the target. If the target already holds a quote with
     * the same shared symbol, exchange and data source, that quote's id is returned. Otherwise a
     * copy whose portfolioId is set to the target is inserted through getOrInsertQuoteId and its
     * id is returned. For example, quote 7 in portfolio 1 moved to portfolio 2 with no match
     * yields the new row's id.
     */
    private fun copyQuoteToPortfolio(
        context: Context,
        quoteId: Long,
        portfolio: Portfolio
    ): Long {
        var copy = -1L

        // let is inline, so the return inside it leaves copyQuoteToPortfolio itself with -1.
        QuotesContentProvider.getQuote(context, quoteId)?.let { existingQuote ->
            if (existingQuote.portfolioId == portfolio.portfolioId) {
                // Quote already exists in portfolio
                return copy
            }

            val targetQuote = QuotesContentProvider.getQuote(
                context,
                portfolio.portfolioId,
                existingQuote.sharedSymbol,
                existingQuote.sharedExchange,
                existingQuote.sharedDataSource
            )
            if (targetQuote == null) {
                // Create copy of symbol in target portfolio
                copy = QuotesContentProvider.getOrInsertQuoteId(
                    context,
                    existingQuote.copy().apply {
                        portfolioId = portfolio.portfolioId
                    },
                    true
                )
            } else {
                // Point holdings to existing symbol in new portfolio
                copy = targetQuote.id
            }
        }

        return copy
    }

    /**
     * Points the holding at the new quote, updating its row, and saves it through the repository;
     * the cast fails for any HoldingItem that is not a Holding.
     */
    private fun updateHoldingQuoteId(
        context: Context,
        repository: Repository,
        holding: HoldingItem,
        quoteId: Long
    ) {
        // Update the holding so that it points to the new quote id.
        HoldingsContentProvider.updateHoldings(
            context,
            listOf((holding as Holding).apply {
                // apply changes the holding object in place, so the holding handed to saveHoldings
                // below already carries the new quoteId.
                this.quoteId = quoteId
            })
        )
        repository.saveHoldings(listOf(holding), true)
    }
}
