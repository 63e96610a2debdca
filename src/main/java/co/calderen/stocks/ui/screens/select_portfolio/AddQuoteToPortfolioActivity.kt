/*
 * Lets the user pick a portfolio that a market quote for a given symbol is added to. onCreate
 * needs a non-blank "quote_symbol" extra, loads the current portfolio list synchronously and shows
 * it through PortfolioAdapter with this activity as listener. Picking a portfolio upserts a new
 * EmptyTransaction for the symbol on an IO thread behind a progress dialog. Back on the main
 * thread it starts a sync, records an analytics click and finishes with RESULT_OK. On failure it
 * shows an error dialog and stays open.
 */
package co.calderen.stocks.ui.screens.select_portfolio

import android.app.ProgressDialog
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import activity.BaseActivity
import co.calderen.shared.sqldelight.data.models.PortfolioCalcContainer
import co.calderen.stocks.ui.common.SignInActivity
import decoration.SpacingItemDecoration
import app.ui.util.ContextUtils
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import logging.AppLogger
import app.util.KoinComponent
import org.koin.core.component.inject
import portfoliolist.PortfolioAdapter
import app.ui.list.RecyclerHolder
import portfolio2.observeContainers
import app.portfolio4.EmptyTransaction
import app.portfolio.AnalyticsEvent
import app.portfolio5.PortfolioSync
import co.calderen.stocks.R
import app.rx.addTo
import app.portfolio2.getMenuPortfolioSort
import com.badoo.reaktive.observable.firstOrError
import com.badoo.reaktive.single.blockingGet
import kotlin.math.roundToInt

class AddQuoteToPortfolioActivity : BaseActivity(),
        PortfolioAdapter.Listener, KoinComponent {
    /**
     * Set in onCreate before any portfolio can be picked; without the extra the activity finishes
     * first.
     */
    private lateinit var symbol: String

    override fun onPortfolioSelected(container: PortfolioCalcContainer) {
        val progressDialog = ProgressDialog(this)
        // Not cancelable, so the user cannot leave or pick again while the upsert runs.
        progressDialog.setCancelable(false)
        progressDialog.setMessage(getString(R.string.add_quote_progress))
        progressDialog.show()

        Observable.fromCallable {
            // The transaction only links the chosen portfolio's uid with the symbol.
            val quote = EmptyTransaction(
                    container.uid,
                    symbol,
                    false
            )
            // Runs inside fromCallable, so any exception thrown here arrives in the error callback
            // below.
            PortfolioSync
                    .upsertPortfolio(
                            appConfig.navigator, quote,
                            true)
            quote
        }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { quote: EmptyTransaction ->
                            appConfig.sync.sync()
                            appConfig.tracker().trackClick(AnalyticsEvent.ManageQuotesAddMarketQuote)
                            progressDialog.dismiss()
                            setResult(RESULT_OK)
                            finish()
                        },
                        { error: Throwable ->
                            // resolve the injected logger
                            portfolio
                            ContextUtils.createMessageDialog(
                                    this,
                                    getString(R.string.add_quote_error) + " (Error: " + error.message + ")",
                                    null
                            )
                            progressDialog.dismiss()
                        })
                .addTo(disposables)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val holder = setupToolbar(RecyclerHolder(this, R.layout.activity_add_quote_to_portfolio))

        val symbol: String? = intent.getStringExtra("quote_symbol")
        if(symbol == null || symbol.isBlank()) {
            finish()
            return
        }
        this.symbol = symbol
        // firstOrError with blockingGet waits for the first emitted list, so the adapter is filled
        // before the screen shows.
        val portfolios = observeContainers(appConfig.navigator,
                getMenuPortfolioSort(appConfig.debugFlags),
                false)
                .firstOrError()
                .blockingGet() as List<PortfolioCalcContainer>
        holder.recyclerView.setHasFixedSize(true)
        val linearLayoutManager = LinearLayoutManager(this)
        linearLayoutManager.orientation = LinearLayoutManager.VERTICAL
        holder.recyclerView.layoutManager = linearLayoutManager
        val portfolioAdapter = PortfolioAdapter(
            this,
                portfolios)
        holder.recyclerView.adapter = portfolioAdapter
        val spacing = resources.getDimension(R.dimen.card_spacing).roundToInt()
        holder.recyclerView.addItemDecoration(SpacingItemDecoration(spacing))
    }

    override fun onPause() {
        super.onPause()
        appConfig.legacyPrefs.updateAppLockTime(ready)
    }

    override fun onResume() {
        super.onResume()
        val showLock = appConfig.legacyPrefs.checkAppLock(this, SignInActivity::class.java)
        ready = showLock
    }

    /**
     * Resolved lazily from Koin on first access.
     */
    private val portfolio: AppLogger by inject()

  companion object
}
