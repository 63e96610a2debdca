/*
 * Renders one TransactionRow as a card row. bindRow copies the row's prepared texts into the
 * binding and resolves each of its color values through the ThemeManager. When a QuoteListener
 * reference is supplied, the row shows a checkbox, and each change of its state is reported as a
 * select or deselect call with the transaction id. The companion diffCallback lets a list match
 * rows by sameAccount and detect changed rows by areEqual. itemId is computed from the transaction
 * id each time it is read.
 */
package app.portfolio.ui2

import android.view.LayoutInflater
import android.view.ViewGroup
import app.adapter.BindingAdapter
import adapter.DiffCallback
import app.config.invokeIf
import app.portfolio4.TransactionRow
import app.portfolio4.areEqual
import app.portfolio4.sameAccount
import app.recycler.Expandable
import app.screens.setVisible
import app.selection.QuoteListener
import app.support.hashToLong
import app.support.toIdKey
import app.ui.binding.CardRowBinding
import app.ui.support.ThemeManager
import app.ui.support.resolveColor
import java.lang.ref.WeakReference

/**
 * The listener is held weakly, so a row does not keep it alive; passing null instead of a
 * reference turns selection off for this row.
 */
class QuoteTransactionItem(
    val settings: ThemeManager,
    val fullTransaction: TransactionRow,
    private val transactionsFragmentRef: WeakReference<QuoteListener>?
) : BindingAdapter<CardRowBinding>(),
    Expandable {
    override val isExpanded = true

    /**
     * Every instance reports view type 0.
     */
    override val type: Int
        get() = 0

    override fun bindRow(binding: CardRowBinding, payloads: List<Any>) {
        if (transactionsFragmentRef != null) {
            binding.checkBox.setOnCheckedChangeListener { _, isChecked ->
                val listener = transactionsFragmentRef.get()
                if (listener != null) {
                    val symbol = fullTransaction.transaction.id
                    if (isChecked) listener.select(symbol) else listener.deselect(symbol)
                }
            }
            binding.cardView.setOnClickListener {
                // Flipping the checkbox here fires the checked-change listener above, so a card
                // tap reports selection the same way as a direct checkbox tap.
                binding.checkBox.isChecked = !binding.checkBox.isChecked
            }
        } else {
            // Without a reference the checkbox is hidden, and this branch sets no click handler on
            // the card.
            binding.checkBox.setVisible(false)
        }
        binding.primaryText.text = fullTransaction.title
        binding.primaryText.setTextColor(fullTransaction.topText2Color.resolveColor(settings))
        binding.secondaryText.text = fullTransaction.subtitle
        binding.priceText.text = fullTransaction.linkFontSize
        binding.changeText.text = fullTransaction.indicatorText
        binding.percentText.text = fullTransaction.percentText
        binding.percentText.setTextColor(fullTransaction.bottomText1Color.resolveColor(settings))
        binding.volumeText.text = fullTransaction.separatorText
        binding.volumeText.setTextColor(fullTransaction.bottomText2Color.resolveColor(settings))
        binding.labelText.text = fullTransaction.topText2
        binding.footerRow.setVisible(fullTransaction.showProfile)
        // Footer text and color are written only inside the block gated by showProfile.
        fullTransaction.showProfile.invokeIf {
            binding.footerText.text = fullTransaction.footerText
            binding.footerText.setTextColor(fullTransaction.footerTextColor.resolveColor(settings))
        }
        binding.valueLabel.setVisible(fullTransaction.showValueLabel)
        fullTransaction.showValueLabel.invokeIf {
            binding.valueLabel.text = fullTransaction.valueLabelText
            binding.valueLabel.setTextColor(fullTransaction.valueLabelTextColor.resolveColor(settings))
            binding.valueLabel.setBackgroundColor(fullTransaction.valueLabelBackgroundColor.resolveColor(settings))
            // setPadding takes left, top, right and bottom, so topSpacing pads the left edge,
            // bottomSpacing pads the right edge, and the vertical padding is zero.
            binding.valueLabel.setPadding(fullTransaction.topSpacing, 0, fullTransaction.bottomSpacing, 0)
        }
    }

    // The identifier is derived from the transaction id; setting it has no effect.
    override var itemId: Long
        get() = hashToLong(toIdKey(fullTransaction.transaction.id))
        set(value) {}

    companion object {
        val diffCallback: DiffCallback<QuoteTransactionItem> = object : DiffCallback<QuoteTransactionItem> {
            override fun areItemsTheSame(other: QuoteTransactionItem, old: QuoteTransactionItem) =
                sameAccount(other.fullTransaction, old.fullTransaction)

            override fun areContentsTheSame(other: QuoteTransactionItem, old: QuoteTransactionItem) =
                areEqual(other.fullTransaction, old.fullTransaction)

            // A null payload gives no partial update, so a row whose contents differ is bound
            // again in full.
            override fun getChangePayload(
                other: QuoteTransactionItem,
                otherPosition: Int,
                old: QuoteTransactionItem,
                oldPosition: Int
            ): Any? = null
        }
    }

    override fun createBinding(layoutInflater: LayoutInflater, parent: ViewGroup) =
        CardRowBinding.inflate(layoutInflater, parent, false)
}
