/*
 * Renders one allocation as a list card and supplies the diff rules an adapter uses to update such
 * cards. The init block copies symbol, shares, percent, value and currency out of the
 * AllocationItem into fields, and onBindView reads those fields along with the holdings precision
 * from preferences and the config from the formatter. Taps on the card's button go back through a
 * weakly held listener.
 */
package app.tags

import adapter.DiffCallback
import android.view.LayoutInflater
import android.view.ViewGroup
import app.adapter.BindingAdapter
import app.di.Money
import app.di.MoneyFormat
import app.di.formatPercent
import app.portfolio.ConfigManager
import app.portfolio2.AppPreferences
import app.portfolio2.getHoldingsPrecision
import app.screens.RemoteViewBinder
import app.support.MoneyMath
import app.ui.binding.CardActionBinding
import co.calderen.shared.data.local.models.raw.AllocationItem
import java.lang.ref.WeakReference

/**
 * The tags list is used only by the diff, while the card itself shows allocation.categoryTags.
 */
class AllocationItemRow(
    val allocation: AllocationItem,
    val tags: List<String>,
    private val formatter: ConfigManager,
    private val preferences: AppPreferences,
    private val listener: WeakReference<OnAllocationClickListener>
) : BindingAdapter<CardActionBinding>() {

    override val type: Int get() {
        return 0
    }

    override fun createView(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): CardActionBinding {
        return CardActionBinding.inflate(inflater, parent, false)
    }

    override fun onBindView(
        binding: CardActionBinding,
        payloads: List<Any>
    ) = with(binding) {
        // This is read on every bind, so a changed precision preference appears the next time the
        // card is bound.
        val holdingsPrecision = getHoldingsPrecision(preferences)

        subtitleText.text = allocation.displaySymbol
        // This formats startDate, which holds allocation.value, in the currency given by code, and
        // the three false flags go unchanged to the formatter.
        rightText.text = MoneyFormat.formatCurrencyAmount(
            startDate,
            formatter.getConfig(),
            code,
            holdingsPrecision,
            false,
            false,
            false
        )
        titleText.text = MoneyMath.fromDouble(amount).formatPercent(false)

        // Don't prefix empty lists
        val propertyText = allocation.categoryTags
            .filter { it.isNotBlank() }
            .let { labels ->
                if (labels.isNotEmpty()) {
                    "Tags: ${labels.joinToString(", ")}"
                } else {
                    null
                }
            }

        // Blank tags are dropped first, so ["Tech", " ", "US"] gives "Tags: Tech, US", and a list
        // of only blank tags leaves propertyText null.
        if (propertyText != null) {
            leftText.text = propertyText
        }

        // The left text is hidden whenever there is no tag line.
        RemoteViewBinder.setVisible(leftText, propertyText != null)

        actionButton.setOnClickListener {
            // If the listener has already been collected, the tap does nothing.
            listener.get()?.onAllocationClick(allocation)
        }
    }

    val name: String

    val primaryAmount: Money

    /// Current allocation weight
    val amount: Double

    val startDate: Money

    val code: String?

    init {
        name = allocation.symbol
        primaryAmount = allocation.shares
        amount = allocation.percent
        startDate = allocation.value
        code = allocation.currency
    }

    companion object {
        interface OnAllocationClickListener {
            fun onAllocationClick(allocation: AllocationItem)
        }

        val DIFF_CALLBACK: DiffCallback<Any> = object : DiffCallback<Any> {
            override fun areItemsTheSame(a: Any, b: Any): Boolean {
                // Both casts throw if the adapter holds any other item type.
                a as AllocationItemRow
                b as AllocationItemRow

                return itemsSame(a, b)
            }

            override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean {
                oldItem as AllocationItemRow
                newItem as AllocationItemRow

                return contentsSame(oldItem, newItem)
            }

            override fun getChangePayload(
                oldItem: Any,
                oldItemPosition: Int,
                newItem: Any,
                newItemPosition: Int
            ): Any? {
                return null
            }

            // Rows with the same symbol count as the same item, so duplicate symbols would share
            // one identity.
            private fun itemsSame(old: AllocationItemRow, new: AllocationItemRow): Boolean =
                old.name == new.name

            // Tags are compared element by element in order, so ["A", "B"] against ["B", "A"]
            // counts as changed.
            private fun contentsSame(
                oldItem: AllocationItemRow,
                newItem: AllocationItemRow
            ): Boolean =
                oldItem.primaryAmount == newItem.primaryAmount &&
                        oldItem.amount == newItem.amount &&
                        oldItem.startDate == newItem.startDate &&
                        oldItem.code == newItem.code &&
                        oldItem.primaryAmount == newItem.primaryAmount &&
                        oldItem.tags.toTypedArray().contentEquals(newItem.tags.toTypedArray())
        }
    }
}
