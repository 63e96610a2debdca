/*
 * Tracks item selection for an adapter by reading and writing each item's isSelected flag instead
 * of keeping its own list of positions. Click and long-click callbacks feed toggleSelection. With
 * a view, it flips the clicked item and that view directly; without one, it goes through
 * selectPosition and deselectPosition. Changes reach the screen either through the adapter's
 * notifyItemChanged or notifyDataSetChanged or by setting the view's own selected state, and each
 * is reported to selectionListener. Queries and bulk operations walk the adapter with
 * iterateItems, so their results reflect the flags at the moment of the call.
 */
package chart.services

import android.view.MotionEvent
import android.view.View
import app.collection.CompactSet
import app.items.AdapterObserver
import app.items.ChartSurface
import app.items.ItemList
import app.items.ItemWrapper
import app.items.ModifierSurface
import app.items.SelectionListener
import app.registry.ServiceContainer
import app.visitor.ItemVisitor

class SelectionHelper(private val itemAdapter: ModifierSurface) : AdapterObserver {
    /**
     * When true, toggleSelection skips the direct view update and takes the position-based path,
     * the same path used when no view is given.
     */
    private var batchMode = false
    /**
     * When false, selecting one item first clears every other selection, giving single-choice
     * behaviour; when true, selections accumulate.
     */
    var keepSelection = false
    var selectOnClick = false
    /**
     * Only consulted when selectOnClick is false, so click selection takes precedence over
     * long-click selection.
     */
    var selectOnLongClick = false
    var selectionListener: SelectionListener? = null
    /**
     * When false, a tap on an already selected item is ignored instead of clearing it.
     */
    private var allowDeselect = true

    /**
     * Non-selectable items are left untouched. Example with keepSelection false, A selected and B
     * tapped: A is deselected and its row notified, then B and its view become selected and the
     * listener hears (B, true). The direct branch updates the tapped view itself rather than
     * calling notifyItemChanged for that position.
     */
    private fun toggleSelection(view: View?, item: ChartSurface, position: Int) {
        if (!item.selectable) return
        if (item.isSelected && !allowDeselect) return
        val selected = item.isSelected
        if (!batchMode && view != null) {
            if (!keepSelection) {
                // Dropping the tapped item from the snapshot keeps it from being cleared and
                // reported as deselected just before its own toggle.
                val set = getSelectedItems()
                set.remove(item)
                deselectItems(set)
            }
            item.isSelected = !selected
            view.isSelected = !selected
            selectionListener?.onSelectionChanged(item, !selected)
        } else {
            // deselectAll reports false to the listener for every item and redraws the whole list;
            // the toggle then uses the state captured before that reset.
            if (!keepSelection) {
                deselectAll()
            }
            if (selected) deselectPosition(position) else selectPosition(position)
        }
    }

    /**
     * Range, filter and clear notifications are ignored; selection state is read from each item's
     * isSelected flag, not from stored positions.
     */
    override fun onPreItemRangeChanged(start: Int, count: Int) {
    }

    override fun onClick(
        v: View,
        position: Int,
        adapter: ModifierSurface,
        item: ChartSurface
    ): Boolean {
        if (selectOnClick) {
            toggleSelection(v, item, position)
        }
        return false
    }

    override fun onItemRangeInserted(start: Int, count: Int) {
    }

    override fun onTouch(
        v: View,
        event: MotionEvent,
        position: Int,
        adapter: ModifierSurface,
        item: ChartSurface
    ): Boolean {
        return false
    }

    override fun <T : ChartSurface> onItemsChanged(items: List<T>, notify: Boolean) {
    }

    override fun onFilter(constraint: CharSequence?) {
    }

    override fun onClear() {
    }

    override fun onItemRangeChangedWithPayload(start: Int, count: Int, payload: Any?) {
    }

    override fun onLongClick(
        v: View,
        position: Int,
        adapter: ModifierSurface,
        item: ChartSurface
    ): Boolean {
        if (!selectOnClick && selectOnLongClick) {
            toggleSelection(v, item, position)
        }
        return false
    }

    override fun onItemRangeRemoved(start: Int, count: Int) {
    }

    /**
     * Removes every selected item held by an ItemList and returns them in ascending position
     * order. Positions are gathered first, then each is re-read before removal, so an item no
     * longer selected or not held by an ItemList is kept. Example: selected positions [2, 5]
     * remove 5 then 2, and inserting at index 0 yields [item2, item5].
     */
    fun removeSelectedItems(): List<Any> {
        val removedItems = arrayListOf<Any>()
        val removedItemPositions = arrayListOf<Int>()
        itemAdapter.iterateItems(object : ItemVisitor {
            override fun visit(
                wrapper: ItemWrapper?,
                parentPosition: Int,
                item: ChartSurface,
                position: Int
            ): Boolean {
                // Items reported with position -1 are skipped, since they cannot be removed by
                // index.
                if (item.isSelected && position != -1) {
                    removedItemPositions.add(position)
                }
                return false
            }
        }, false)
        // Walk backwards so earlier positions stay valid while removing.
        for (i in removedItemPositions.indices.reversed()) {
            val position = removedItemPositions[i]
            val itemInfo = itemAdapter.getItemInfo(position)
            val item = itemInfo.item
            if (item != null && item.isSelected) {
                val adapter = itemInfo.wrapper as? ItemList
                if (adapter != null) {
                    adapter.remove(position)
                    removedItems.add(0, item)
                }
            }
        }
        return removedItems
    }

    /**
     * Passes no position to deselectItem so rows are not notified one by one; a single
     * notifyDataSetChanged redraws them all. The listener hears false for every visited item,
     * selected or not.
     */
    fun deselectAll() {
        itemAdapter.iterateItems(object : ItemVisitor {
            override fun visit(
                wrapper: ItemWrapper?,
                parentPosition: Int,
                item: ChartSurface,
                position: Int
            ): Boolean {
                deselectItem(item)
                return false
            }
        }, false)
        itemAdapter.notifyDataSetChanged()
    }

    fun deselectPosition(position: Int, iterator: Iterator<*>? = null) {
        val surface = itemAdapter.getItemOrNull(position) ?: return
        deselectItem(surface, position, iterator)
    }

    /**
     * When the iterator is mutable, its current element is removed as well, letting a caller drop
     * the item from the collection it is walking. A negative position skips the per-row
     * notification.
     */
    fun deselectItem(item: ChartSurface, position: Int = -1, iterator: Iterator<*>? = null) {
        item.isSelected = false
        (iterator as? MutableIterator<*>)?.remove()
        if (position >= 0) {
            itemAdapter.notifyItemChanged(position)
        }
        selectionListener?.onSelectionChanged(item, false)
    }

    /**
     * Matching uses the set's contains, so items are compared by their equality, and each match is
     * redrawn at the position the visit reports.
     */
    fun deselectItems(items: Set<ChartSurface>) {
        itemAdapter.iterateItems(object : ItemVisitor {
            override fun visit(
                wrapper: ItemWrapper?,
                parentPosition: Int,
                item: ChartSurface,
                position: Int
            ): Boolean {
                if (items.contains(item)) {
                    deselectItem(item, position)
                }
                return false
            }
        }, false)
    }

    /**
     * Returns a freshly built mutable set; changing it does not change any item's flag, which is
     * why toggleSelection can remove from it before deselecting the rest.
     */
    fun getSelectedItems(): MutableSet<ChartSurface> {
        val selections = CompactSet<ChartSurface>()
        itemAdapter.iterateItems(object : ItemVisitor {
            override fun visit(
                wrapper: ItemWrapper?,
                parentPosition: Int,
                item: ChartSurface,
                position: Int
            ): Boolean {
                if (item.isSelected) {
                    selections.add(item)
                }
                return false
            }
        }, false)
        return selections
    }

    /**
     * Scans adapter positions 0 until itemCount with getItemOrNull rather than iterateItems, so
     * the result holds flat positions as that lookup sees them; missing items are skipped.
     */
    fun getSelectedPositions(): MutableSet<Int> {
        val selections = CompactSet<Int>()
        val range = 0 until itemAdapter.itemCount()
        for (i in range) {
            val item = itemAdapter.getItemOrNull(i)
            if (item != null && item.isSelected) {
                selections.add(i)
            }
        }
        return selections
    }

    /**
     * Returns silently when the position yields no item or no wrapper.
     */
    fun selectPosition(position: Int, notify: Boolean = false, selectableOnly: Boolean = false) {
        val itemInfo = itemAdapter.getItemInfo(position)
        val item = itemInfo.item ?: return
        val wrapper = itemInfo.wrapper ?: return
        selectItem(wrapper, item, position, notify, selectableOnly)
    }

    fun selectItem(
        wrapper: ItemWrapper,
        item: ChartSurface,
        position: Int,
        notify: Boolean,
        selectableOnly: Boolean
    ) {
        // With selectableOnly false, non-selectable items are still selected, which is
        // selectPosition's default.
        if (selectableOnly && !item.selectable) {
            return
        }
        item.isSelected = true
        itemAdapter.notifyItemChanged(position)
        selectionListener?.onSelectionChanged(item, true)
        // The adapter's selection callback runs only on request and receives a null view, since
        // none is involved.
        if (notify) {
            itemAdapter.getSelectionCallback()
                ?.invoke(null, wrapper, item, position)
        }
    }

    companion object {
        init {
            // Registers the factory that creates this extension.
            ServiceContainer.register(ServiceFactory())
        }
    }
}
