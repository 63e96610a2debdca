/*
 * Shows the alert list in the screen's RecyclerView and turns clicks into ManageAlertsContract
 * events. Each model passes through a composite renderer, whose one observer rebuilds the rows
 * only when the alert list differs from the previous one. The rebuild runs on the computation
 * scheduler and diffs against the adapter's current items, then swaps the items in on the main
 * thread. The rows are a BindLabelAction, one PriceAlertItem per alert and a BindValueAction; a
 * row's action button reaches onAlertSelected through a weak reference.
 */
package app.alerts.ui

import adapter.CollapseHelper
import com.mikepenz.fastadapter.adapters.FastItemAdapter
import alerts.AlertItem
import alerts.ManageAlertsContract
import android.content.Context
import android.view.View
import androidx.recyclerview.widget.DiffUtil
import com.google.firebase.messaging.FirebaseMessaging
import app.portfolio.Tracker
import app.portfolio.SharedAppDependencies
import app.ui.binding.DragSortListBinding
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import com.mikepenz.fastadapter.IAdapter
import com.mikepenz.fastadapter.GenericItem
import app.chart.bind.ItemDiffCallback
import app.chart.bind.RecyclerViewSetup
import com.arkivanov.mvikotlin.core.view.BaseMviView
import com.arkivanov.mvikotlin.core.view.ViewRenderer
import push.fetchToken
import app.portfolio3.QuoteAlert
import logging.AppLogger
import java.lang.ref.WeakReference

/** Renders the screen's model (any model: the renderers cast it). */
private typealias ModelRenderer = ViewRenderer<Any>

/**
 * Serves both as the MVI view and as the AlertSelectionListener that each row holds.
 */
class AlertsPresenter(

    private val context: Context,
    private val alertSource: SharedAppDependencies,
    private val priceSource: Tracker,
    private val portfolioSource: AppLogger,
    private val binding: DragSortListBinding

) : BaseMviView<ManageAlertsContract.Model, ManageAlertsContract.Event>(), ManageAlertsContract, AlertSelectionListener {
    override fun onAlertSelected(alert: QuoteAlert) {

        dispatch(ManageAlertsContract.Event.DeleteAlertEvent(alert))
    }

    // This is a getter, not a stored value, so it can return listeners even though that field is
    // declared further down.
    override val renderer: ModelRenderer get() {
        return listeners
    }

    private val adapter = FastItemAdapter<GenericItem>()
    private val backgroundScheduler: Scheduler = Schedulers.computation()
    // Holds the in-flight rebuild; the next submitList call disposes it.
    private var pendingBuild: Disposable? = null
    private val listeners = CompositeListener()

    init {
        listeners.getObservers().add(object : ModelRenderer {
            // Starts null, so the first model always builds the rows.
            private var last: Any? = null
            override fun render(value: Any) {
                val list = (value as ManageAlertsContract.Model).alerts
                val prior = last
                last = list

                // Only rebuild the rows when the alert list itself changed.
                if (prior == null || list != prior) {
                    submitList(list)
                }
            }
        })
        RecyclerViewSetup.setupList(binding.recyclerView, context, adapter, true)
        // Returning false tells FastAdapter the click was not consumed.
        adapter.onClickListener = { _: View?, _: IAdapter<GenericItem>, i: GenericItem, _: Int ->
            when {
                i is PriceAlertItem -> {
                    dispatch(ManageAlertsContract.Event.LaunchEditAlertDialog(i.alert.alert))
                }
                i is BindLabelAction -> {
                    // Gets a push token through fetchToken and dispatches TestAlertEvent with it;
                    // on failure nothing is dispatched and the error is logged.
                    FirebaseMessaging.getInstance().fetchToken()
                        .map { token -> dispatch(ManageAlertsContract.Event.TestAlertEvent(token)) }
                        .subscribe({ }, { portfolioSource.error("Could not get the push token", it) })
                }
                i is BindValueAction -> {
                    dispatch(ManageAlertsContract.Event.Close)
                }

            }
            false
        }
    }

    fun getAlertSource(): SharedAppDependencies {
        return alertSource
    }

    private fun submitList(list: List<AlertItem>) {
        // Cancelling the previous build means only the newest list reaches the adapter, even if an
        // older build would have finished later.
        pendingBuild?.dispose()
        pendingBuild = Single.fromCallable { buildItems(list, this) }
            .subscribeOn(backgroundScheduler)
            .observeOn(AndroidSchedulers.mainThread())
            .map { pair ->
                val (items, diffResult) = pair
                // The item list is replaced in place, and the diff computed off the main thread is
                // passed with it to CollapseHelper.
                val itemList = adapter.itemAdapter
                itemList.adapterItems.clear()
                itemList.adapterItems.addAll(items)
                CollapseHelper.INSTANCE.registerUpdateListener(itemList, diffResult)
            }
            .subscribe()
    }

    // Three alerts give five rows: the BindLabelAction, three PriceAlertItems, then the
    // BindValueAction. The old side of the diff comes from CollapseHelper.getSortedItems on the
    // current item adapter, and alertDiffCallback matches alert rows by timestamp. Move detection
    // is on, so reordering after a sort change shows as moves.
    private fun buildItems(
        list: List<AlertItem>,
        p: AlertsPresenter
    ): Pair<List<GenericItem>, DiffUtil.DiffResult> {
        val result = ArrayList<GenericItem>()
        result.add(BindLabelAction())
        val mapped = list.map { alert ->
            PriceAlertItem(alert, WeakReference(p))
        }
        result.addAll(mapped)
        result.add(BindValueAction())
        val positions = CollapseHelper.INSTANCE.getSortedItems(p.adapter.itemAdapter, result)
        val diff = DiffUtil.calculateDiff(
            ItemDiffCallback(
                positions,
                result,
                PriceAlertItem.alertDiffCallback
            ), true
        )
        return result to diff
    }

    class CompositeListener : ModelRenderer {
        private val observers = ArrayList<ModelRenderer>()

        fun getObservers() = observers

        /**
         * Forwards each model to every observer in the order they were added; with no observers,
         * render does nothing.
         */
        override fun render(value: Any) {
            for (observer in getObservers()) {
                observer.render(value)
            }
        }
    }
}
