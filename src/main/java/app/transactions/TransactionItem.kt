/*
 * Builds one list row that shows a single ledger transaction in a text-row layout. `createView`
 * inflates the binding, and `onBindView` delegates to `bind`. `bind` fills in the time, a type
 * icon, an amount line, a "symbol - type" line, the notes and the name. The row's identifier is a
 * hash of the transaction uid. The companion diff callbacks match rows by uid and never report
 * equal contents, so every matched row is bound again.
 */
package app.transactions

import adapter.DiffCallback
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.adapter.BindingAdapter
import app.crash.DrawableIds
import app.logging.AppLogger
import app.portfolio.ConfigManager
import app.portfolio.PortfolioStateHolder
import app.portfolio2.AppPreferences
import app.portfolio2.StringProvider
import app.portfolio3.PortfolioLedgerEntry
import app.portfolio6.SymbolSuffix
import app.portfolio6.TransactionType
import app.portfolio6.SymbolSuffixUtils.hasSuffix
import app.prefs.LegacyPrefs
import app.recycler.Expandable
import views.setVisible as visible
import app.support.NullChecks
import app.support.fnv1aHash
import app.support.DateFormatter
import app.ui.binding.TextRowBinding
import app.ui.support.ThemeManager
import app.portfolio.lots.formatSymbol
import com.mikepenz.fastadapter.GenericItem

class TransactionItem(
    private val time: StringProvider,
    private val amount: ConfigManager,
    private val currency: LegacyPrefs,
    private val prefs: AppPreferences,
    private val cm: ThemeManager,
    val transaction: PortfolioLedgerEntry,
    private val accountInfo: PortfolioStateHolder,
    private val tracker: AppLogger,
    private val hideNote: Boolean
) : BindingAdapter<TextRowBinding>(), Expandable {

    fun bind(holder: TextRowBinding, payloads: List<Any>) {
        // The same timestamp is rendered twice: the title uses the injected provider, and the
        // detail line uses `DateFormatter`.
        holder.titleView.text = time.formatTimestamp(transaction.time)
        holder.detailView.text = DateFormatter.format(transaction.time)

        // Buys and covers get the buy icon, sells and short sells the sell icon, and dividend and
        // split types the action icon; any other type gets no icon.
        val resId = when (transaction.transactionType) {
            TransactionType.BUY,
            TransactionType.BUY_TO_COVER -> DrawableIds.buyIcon
            TransactionType.SELL,
            TransactionType.SELL_SHORT -> DrawableIds.sellIcon
            TransactionType.DIVIDENDS,
            TransactionType.DIVIDENDS_AND_REINVESTMENT,
            TransactionType.SPLIT -> DrawableIds.actionIcon
            else -> null
        }

        if (resId != null) {
            holder.iconView.setImageResource(resId)
            holder.iconView.visibility = View.VISIBLE
        } else {
            // `INVISIBLE` rather than `GONE` keeps the icon's layout space when there is no icon.
            holder.iconView.visibility = View.INVISIBLE
        }

        // A row is cash when the symbol has the cash suffix or the type is `DIVIDENDS`; cash rows
        // show only the share amount.
        val isCash = hasSuffix(transaction.symbol, SymbolSuffix.CASH) ||
                transaction.transactionType == TransactionType.DIVIDENDS
        // Branch order matters: cash is tested before `SPLIT`. A split with shares 2 and
        // costPerShare 1 reads "2 for 1". A buy with costPerShare 10.5 and shares 3 reads "10.5 x
        // 3 shares".
        val value = when {
            isCash -> transaction.shares.toPlainString()
            transaction.transactionType == TransactionType.SPLIT ->
                "${transaction.shares.toPlainString()} for ${transaction.costPerShare.toPlainString()}"
            else -> {
                val cost = transaction.costPerShare.toPlainString()
                val shares = transaction.shares.toPlainString()
                "$cost x $shares shares"
            }
        }
        holder.subtitleView.text = value
        val symbol = transaction.formatSymbol()

        // The cash-specific description is used only for cash-suffixed symbols whose type defines
        // one; otherwise the type's general description is used.
        val descResId = transaction.transactionType.cashDescription
        val typeDesc =
            if (hasSuffix(transaction.symbol, SymbolSuffix.CASH) && descResId != null) {
                time.formatKey(descResId)
            } else {
                time.formatKey(transaction.transactionType.enumDescription)
            }

        // The notes view is hidden when notes are null, empty or whitespace only.
        val text1 = transaction.notes
        if (text1.isNullOrBlank()) {
            holder.valueView.visible(false)
        } else {
            holder.valueView.text = text1
            holder.valueView.visible(true)
        }
        holder.timeView.text = "$symbol - $typeDesc"

        holder.subtitleView.visible(true)

        // `hideNote` controls `labelView`, which shows the transaction name, not the notes.
        if (hideNote) {
            holder.labelView.visible(false)
        } else {
            holder.labelView.text = transaction.name
            holder.labelView.visible(true)
        }
    }

    /**
     * Always reports expanded, so there is no collapsed state to track.
     */
    override fun isExpanded(): Boolean = true

    /**
     * Has no body; the sort key passed in is not stored.
     */
    fun setSortKey(key: Long) {
    }

    /**
     * The id is the FNV-1a hash of the uid, so it stays stable across rebinds; the setter ignores
     * assignments, and two uids with the same hash would share an id.
     */
    override var identifier: Long
        get() = fnv1aHash(NullChecks.notNull(transaction.uid))
        set(value) {}

    /**
     * Every row reports view type 0.
     */
    override val type: Int
        get() = 0

    override fun createView(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): TextRowBinding {
        return TextRowBinding.inflate(inflater, parent, false)
    }

    override fun onBindView(
        binding: TextRowBinding,
        payloads: List<Any>
    ) {
        bind(binding, payloads)
    }

    companion object {
        /**
         * Items match on equal uid; because contents never compare equal, a matched row is always
         * treated as changed, with no payload.
         */
        val transactionDiff = object : DiffCallback<TransactionItem> {
            override fun areItemsTheSame(item: TransactionItem, other: TransactionItem): Boolean {
                return item.transaction.uid == other.transaction.uid
            }

            override fun areContentsTheSame(item: TransactionItem, other: TransactionItem): Boolean = false

            override fun getChangePayload(
                item: TransactionItem,
                oldPosition: Int,
                other: TransactionItem,
                newPosition: Int
            ): Any? = null
        }

        /**
         * Only a pair of `TransactionItem`s is compared by uid; any other pair of list items
         * counts as different items with different contents.
         */
        val mixedDiff = object : DiffCallback<GenericItem> {
            override fun areItemsTheSame(item: GenericItem, other: GenericItem): Boolean {
                if (item is TransactionItem && other is TransactionItem) {
                    return transactionDiff.areItemsTheSame(item, other)
                }
                return false
            }

            override fun areContentsTheSame(item: GenericItem, other: GenericItem): Boolean {
                if (item is TransactionItem && other is TransactionItem) {
                    return transactionDiff.areContentsTheSame(item, other)
                }
                return false
            }

            override fun getChangePayload(
                item: GenericItem,
                oldPosition: Int,
                other: GenericItem,
                newPosition: Int
            ): Any? = null
        }

    }
}
