package co.calderen.stocks.ui.screens.select_portfolio

import android.app.ProgressDialog
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import activity.BaseActivity
import co.calderen.shared.sqldelight.data.models.PortfolioCalcContainer
import co.calderen.stocks.ui.common.SignInActivity
import decoration.SpacingItemDecoration
import app.ui.util.ContextUtils
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import logging.AppLogger
import app.util.KoinComponent
import org.koin.core.component.inject
import portfoliolist.PortfolioAdapter
import app.ui.list.RecyclerHolder
import portfolio2.PortfolioQueries
import app.portfolio4.EmptyTransaction
import reactive.RxHelpers
import repository.upsertPortfolio
import res.R
import rx.addTo
import settings.getMenuPortfolioSort
import kotlin.math.roundToInt

/**
 * Adds the symbol from the intent as a new entry in the portfolio the user taps.
 */
class AddQuoteToPortfolioActivity : BaseActivity(),
        PortfolioAdapter.Listener, KoinComponent {
    private lateinit var symbol: String

    override fun onPortfolioSelected(container: PortfolioCalcContainer) {
        // The dialog cannot be cancelled, so the user waits for the insert to finish or fail
        // before leaving.
        val progressDialog = ProgressDialog(this)
        progressDialog.setCancelable(false)
        progressDialog.setMessage(getString(R.string.add_quote_progress))
        progressDialog.show()

        // The database upsert runs on the io scheduler; the result is handled on the main thread.
        Observable.fromCallable {
            val quote = EmptyTransaction(
                    container.uid,
                    symbol,
                    false
            )
            appConfig
                    .database
                    .upsertPortfolio(
                            quote,
                            true)
            quote
        }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { quote: EmptyTransaction ->
                            appConfig.repository.save(quote)
                            appConfig.tracker.track()
                            progressDialog.dismiss()
                            setResult(RESULT_OK)
                            finish()
                        },
                        { error: Throwable ->
                            // resolve the injected logger
                            portfolio
                            // The error dialog includes the throwable's message so the cause is
                            // visible to the user.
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
        val holder = attachBinding(RecyclerHolder(this, R.layout.activity_add_quote_to_portfolio))

        val symbol: String? = intent.getStringExtra("quote_symbol")
        // A null or blank symbol closes the activity, since there would be nothing to add.
        if(symbol == null || symbol.isBlank()) {
            finish()
            return
        }
        this.symbol = symbol
        // Reads just the first emission of portfolio containers, blocking the main thread until it
        // arrives.
        val portfolios = RxHelpers.toObservable(PortfolioQueries.observeContainers(appConfig.database,
                getMenuPortfolioSort(appConfig.settings),
                false))
                .take(1)
                .blockingFirst()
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
        appConfig.legacyPrefs.updateAppLockTime(isReady)
    }

    override fun onResume() {
        super.onResume()
        val showLock = appConfig.legacyPrefs.checkAppLock(this, SignInActivity::class.java)
        isReady = showLock
    }

    /**
     * Resolved lazily through Koin; it is first touched in the error handler.
     */
    private val portfolio: AppLogger by inject()

  companion object
}
