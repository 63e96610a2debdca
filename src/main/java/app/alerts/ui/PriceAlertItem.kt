/*
 * Builds the list row for one alert. It writes the symbol, description and the optional note and
 * status into a card. Its action button reports the alert to an AlertSelectionListener held
 * weakly, so a row does not keep that listener alive. The companion's callbacks drive list
 * diffing: one compares two alert rows, and the other spans the mixed row list and also pairs
 * BindLabelAction and BindValueAction rows by type.
 */
package app.alerts.ui

import adapter.DiffCallback
import alerts.AlertItem
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.adapter.BindingAdapter as BindingItem
import app.ui.binding.CardActionsBinding
import com.mikepenz.fastadapter.GenericItem
import app.recycler.Expandable
import views.setVisible as showIf
import java.lang.ref.WeakReference

class PriceAlertItem(
    val alert: AlertItem,
    private val listenerRef: WeakReference<AlertSelectionListener>
) : BindingItem<CardActionsBinding>(), Expandable {

    companion object {

        val itemDiffCallback: DiffCallback<PriceAlertItem> = object : DiffCallback<PriceAlertItem> {
            override fun areItemsTheSame(
                oldItem: PriceAlertItem,
                newItem: PriceAlertItem
            ): Boolean {
                // Rows are the same alert when their timestamps match, which is the same value
                // used as the identifier below.
                return oldItem.alert.timestamp == newItem.alert.timestamp
            }

            override fun areContentsTheSame(
                oldItem: PriceAlertItem,
                newItem: PriceAlertItem
            ): Boolean {
                // Equal only when every field that onBindView shows matches, so a changed note or
                // status text alone rebinds the row.
                return oldItem.alert.symbol == newItem.alert.symbol &&
                        oldItem.alert.description == newItem.alert.description &&
                        oldItem.alert.note == newItem.alert.note &&
                        oldItem.alert.hasNote == newItem.alert.hasNote &&
                        oldItem.alert.statusText == newItem.alert.statusText &&
                        oldItem.alert.hasStatus == newItem.alert.hasStatus
            }

            override fun getChangePayload(
                oldItem: PriceAlertItem,
                oldItemPosition: Int,
                newItem: PriceAlertItem,
                newItemPosition: Int
            ): Any? {
                // Null means no partial payload, so a changed row is rebound in full.
                return null
            }
        }

        val alertDiffCallback: DiffCallback<GenericItem> = object : DiffCallback<GenericItem> {
            override fun areItemsTheSame(oldItem: GenericItem, newItem: GenericItem): Boolean {
                // An alert row never matches a non-alert row, and two non-alert rows match only if
                // both are BindLabelAction or both are BindValueAction.
                return if (oldItem is PriceAlertItem && newItem is PriceAlertItem) {
                    itemDiffCallback.areItemsTheSame(oldItem, newItem)
                } else {
                    oldItem is BindLabelAction && newItem is BindLabelAction ||
                            oldItem is BindValueAction && newItem is BindValueAction
                }
            }

            override fun areContentsTheSame(oldItem: GenericItem, newItem: GenericItem): Boolean {
                // Any pair other than two alert rows counts as unchanged, so a diff never rebinds
                // those rows.
                return if (oldItem !is PriceAlertItem || newItem !is PriceAlertItem) {
                    true
                } else {
                    itemDiffCallback.areContentsTheSame(oldItem, newItem)
                }
            }

            override fun getChangePayload(
                oldItem: GenericItem,
                oldItemPosition: Int,
                newItem: GenericItem,
                newItemPosition: Int
            ): Any? {
                return null
            }
        }
    }

    private val selectable = true

    override fun onBindView(binding: CardActionsBinding, payloads: MutableList<Any?>) {
        val alert = alert

        binding.titleText.text = alert.symbol

        binding.subtitleText.text = alert.description

        // The text is written only when the view is shown, so a hidden view keeps whatever text it
        // had from an earlier bind.
        binding.valueText.showIf(alert.hasNote)
        runIf(alert.hasNote) { binding.valueText.text = alert.note }

        binding.statusText.showIf(alert.hasStatus)
        runIf(alert.hasStatus) { binding.statusText.text = alert.statusText }

        // setOnClickListener replaces the listener left by any row this view bound before.
        binding.actionButton.setOnClickListener { view -> onRowClick(this, view) }
    }

    private fun onRowClick(item: PriceAlertItem, view: View) {
        // Does nothing once the listener has been garbage-collected.
        item.listenerRef.get()?.onAlertSelected(item.alert.alert)
    }

    // The identifier always follows the alert's timestamp; assigned values are ignored.
    override var identifier: Long
        get() = alert.timestamp
        set(value) {}

    override val type: Int
        get() = 0

    /**
     * Always true, taken from selectable.
     */
    override fun isExpanded(): Boolean
        = selectable

    override fun createView(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): CardActionsBinding {
        // attachToRoot is false because the RecyclerView attaches the view itself.
        return CardActionsBinding.inflate(inflater, parent, false)
    }
}

/** Runs [block] only when [condition] holds. */
private inline fun runIf(condition: Boolean, block: () -> Unit) {
    if (condition) block()
}
