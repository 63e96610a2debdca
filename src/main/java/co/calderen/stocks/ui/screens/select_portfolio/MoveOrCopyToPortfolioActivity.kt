/*
 * Moves or copies selected holdings or quotes from one portfolio into another that the user picks.
 * onCreate reads the source portfolio id and the optional lists of holding and quote ids, then
 * lists all portfolios and passes the source id to the adapter. When a portfolio is picked, the
 * switch in SwitchListHolder chooses between copy and move. The activity logs the counts, gets a
 * dto from asMoversFlow on the IO scheduler, and moves or copies the items. For a move it also
 * fetches each moved quote again with the dto's token, then finishes with RESULT_OK. Errors go to
 * ErrorHandler first and fall back to a message dialog only when it does not handle them.
 */
package co.calderen.stocks.ui.screens.select_portfolio

import android.app.ProgressDialog
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import activity.BaseActivity
import app.portfolio.SyncApi
import app.portfolio.asMoversFlow
import co.calderen.shared.sqldelight.data.models.PortfolioCalcContainer
import co.calderen.stocks.ui.common.SignInActivity
import app.portfolio.AnalyticsEvent
import decoration.SpacingItemDecoration
import app.ui.util.ContextUtils
import errors.ErrorHandler
import com.badoo.reaktive.single.Single
import com.badoo.reaktive.single.flatMap
import com.badoo.reaktive.single.observeOn
import com.badoo.reaktive.single.singleOf
import com.badoo.reaktive.single.subscribe
import com.badoo.reaktive.single.zip
import com.badoo.reaktive.scheduler.mainScheduler
import com.badoo.reaktive.scheduler.ioScheduler
import com.badoo.reaktive.single.subscribeOn
import portfoliolist.PortfolioAdapter
import app.ui.list.SwitchListHolder
import portfolio2.moveItems
import portfolio2.observeContainers
import co.calderen.stocks.R
import app.portfolio2.getMenuPortfolioSort
import com.badoo.reaktive.observable.firstOrError
import com.badoo.reaktive.single.blockingGet
import kotlin.math.roundToInt

class MoveOrCopyToPortfolioActivity : BaseActivity(),
        PortfolioAdapter.Listener {
    /**
     * Source portfolio id; picking this same portfolio cancels instead of moving.
     */
    private var portfolioId = ""
    /**
     * Either list is null when its extra is absent; both go to moveItems as they are.
     */
    private var holdingIds: List<String>? = null
    private var quoteIds: List<String>? = null
    override fun onPortfolioSelected(container: PortfolioCalcContainer) {
        // The selection is ignored when no current holder is present, since the copy switch lives
        // in it.
        val binding = currentDisposable() as SwitchListHolder? ?: return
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
        // Checked means copy, so the source keeps its items; unchecked means move.
        val isCopy = binding.switchView.isChecked

        val holdingIds = this.holdingIds
        // Each non-null list is tracked as its own event, with its size as "count", so 3 holdings
        // and 2 quotes log both events.
        if (holdingIds != null) {
            // portfolios
            appConfig.tracker().trackWithParams(AnalyticsEvent.ManageTransactionsMove, arrayOf(Pair("count", holdingIds.size.toString())), "")
        }
        val quoteIds = this.quoteIds
        if (quoteIds != null) {
            // quotes
            appConfig.tracker().trackWithParams(AnalyticsEvent.ManageQuotesMove, arrayOf(Pair("count", quoteIds.size.toString())), "")
        }
        asMoversFlow(appConfig.shared.server).subscribeOn(ioScheduler)
                .flatMap { dto ->
                    val pid = dto.token
                    // Runs on the IO scheduler once the dto arrives, before any quote is fetched
                    // again.
                    moveItems(appConfig.navigator, container, quoteIds, holdingIds, isCopy)
                    if(isCopy) {
                        return@flatMap singleOf(Unit)
                    } else {
                        // Quotes are fetched again only for a move that has at least one quote id
                        // and a non-blank token; every other case completes at once with Unit.
                        if(!quoteIds.isNullOrEmpty() && !pid.isBlank()) {
                            val list = ArrayList<Single<*>>()
                            quoteIds.forEach { code ->
                                list.add(SyncApi.fetchQuote(appConfig.cacheStore, pid, code))
                            }
                            // zip waits for every fetch, and one failed fetch fails the whole
                            // chain and reaches onError.
                            return@flatMap list.zip { Unit }
                        } else {
                            return@flatMap singleOf(Unit)
                        }
                    }
                }
                .observeOn(mainScheduler)
                .subscribe(onSuccess = {
                    progressDialog.dismiss()
                    setResult(RESULT_OK)
                    finish()
                }
            , onError = { error: Throwable ->
                val errorHandled = ErrorHandler.handle(error, this)
                if(!errorHandled) {
                    // resolve the logger
                    appConfig.crashLogger()
                    // Shown only when ErrorHandler reports that it did not handle the error; the
                    // progress dialog is dismissed in both cases.
                    ContextUtils.createMessageDialog(
                        this,
                        getString(R.string.move_error) + " (Error: " + error.message + ")",
                        null
                    )
                }
                progressDialog.dismiss()
            })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val holder = setupToolbar(SwitchListHolder(this, R.layout.activity_move_or_copy_to_portfolio))
        // Without "portfolio_id" the activity finishes before any list is built.
        val portfolioId = intent.getStringExtra("portfolio_id") ?: run {
            finish()
            return
        }
        this.portfolioId = portfolioId
        holdingIds = intent.getStringArrayListExtra("holding_ids")
        quoteIds = intent.getStringArrayListExtra("quote_ids")
        // Blocks for the first emitted portfolio list, so the adapter can be built synchronously.
        val portfolios = observeContainers(appConfig.navigator,
                getMenuPortfolioSort(appConfig.debugFlags),
                false)
                .firstOrError().blockingGet() as List<PortfolioCalcContainer>
        holder.recyclerView.setHasFixedSize(true)
        val linearLayoutManager = LinearLayoutManager(this)
        linearLayoutManager.orientation = LinearLayoutManager.VERTICAL
        holder.recyclerView.setLayoutManager(linearLayoutManager)

        // The source id is passed to the adapter together with the list.
        val portfolioAdapter: PortfolioAdapter = PortfolioAdapter(this, portfolios, portfolioId)
        holder.recyclerView.setAdapter(portfolioAdapter)
        val spacing: Int = resources.getDimension(R.dimen.card_spacing).roundToInt()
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
}
