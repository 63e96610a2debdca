/*
 * Acts as the MVI view for the custom-price screen: user actions become intents, and models come
 * back through the renderer. Clicking the action button dispatches AddCustomPrice from the date
 * picker and amount field, and clicking a row dispatches DeleteCustomPrice for its date, each
 * after an analytics event. Each model reaches one renderer that rebuilds rows only when the price
 * list changes. Rows and their diff are computed on the computation scheduler and applied on the
 * main thread.
 */
package app.telrevel

import adapter.CollapseHelper
import android.content.Context
import android.view.View
import androidx.recyclerview.widget.DiffUtil
import app.chart.bind.ItemDiffCallback
import app.chart.bind.RecyclerViewSetup
import app.portfolio3.QuoteCustomPrice as CustomPrice
import app.lanratia.TelreVelContract
import app.portfolio.AnalyticsEvent
import app.portfolio.Tracker
import app.di.Money
import app.ui.binding.RelativeDatePickerBinding
import com.mikepenz.fastadapter.adapters.FastItemAdapter
import com.arkivanov.mvikotlin.core.view.BaseMviView
import com.arkivanov.mvikotlin.core.view.ViewRenderer
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import app.theme.AppTheme

/**
 * Binds custom-price rows to the form; diff-updates items and routes add/delete to [TelreVelContract].
 */
class TelreVelPresenter(
    private val context: Context,
    val analytics: Tracker,
    private val formatter: AppTheme,
    private val binding: RelativeDatePickerBinding,
    private val name: String,
) : BaseMviView<TelreVelContract.Model, TelreVelContract.TelreVelIntent>(), TelreVelContract {

    /**
     * Passes each model on to every registered renderer.
     */
    class CompositeObserver : ViewRenderer<TelreVelContract.Model> {
        /**
         * Renderers are called in insertion order; init adds exactly one.
         */
        private val binders = ArrayList<ViewRenderer<TelreVelContract.Model>>()

        fun getBinders() = binders

        override fun render(value: TelreVelContract.Model) {
            for (renderer in getBinders()) {
                renderer.render(value)
            }
        }
    }

    private val observer: ViewRenderer<TelreVelContract.Model>
    private val adapter = FastItemAdapter<CustomPriceItem>()
    private val scheduler = Schedulers.computation()

    init {
        val composite = CompositeObserver()
        composite.getBinders().add(object : ViewRenderer<TelreVelContract.Model> {
            // Last rendered price list; rows are rebuilt only when it changes.
            private var lastValue: Any? = null

            override fun render(value: TelreVelContract.Model) {
                val list = value.prices
                val current = lastValue
                lastValue = list

                // The first model always binds because lastValue starts null. Later models compare
                // lists with equals, so an equal list in a new instance is skipped.
                val changed = current == null || list != current
                if (!changed) return

                bindItems(list)
            }
        })
        observer = composite
        val recyclerView = binding.recyclerView
        RecyclerViewSetup.setupList(recyclerView, context, adapter, false)

        binding.actionButton.setOnClickListener { onAddClicked(it) }
        // Returning false leaves the click unconsumed after the delete has been dispatched.
        adapter.onClickListener = { view, adapter, item, position ->
            analytics.trackWithParams(AnalyticsEvent.ManageQuotesDeleteTelreVel, emptyArray(), "")
            dispatch(
                TelreVelContract.TelreVelIntent.DeleteCustomPrice(
                    item.getItem().date,
                ),
            )
            false
        }
    }

    override val renderer: ViewRenderer<TelreVelContract.Model> get() = observer

    private fun onAddClicked(view: View) {
        analytics.trackWithParams(AnalyticsEvent.ManageQuotesAddTelreVel, emptyArray(), "")
        val picker = binding.datePicker
        val date = picker.getDate()
        // Null when the picker has no date; the intent then carries a null time.
        val localDate = date?.let { d -> d.time }
        val epochSecond = localDate
        // Text that is not a number, such as "abc" or an empty field, gives null, while "12.5"
        // gives Money(12.5). A null value is dispatched as it is.
        val value = binding.amountInput.text.toString().toBigDecimalOrNull()?.let { Money(it) }
        dispatch(TelreVelContract.TelreVelIntent.AddCustomPrice(epochSecond, value))
    }

    private fun bindItems(items: List<CustomPrice>) {
        Single.fromCallable { buildItems(items) }
            .subscribeOn(scheduler)
            .observeOn(AndroidSchedulers.mainThread())
            .map { labelParts ->
                val itemList = labelParts.first
                val diff = labelParts.second
                // Replaced in place on the main thread. The diff computed against the old contents
                // is then handed to CollapseHelper together with the item adapter.
                val items = adapter.itemAdapter.adapterItems
                items.clear()
                items.addAll(itemList)
                CollapseHelper.INSTANCE.registerUpdateListener(
                    adapter.itemAdapter,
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
        val source = adapter.itemAdapter
        // The diff's old side is what getSortedItems returns for the adapter's current source,
        // read here on the computation thread; the new side is the list just built.
        val sortedItems = CollapseHelper.INSTANCE.getSortedItems(source, itemList)
        val callback = ItemDiffCallback(sortedItems, itemList, CustomPriceItem.Companion.getDiffCallback())
        // Passing true makes DiffUtil also detect moved rows.
        val diff = DiffUtil.calculateDiff(callback, true)
        return Pair(itemList, diff)
    }
}
