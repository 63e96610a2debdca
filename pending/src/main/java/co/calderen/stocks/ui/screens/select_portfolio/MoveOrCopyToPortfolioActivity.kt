package co.calderen.stocks.ui.screens.select_portfolio

import android.app.ProgressDialog
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import activity.BaseActivity
import batch.BatchCalls
import co.calderen.shared.sqldelight.data.models.PortfolioCalcContainer
import co.calderen.stocks.ui.common.SignInActivity
import app.portfolio.AnalyticsEvent
import core.MoveRequests
import decoration.SpacingItemDecoration
import app.ui.util.ContextUtils
import errors.ErrorHandler
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import portfoliolist.PortfolioAdapter
import app.ui.list.SwitchListHolder
import portfolio2.PortfolioMover
import portfolio2.PortfolioQueries
import reactive.RxHelpers
import reactive.SingleConverter
import res.R
import results.ResultMapper
import rx.addTo
import settings.getMenuPortfolioSort
import kotlin.math.roundToInt

/**
 * Moves or copies holdings and quotes from one portfolio to another; the switch chooses copy.
 */
class MoveOrCopyToPortfolioActivity : BaseActivity(),
        PortfolioAdapter.Listener {
    private var portfolioId = ""
    private var holdingIds: List<String>? = null
    private var quoteIds: List<String>? = null
    override fun onPortfolioSelected(container: PortfolioCalcContainer) {
        // If the bound holder is not a SwitchListHolder, the selection is ignored.
        val binding = disposable as SwitchListHolder? ?: return
        // Choosing the source portfolio itself does nothing and returns RESULT_CANCELED.
        if(container.uid == portfolioId) {
            // nothing to do
            setResult(RESULT_CANCELED)
            finish()
            return
        }
        val progressDialog = ProgressDialog(this)
        progressDialog.setCancelable(false)
        progressDialog.setMessage(getString(R.string.move_progress))
        progressDialog.show()
        val isCopy = binding.switchView.isChecked

        val holdingIds = this.holdingIds
        // Either id list may be null; each event is logged only when its list was passed in.
        if (holdingIds != null) {
            // portfolios
            appConfig.analytics.logEvent(AnalyticsEvent.ManageTransactionsMove, Pair("count", holdingIds.size.toString()))
        }
        val quoteIds = this.quoteIds
        if (quoteIds != null) {
            // quotes
            appConfig.analytics.logEvent(AnalyticsEvent.ManageQuotesMove, Pair("count", quoteIds.size.toString()))
        }
        appConfig.session.loadId()
                .flatMap { pid: String ->
                    PortfolioMover.moveItems(appConfig.database, container, quoteIds, holdingIds, isCopy)
                    if(isCopy) {
                        // Copies stay local: no remote request is made.
                        return@flatMap Single.just(Unit)
                    } else {
                        // Remote move requests are sent only when there are quote ids and the
                        // session id is not blank; otherwise the local move alone is the result.
                        if(!quoteIds.isNullOrEmpty() && !pid.isBlank()) {
                            val list = ArrayList<Any>()
                            quoteIds.forEach { code ->
                                list.add(MoveRequests.prepareMove(appConfig.client, pid, code))
                            }
                            // One request per quote code, combined into a single batch so success
                            // means every request succeeded.
                            return@flatMap SingleConverter.toSingle(ResultMapper.unwrap(BatchCalls.combine(list)))
                        } else {
                            return@flatMap Single.just(Unit)
                        }
                    }
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    progressDialog.dismiss()
                    setResult(RESULT_OK)
                    finish()
                }
            ) { error: Throwable ->
                val errorHandled = ErrorHandler.handle(error, this)
                if(!errorHandled) {
                    // resolve the logger
                    appConfig.logger
                    ContextUtils.createMessageDialog(
                        this,
                        getString(R.string.move_error) + " (Error: " + error.message + ")",
                        null
                    )
                }
                progressDialog.dismiss()
            }
                .addTo(disposables)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val holder = attachBinding(SwitchListHolder(this, R.layout.activity_move_or_copy_to_portfolio))
        // Without a source portfolio id there is nothing to move from, so the activity closes.
        val portfolioId = intent.getStringExtra("portfolio_id") ?: run {
            finish()
            return
        }
        this.portfolioId = portfolioId
        holdingIds = intent.getStringArrayListExtra("holding_ids")
        quoteIds = intent.getStringArrayListExtra("quote_ids")
        val portfolios = RxHelpers.toObservable(PortfolioQueries.observeContainers(appConfig.database,
                getMenuPortfolioSort(appConfig.settings),
                false))
                .take(1).blockingFirst()
        holder.recyclerView.setHasFixedSize(true)
        val linearLayoutManager = LinearLayoutManager(this)
        linearLayoutManager.orientation = LinearLayoutManager.VERTICAL
        holder.recyclerView.setLayoutManager(linearLayoutManager)

        // The source portfolio id is passed to the adapter along with the list.
        val portfolioAdapter: PortfolioAdapter = PortfolioAdapter(this, portfolios, portfolioId)
        holder.recyclerView.setAdapter(portfolioAdapter)
        val spacing: Int = resources.getDimension(R.dimen.card_spacing).roundToInt()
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
}
