/*
 * Shows one text string as a list card bound into a CardLabelBinding label. Identity and diffing
 * both key off the text: the identifier hashes a normalized form of it, while the diff callback
 * compares the raw strings, so a changed text is handled as a removal plus an insertion rather
 * than a rebind.
 */
package app.list

import adapter.DiffCallback
import android.view.LayoutInflater
import android.view.ViewGroup
import app.adapter.BindingAdapter
import app.support.fnv1aHash
import app.support.normalizeKey
import app.ui.binding.CardLabelBinding

class TextItem(val text: String) : BindingAdapter<CardLabelBinding>() {

    // Always derived from the text; assigned values are ignored.
    override var identifier: Long
        get() = fnv1aHash(normalizeKey(text))
        set(value) {}

    override val type = 0

    override fun onBindView(binding: CardLabelBinding, payloads: List<Any>) = with(binding) {
        textView.text = text
    }

    companion object {

        val diffCallback: DiffCallback<TextItem> = object : DiffCallback<TextItem> {
            override fun areItemsTheSame(oldItem: TextItem, newItem: TextItem): Boolean {
                return oldItem.text == newItem.text
            }

            // The text is the only bound data and matched items already have equal text, so
            // contents never differ, matched items are never rebound and no change payload is
            // produced.
            override fun areContentsTheSame(oldItem: TextItem, newItem: TextItem) = true

            override fun getChangePayload(
                oldItem: TextItem,
                oldItemPosition: Int,
                newItem: TextItem,
                newItemPosition: Int
            ): Any? = null
        }
    }

    override fun createView(inflater: LayoutInflater, parent: ViewGroup) =
        CardLabelBinding.inflate(inflater, parent, false)
}
