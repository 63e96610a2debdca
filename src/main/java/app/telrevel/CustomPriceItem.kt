/*
 * Wraps one custom price as a list row whose title is the formatted date and whose subtitle is the
 * price text. The shared diff callback and the row identifier both key rows by that title, so two
 * prices that format to the same day count as the same row.
 */
package app.telrevel

import adapter.DiffCallback
import android.view.LayoutInflater
import android.view.ViewGroup
import app.adapter.BindingAdapter
import app.portfolio3.QuoteCustomPrice as CustomPrice
import app.support.DateFormatter
import app.support.fnv1aHash
import app.ui.binding.QuoteCardBinding
import androidx.viewbinding.ViewBinding

/**
 * List row for a single custom price.
 */
class CustomPriceItem(private val item: CustomPrice) : BindingAdapter<QuoteCardBinding>() {

    companion object {
        private val DIFF_CALLBACK: DiffCallback<Any> = object : DiffCallback<Any> {
            override fun areContentsTheSame(old: Any, replacement: Any): Boolean {
                // Both arguments must be CustomPriceItem; the casts throw ClassCastException for
                // any other item type.
                val oldItem = old as CustomPriceItem
                val newItem = replacement as CustomPriceItem
                return oldItem.item.getSubtitle() == newItem.item.getSubtitle()
            }

            override fun areItemsTheSame(item1: Any, item2: Any): Boolean {
                val oldId = (item1 as CustomPriceItem).item.getTitle()
                val newId = (item2 as CustomPriceItem).item.getTitle()
                return oldId == newId
            }

            // Returning null gives no partial payload, so a changed row is rebound in full.
            override fun getChangePayload(
                s: Any,
                i: Int,
                item1: Any,
                i1: Int,
            ): Any? = null
        }

        fun getDiffCallback(): DiffCallback<Any> = DIFF_CALLBACK
    }
    fun getItem(): CustomPrice = item

    override val type: Int get() = 0

    /**
     * Derived by hashing the title on every read. Assigned ids are ignored, so the id always
     * follows the date.
     */
    override var identifier: Long get() = fnv1aHash(item.getTitle())

        set(id) { /* no-op */ }

    override fun onBindView(viewBinding: QuoteCardBinding, payloads: List<Any>) {
        bindViewHolder(viewBinding, payloads)
    }

    /**
     * Payloads are ignored; both texts are set on every bind.
     */
    fun bindViewHolder(binding: QuoteCardBinding, payloads: List<Any?>) {
        val titleText = item.getTitle()
        binding.titleText.setText(titleText)
        val subtitleText = item.getSubtitle()
        binding.subtitleText.setText(subtitleText)
    }

    override fun createView(inflater: LayoutInflater, group: ViewGroup): QuoteCardBinding {
        return QuoteCardBinding.inflate(inflater, group, false)
    }
}

/** A row shows the price's day as its title and the price as its subtitle. */
private fun CustomPrice.getTitle(): String = DateFormatter.format(date.unixMillisLong)

private fun CustomPrice.getSubtitle(): String = price.toString()
