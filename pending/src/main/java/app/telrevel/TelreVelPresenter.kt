package app.telrevel

import adapter.CollapseHelper
import android.content.Context
import android.view.View
import androidx.recyclerview.widget.DiffUtil
import app.chart.bind.ItemDiffCallback
import app.chart.bind.RecyclerViewSetup
import app.lanratia.CustomPrice
import app.lanratia.TelreVelContract
import app.portfolio.AnalyticsEvent
import app.portfolio.Tracker
import app.screens.DecimalReader
import app.ui.binding.RelativeDatePickerBinding
import fastlist.ItemListAdapter
import mvi.BaseView
import mvi.ViewRenderer
import mvidiff.DiffBuilder
import rx.Single
import rxandroid.AndroidSchedulers
import rxschedulers.Schedulers
import theme.AppTheme
import timeconv.DoubleUtils

/**
 * Binds custom-price rows to the form; diff-updates items and routes add/delete to [TelreVelContract].
 */
class TelreVelPresenter(
    private val context: Context,
    val analytics: Tracker,
    private val formatter: AppTheme,
    private val binding: RelativeDatePickerBinding,
    private val name: String,
) : BaseView(), TelreVelContract {

    /**
     * Passes each model on to every registered renderer.
     */
    class CompositeObserver : DiffBuilder(), ViewRenderer {
        override fun render(value: Any?) {
            // Every binder is cast to ViewRenderer; a binder of any other type throws here.
            for (renderer in getBinders()) {
                (renderer as ViewRenderer).render(value)
            }
        }
    }

    private val observer: ViewRenderer
    private val adapter = ItemListAdapter<CustomPriceItem>()
    private val scheduler = Schedulers.background()

    init {
        val composite = CompositeObserver()
        composite.getBinders().add(object : ViewRenderer {
            // Last rendered price list; rows are rebuilt only when it changes.
            private var lastValue: Any? = null

            override fun render(value: Any?) {
                val list = (value as TelreVelContract.TelreVelModel).getPrices()
                val current = lastValue
                // Saved before the check, so the next render compares against this list.
                lastValue = list

                // The first model always binds, even when its list is empty.
                val changed = current == null || list != current
                if (!changed) return

                bindItems(list)
            }
        })
        observer = composite
        val recyclerView = binding.recyclerView
        RecyclerViewSetup.setupList(recyclerView, context, adapter, false)

        binding.actionButton.setOnClickListener { onAddClicked(it) }
        adapter.setOnClickListener { view, adapter, item, position ->
            analytics.trackWithParams(AnalyticsEvent.ManageQuotesDeleteTelreVel)
            dispatch(
                TelreVelContract.TelreVelIntent.DeleteCustomPrice(
                    item.getItem().getRecord().getId(),
                    null,
                ),
            )
            // Returns false after dispatching the delete, so the click is not reported as
            // consumed.
            false
        }
    }

    override fun getRenderer(): ViewRenderer = observer

    private fun onAddClicked(view: View) {
        analytics.trackWithParams(AnalyticsEvent.ManageQuotesAddTelreVel)
        val picker = binding.datePicker
        val date = picker.getDate()
        // A missing date gives a null epoch second, and the intent carries it as null.
        val localDate = date?.let { d -> DoubleUtils.fromDate(d) }
        val epochSecond = localDate?.let { ld -> ld.toEpochTime() }
        val value = DecimalReader.read(binding.amountInput)
        dispatch(TelreVelContract.TelreVelIntent.AddCustomPrice(epochSecond, value))
    }

    private fun bindItems(items: List<CustomPrice>) {
        // Rows and the diff are built off the main thread; the adapter list is only touched back
        // on the main thread.
        Single.fromCallable { buildItems(items) }
            .subscribeOn(scheduler)
            .observeOn(AndroidSchedulers.mainThread())
            .map { labelParts ->
                val itemList = labelParts.first
                val diff = labelParts.second
                val items = adapter.getItemAdapter().getItemList()
                // The list is replaced before the diff is applied, so the diff updates views the
                // adapter already holds.
                items.clear()
                items.addAll(itemList)
                CollapseHelper.registerUpdateListener(
                    adapter.getItemAdapter(),
                    diff,
                )
            }
            .subscribe()
    }

    private fun buildItems(items: List<CustomPrice>): Pair<List<CustomPriceItem>, DiffUtil.DiffResult> {
        val itemList = ArrayList<CustomPriceItem>(items.size)
        for (customPrice in items) {
            val item = CustomPriceItem(customPrice)
            itemList.add(item)
        }
        val source = adapter.getItemAdapter()
        // Diffs against the rows currently in the adapter, so the result covers old to new.
        val sortedItems = CollapseHelper.getSortedItems(source, itemList)
        val callback = ItemDiffCallback<CustomPriceItem>(sortedItems, itemList, CustomPriceItem.Companion.getDiffCallback())
        // Passing true asks DiffUtil to detect moved rows as well.
        val diff = DiffUtil.calculateDiff(callback, true)
        return Pair(itemList, diff)
    }
}
