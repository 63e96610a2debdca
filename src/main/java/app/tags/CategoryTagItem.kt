/*
 * Renders one editable category row with a name field and a tag field, and keeps the user's edits
 * in tagName and tagText without saving them. TextWatchers attached on bind copy each edit into
 * those fields. onRecycleView detaches them, so a reused view stops writing into this item. The
 * dialog reads the fields when saving, while the row's button asks for confirmation and deletes
 * the category through dataSource.clock.
 */
package app.tags

import adapter.DiffCallback
import android.app.AlertDialog
import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.ViewGroup
import app.adapter.BindingAdapter
import app.crash.ResourceIds
import app.portfolio3.QuoteTagCategories
import app.ui.binding.SearchBarBinding
import di.ScreenModule

class CategoryTagItem(
    private val context: Context,
    private val dataSource: ScreenModule,
    val item: QuoteTagCategories,
    val originalTag: String?
) : BindingAdapter<SearchBarBinding>() {

    override val type = 0

    override fun createView(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): SearchBarBinding =
        SearchBarBinding.inflate(inflater, parent, false)

    override fun onBindView(binding: SearchBarBinding, payloads: List<Any>) = with(binding) {
        // The fields are filled before the watchers are attached, so this starting text does not
        // pass through this row's own watchers.
        queryText.setText(tagName)

        hintText.setText(tagText)

        queryText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // A null Editable is stored as an empty string.
                tagName = s?.toString() ?: ""
            }
        }.also { categoryWatcher = it })

        hintText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                tagText = s?.toString() ?: ""
            }
        }.also { tagWatcher = it })

        searchButton.setOnClickListener {
            // For a category that still has its default name, tagName is empty and the message
            // shows "()".
            val message = "Delete this category ($tagName) for all symbols?"

            AlertDialog.Builder(context).apply {
                setMessage(message)

                // Deleting removes the category by id, and the dialog's list refreshes through its
                // selectAll subscription rather than from here.
                setPositiveButton(ResourceIds.delete) { dialog, _ ->
                    dataSource.clock.deleteById(item.id)
                }

                setNegativeButton(ResourceIds.cancel) { dialog, which ->
                    // Do nothing
                }

                show()
            }
        }
    }

    override fun onRecycleView(binding: SearchBarBinding) {
        // Without removing both watchers, a recycled view bound to another item would keep writing
        // edits into this one too.
        binding.queryText.removeTextChangedListener(categoryWatcher)
        binding.hintText.removeTextChangedListener(tagWatcher)
    }

    /// Mutable tag name (for changes)
    var tagName: String = formatTag(item)

    /// Mutable tag text (for changes)
    var tagText: String = originalTag ?: ""

    /// Watcher for the category name field
    private var categoryWatcher: TextWatcher? = null

    /// Watcher for the tag field
    private var tagWatcher: TextWatcher? = null

    companion object {
        val DIFF_CALLBACK: DiffCallback<Any> = object : DiffCallback<Any> {
            // Rows match by category id, so a renamed category keeps its row.
            override fun areItemsTheSame(a: Any, b: Any): Boolean = sameItem(a, b)

            override fun areContentsTheSame(a: Any, b: Any): Boolean = sameContent(a, b)

            override fun getChangePayload(oldItem: Any, oldPos: Int, newItem: Any, newPos: Int): Any? {
                return null
            }

            // Only the stored name and the original tag count as content, so unsaved edits in
            // tagName and tagText never make a row look changed.
            private fun sameContent(a: Any, b: Any): Boolean {
                a as CategoryTagItem
                b as CategoryTagItem

                return a.item.name == b.item.name &&
                        a.originalTag == b.originalTag
            }

            private fun sameItem(a: Any, b: Any): Boolean =
                (a as CategoryTagItem).item.id == (b as CategoryTagItem).item.id
        }
    }
}
