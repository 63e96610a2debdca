/*
 * Binds one portfolio holding row to a quote-row layout as a draggable FastAdapter list item. The
 * diff callbacks match rows by holding code and compare their contents with HoldingRowComparisons.
 * The stable identifier is a hash of that same code, so list updates keep rows aligned by code.
 * bindView copies the HoldingRow's texts and colors into the views and shows each optional section
 * only when its flag is set. In percentage mode it also wires taps on two value columns to the
 * state holder's reset.
 */
package app.holdings

import android.view.LayoutInflater
import android.view.ViewGroup
import app.config.invokeIf
import app.portfolio.PortfolioStateHolder
import app.portfolio4.HoldingRow
import app.portfolio4.HoldingRowComparisons
import app.support.fnv1aHash
import app.ui.binding.QuoteRowBinding
import app.ui.support.ColorResolver
import app.ui.support.ThemeManager
import app.screens.RemoteViewBinder.setVisible
import com.mikepenz.fastadapter.GenericItem
import com.mikepenz.fastadapter.binding.AbstractBindingItem
import adapter.DiffCallback
import com.mikepenz.fastadapter.drag.IDraggable

class SummaryItem constructor(
    val colors: ThemeManager,
    val data: HoldingRow,
    val actions: PortfolioStateHolder
) : AbstractBindingItem<QuoteRowBinding>(), IDraggable {

    companion object {
        /**
         * itemCallback types both sides as SummaryItem, while contentCallback accepts any
         * GenericItem for lists that may also hold other row types.
         */
        val itemCallback: DiffCallback<SummaryItem>
            get() = ITEM_CALLBACK

        val contentCallback: DiffCallback<GenericItem>
            get() = CONTENT_CALLBACK

        private val ITEM_CALLBACK = object : DiffCallback<SummaryItem> {
            override fun areItemsTheSame(oldItem: SummaryItem, newItem: SummaryItem): Boolean {
                // Identity is the holding code alone, so a row whose other fields change still
                // counts as the same item and only its contents are compared.
                return oldItem.data.holding.code == newItem.data.holding.code
            }

            override fun areContentsTheSame(oldItem: SummaryItem, newItem: SummaryItem): Boolean {
                return HoldingRowComparisons.areContentEqual(oldItem.data, newItem.data)
            }

            // Returning null gives no partial payload, so a changed row is rebound in full;
            // bindView ignores payloads anyway.
            override fun getChangePayload(oldItem: SummaryItem, oldItemPosition: Int, newItem: SummaryItem, newItemPosition: Int): Any? {
                return null
            }
        }

        // Delegates to itemCallback when both items are summary rows
        private val CONTENT_CALLBACK = object : DiffCallback<GenericItem> {
            override fun areItemsTheSame(oldItem: GenericItem, newItem: GenericItem): Boolean {
                if (oldItem is SummaryItem && newItem is SummaryItem) {
                    return itemCallback.areItemsTheSame(oldItem, newItem)
                } else {
                    // A pair involving any non-SummaryItem is never matched, so such rows are
                    // removed and inserted rather than updated in place.
                    return false
                }
            }

            override fun areContentsTheSame(oldItem: GenericItem, newItem: GenericItem): Boolean {
                if (oldItem is SummaryItem && newItem is SummaryItem) {
                    return itemCallback.areContentsTheSame(oldItem, newItem)
                } else {
                    return false
                }
            }

            override fun getChangePayload(oldItem: GenericItem, oldItemPosition: Int, newItem: GenericItem, newItemPosition: Int): Any? {
                return null
            }
        }
    }

    /**
     * The id is the FNV-1a hash of the code, with orEmpty turning a null code into an empty string
     * first, so rebuilt items with the same code keep the same id; the setter discards any
     * assigned value.
     */
    override var identifier: Long
        get() = fnv1aHash(data.holding.code.orEmpty())
        set(_) {}

    /**
     * selectable is always true, so every row can be dragged.
     */
    override val isDraggable: Boolean
        get() = selectable

    override val type: Int get() = 0
    private val selectable = true

    override fun bindView(binding: QuoteRowBinding, payloads: List<Any>) {
        binding.titleLabel.text = data.title
        // Each optional view below follows this pattern: its visibility comes from a flag, and its
        // text and colors are written only when that flag is true.
        setVisible(binding.subtitleLabel, data.primaryVisible)

        invokeIf(data.primaryVisible) {
            binding.subtitleLabel.text = data.primaryText
        }

        binding.valueOne.text = data.sharesText
        setVisible(binding.valueTwo, data.secondaryVisible)
        invokeIf(data.secondaryVisible) {
            binding.valueTwo.text = data.secondaryText
        }

        binding.valueThree.text = data.leftText
        binding.valueThree.setTextColor(ColorResolver.resolveColor(data.leftColor, colors))
        setVisible(binding.valueFour, data.extraVisible)
        invokeIf(data.extraVisible) {
            binding.valueFour.text = data.rightText
            binding.valueFour.setTextColor(ColorResolver.resolveColor(data.leftAltColor, colors))
        }
        binding.valueFive.text = data.extraText
        binding.valueFive.setTextColor(ColorResolver.resolveColor(data.extraColor, colors))
        setVisible(binding.valueSix, data.subVisible)
        invokeIf(data.subVisible) {
            binding.valueSix.text = data.topSubtext
            binding.valueSix.setTextColor(ColorResolver.resolveColor(data.rightAltColor, colors))
        }
        setVisible(binding.detailOne, data.hasSecondLine)
        invokeIf(data.hasSecondLine) {
            binding.detailOne.text = data.secondLine
            binding.detailOne.setTextColor(ColorResolver.resolveColor(data.secondLineColor, colors))
            binding.detailOne.setBackgroundColor(ColorResolver.resolveColor(data.secondLineAccent, colors))
            // Both horizontal sides get secondLineSize as padding, with no vertical padding; for
            // example, 8 gives padding of (8, 0, 8, 0) in pixels.
            binding.detailOne.setPadding(data.secondLineSize, 0, data.secondLineSize, 0)
        }
        setVisible(binding.rowSecondary, data.hasInline)
        invokeIf(data.hasInline) {
            binding.labelTwo.text = data.inlineAllTimeText
            binding.labelTwo.setTextColor(ColorResolver.resolveColor(data.inlineAllTimeColor, colors))
            binding.labelOne.text = data.inlineRealizedText
            binding.labelOne.setTextColor(ColorResolver.resolveColor(data.inlineRealizedColor, colors))
        }
        setVisible(binding.rowTertiary, data.hasInlineDetails)
        // rowFooter first follows hasInlineDetails, and the block below hides it again when
        // inlineYtdText is null or blank; for example, with details on and an empty YTD text,
        // rowTertiary shows but rowFooter does not.
        setVisible(binding.rowFooter, data.hasInlineDetails)
        invokeIf(data.hasInlineDetails) {
            binding.detailFour.text = data.inlineSecondText
            binding.detailFour.setTextColor(ColorResolver.resolveColor(data.inlineSecondColor, colors))
            binding.detailThree.text = data.inlineRealizedPercentText
            binding.detailThree.setTextColor(ColorResolver.resolveColor(data.inlineRealizedPercentColor, colors))
            if (data.inlineYtdText.isNullOrBlank()) {
                setVisible(binding.rowFooter, false)
            } else {
                setVisible(binding.rowFooter, true)
                binding.footerLabel.text = data.inlineYtdText
                binding.footerLabel.setTextColor(ColorResolver.resolveColor(data.inlineYtdColor, colors))
            }
        }
        setVisible(binding.detailTwo, data.notesVisible)
        invokeIf(data.notesVisible) {
            binding.detailTwo.text = data.notes
        }
        // Tapping either value column while in percentage mode calls reset. The listeners are
        // cleared first, so a recycled view does not keep the tap handler from an earlier bind.
        binding.valueThree.setOnClickListener(null)
        binding.valueThree.isClickable = false
        binding.valueFive.setOnClickListener(null)
        binding.valueFive.isClickable = false
        // Clickability is turned on only in percentage mode, and either tap does nothing except
        // call reset on the state holder.
        invokeIf(data.percentageMode) {
            binding.valueThree.isClickable = true
            binding.valueThree.setOnClickListener {
                actions.reset()
            }
            binding.valueFive.isClickable = true
            binding.valueFive.setOnClickListener {
                actions.reset()
            }
        }
    }

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup?): QuoteRowBinding {
        // parent must be non-null, because the !! throws before inflation when none is given;
        // attachToRoot false leaves adding the view to the list.
        return QuoteRowBinding.inflate(inflater, parent!!, false)
    }
}
