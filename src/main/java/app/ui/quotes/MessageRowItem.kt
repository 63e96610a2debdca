/*
 * Represents one quote as a list row and supplies the diff callbacks that decide when such rows
 * are matched or redrawn. `createView` inflates a `SummaryItemBinding`, and `onBindView` passes it
 * to `bind`, which copies preformatted `QuoteViewState` values into the views and resolves color
 * keys through `ThemeManager`. Row identity comes from the quote's code, falling back to its
 * symbol, both in `identifier` and in the diff callbacks. `conversationDiff` casts its arguments
 * directly. `itemDiff` checks the types first and then delegates to it.
 */
package app.ui.quotes

import adapter.DiffCallback
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import app.adapter.BindingAdapter
import app.ui.binding.SummaryItemBinding
import app.config.invokeIf
import app.portfolio.PortfolioStateHolder
import app.portfolio4.QuoteViewState
import app.recycler.Expandable
import app.screens.RemoteViewBinder
import app.support.fnv1aHash
import app.support.normalizeKey
import app.ui.support.ColorResolver
import app.ui.support.ThemeManager
import text.SpannableBuilder

/**
 * List item that binds a [QuoteViewState] to a [SummaryItemBinding].
 *
 * @property colors Theme used to resolve text colors
 * @property model Pre-formatted values shown in the row
 * @property actions Reset when the price change view is clicked
 */
class MessageRowItem(
    val colors: ThemeManager,
    val model: QuoteViewState,
    private val actions: PortfolioStateHolder
) : BindingAdapter<SummaryItemBinding>(), Expandable {

    /**
     * Always returns true, because `selectable` is a constant and nothing reassigns it.
     */
    override fun isExpanded(): Boolean {
        return selectable
    }

    private val selectable = true

    /**
     * `payloads` is not read, so every bind sets all views from `model`, whatever changed. Each
     * optional view gets its visibility from a flag, and its text is written only when that same
     * flag is true.
     */
    fun bind(binding: SummaryItemBinding, payloads: List<Any>) {

        binding.titleView.text = model.title

        // `applyVisibility` and `invokeIf` take the same flag, so text is only assigned to a view
        // that is made visible by the same value.
        RemoteViewBinder.applyVisibility(binding.subtitleView, model.isVisible)
        invokeIf(model.isVisible) {
            binding.subtitleView.text = model.subtitle
        }

        binding.firstAutofitView.text = model.price

        RemoteViewBinder.applyVisibility(binding.secondAutofitView, model.isLoaded)
        invokeIf(model.isLoaded) {
            binding.secondAutofitView.text = model.change
        }

        binding.thirdAutofitView.text = model.priceChange
        // `priceColor` is a color key, not a color. `ColorResolver` turns it into a color using
        // the current `colors` theme, as it does for every other color in this method.
        binding.thirdAutofitView.setTextColor(ColorResolver.resolveColor(model.priceColor, colors))

        RemoteViewBinder.applyVisibility(binding.fourthAutofitView, model.isShowChangeIcon)
        invokeIf(model.isShowChangeIcon) {
            binding.fourthAutofitView.text = model.secondaryChange
            binding.fourthAutofitView.setTextColor(ColorResolver.resolveColor(model.changeColor, colors))
        }

        // This view only has its visibility toggled here, and no text is set on it.
        RemoteViewBinder.applyVisibility(binding.firstValueView, model.isExtendedFlag)

        RemoteViewBinder.applyVisibility(binding.secondValueView, model.hasHistory())
        invokeIf(model.hasHistory()) {
            // For example, label "Post", exchange "NYSE", change "+1.2", percent "0.5%" and time
            // "16:00" give "Post: NYSE +1.2 (0.5%) - 16:00", with the exchange, change and percent
            // each drawn in its own resolved color.
            val builder = SpannableBuilder()
            builder.append(model.label)
            builder.append(": ")
            builder.append(model.exchangeLabel, ForegroundColorSpan(ColorResolver.resolveColor(model.backgroundColor, colors)))

            // Each optional part below is added only when it is non-null, so a null part drops its
            // leading space and any parentheses or dash as well.
            model.changePercentLabel?.let { text ->
                builder.append(" $text", ForegroundColorSpan(ColorResolver.resolveColor(model.extendedColor, colors)))
            }

            model.percentageText?.let { text ->
                builder.append(" ($text)", ForegroundColorSpan(ColorResolver.resolveColor(model.secondaryColor, colors)))
            }

            model.updatedAt?.let { text ->
                builder.append(" - $text")
            }

            binding.secondValueView.text = builder.build()
        }

        RemoteViewBinder.applyVisibility(binding.thirdValueView, model.hasNotes())
        invokeIf(model.hasNotes()) {
            binding.thirdValueView.text = model.notes
        }

        // The else branch is needed because bound views can be reused for other rows, so the
        // clickable state from an earlier bind has to be set again here.
        if(model.isExtendedHours) {
            binding.thirdAutofitView.isClickable = true
            binding.thirdAutofitView.setOnClickListener { actions.reset() }
        }else{
            binding.thirdAutofitView.isClickable = false
        }

    }

    override fun createView(inflater: LayoutInflater, group: ViewGroup): SummaryItemBinding {
        // Passing false means the inflated view is not attached to `group` here. `group` only
        // supplies the layout parameters.
        return SummaryItemBinding.inflate(inflater, group, false)
    }

    /**
     * Derived on every read. For example, an empty or whitespace-only code with symbol "AAPL"
     * hashes `normalizeKey("AAPL")` with FNV-1a, so the same quote always gets the same id.
     */
    override var identifier: Long
        get() {
        val key = model.quote.code.ifBlank { model.quote.symbol }
        return fnv1aHash(normalizeKey(key))
    }
        set(id) {}
    /**
     * Every row of this class reports view type 0.
     */
    override val type = 0
    override fun onBindView(viewBinding: SummaryItemBinding, payloads: List<Any>) {
        bind(viewBinding, payloads)
    }
    companion object {

        /**
         * Casts both arguments without checking, so passing any other type throws
         * `ClassCastException`. Use `itemDiff` for mixed lists.
         */
        val conversationDiff: DiffCallback<Any> = object : DiffCallback<Any> {

            override fun areItemsTheSame(a: Any, b: Any): Boolean {

                val b1 = a as MessageRowItem
                val b2 = b as MessageRowItem

                return hasSameSymbol(b1, b2)

            }

            override fun areContentsTheSame(a: Any, b: Any): Boolean {

                val b1 = a as MessageRowItem
                val b2 = b as MessageRowItem

                return hasSameContents(b1, b2)
            }

            // Returning null means there is no partial-update payload, so a changed row is rebound
            // in full through `bind`.
            override fun getChangePayload(a: Any, positionA: Int, b: Any, positionB: Int): Any? {
                return null
            }

            // Items match by code, or by symbol when the code is empty
            private fun hasSameSymbol(b1: MessageRowItem, b2: MessageRowItem): Boolean {
                val q1 = b1.model.quote
                val q2 = b2.model.quote

                // Only an empty code falls back to the symbol here. `identifier` uses `ifBlank`,
                // so it also falls back for a whitespace-only code.
                val symbol1 = if (q1.code.isEmpty()) q1.symbol else q1.code
                val symbol2 = if (q2.code.isEmpty()) q2.symbol else q2.code

                return symbol1 == symbol2

            }

            // Only these fields decide whether a row is redrawn. They include the colors,
            // labels and updatedAt shown in the row.
            private fun hasSameContents(b1: MessageRowItem, b2: MessageRowItem): Boolean {
                val q1 = b1.model.quote
                val q2 = b2.model.quote

                // Besides the displayed values, this compares `dayHigh`, `marketCap`,
                // `averageVolume`, `volume` and `displayMode`, which `bind` does not read
                // directly. A change to any of them still counts as a content change.
                return b1.model.hasNotes() == b2.model.hasNotes() &&
                        b1.model.notes == b2.model.notes &&
                        b1.model.title == b2.model.title &&
                        b1.model.subtitle == b2.model.subtitle &&
                        b1.model.price == b2.model.price &&
                        b1.model.change == b2.model.change &&
                        b1.model.priceChange == b2.model.priceChange &&
                        b1.model.secondaryChange == b2.model.secondaryChange &&
                        q1.dayHigh == q2.dayHigh &&
                        q1.marketCap == q2.marketCap &&
                        q1.averageVolume == q2.averageVolume &&
                        q1.volume == q2.volume &&
                        b1.model.isExtendedFlag == b2.model.isExtendedFlag &&
                        b1.model.isExtendedHours == b2.model.isExtendedHours &&
                        b1.model.displayMode == b2.model.displayMode &&
                        b1.model.isVisible == b2.model.isVisible &&
                        b1.model.isLoaded == b2.model.isLoaded &&
                        b1.model.isShowChangeIcon == b2.model.isShowChangeIcon &&
                        b1.model.hasHistory() == b2.model.hasHistory() &&
                        b1.model.label == b2.model.label &&
                        b1.model.exchangeLabel == b2.model.exchangeLabel &&
                        b1.model.changePercentLabel == b2.model.changePercentLabel &&
                        b1.model.percentageText == b2.model.percentageText &&
                        b1.model.updatedAt == b2.model.updatedAt &&
                        b1.model.priceColor == b2.model.priceColor &&
                        b1.model.changeColor == b2.model.changeColor &&
                        b1.model.backgroundColor == b2.model.backgroundColor &&
                        b1.model.extendedColor == b2.model.extendedColor &&
                        b1.model.secondaryColor == b2.model.secondaryColor
            }
        }

        /**
         * Any pair that is not two `MessageRowItem`s is reported as neither the same item nor the
         * same contents, instead of failing on a cast.
         */
        val itemDiff: DiffCallback<Any> = object : DiffCallback<Any> {

            override fun areItemsTheSame(a: Any, b: Any): Boolean {
                return if (a is MessageRowItem && b is MessageRowItem) {
                    conversationDiff.areItemsTheSame(a, b)
                } else {
                    false
                }
            }

            override fun areContentsTheSame(a: Any, b: Any): Boolean {
                return if (a is MessageRowItem && b is MessageRowItem) {
                    conversationDiff.areContentsTheSame(a, b)
                } else {
                    false
                }
            }

            override fun getChangePayload(a: Any, positionA: Int, b: Any, positionB: Int): Any? {
                return null
            }
        }
    }

}
