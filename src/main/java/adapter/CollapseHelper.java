/*
 * Bridges list diffing with a FastAdapter ModelAdapter. getSortedItems prepares a new item list
 * before a diff. It runs the adapter's id check when id distribution is on, collapses any expanded
 * items, and sorts the list in place when the adapter's item list carries a comparator.
 * registerUpdateListener then replays a computed DiffResult into the whole FastAdapter through
 * ExpandableListUpdater. That updater shifts each position the diff reports by the number of items
 * in adapters ordered before this one.
 */
package adapter;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListUpdateCallback;

import java.util.Collections;
import java.util.List;

import com.mikepenz.fastadapter.FastAdapter;
import com.mikepenz.fastadapter.IAdapterExtension;
import com.mikepenz.fastadapter.adapters.ModelAdapter;
import com.mikepenz.fastadapter.expandable.ExpandableExtension;
import com.mikepenz.fastadapter.utils.ComparableItemListImpl;

import java.util.ArrayList;

public final class CollapseHelper {
    /**
     * Single shared instance; the private constructor keeps other instances from being made.
     */
    public static final CollapseHelper INSTANCE = new CollapseHelper();

    private CollapseHelper() {
    }

    // Collapses the expandable extension by reflection; any failure is ignored.
    private final void collapseExpansion(FastAdapter adapter) {
        if (adapter == null) {
            return;
        }
        try {
            IAdapterExtension coll = adapter.getExtension(ExpandableExtension.class);
            if (coll != null) {
                // getMethod finds only a public no-argument method named collapse on the
                // extension's runtime class; if there is none, the exception is swallowed below.
                coll.getClass().getMethod("collapse").invoke(coll);
            }
        } catch (Exception ignored) {
        }
    }

    public final List getSortedItems(ModelAdapter node, List list) {
        if (node.isUseIdDistributor()) {
            node.getIdDistributor().checkIds(list);
        }
        collapseExpansion(node.getFastAdapter());

        // The caller's list is sorted in place, and only when the item list is a
        // ComparableItemListImpl; with other item lists the list order is left as it was.
        if (node.getItemList() instanceof ComparableItemListImpl) {
            Collections.sort(list, ((ComparableItemListImpl) node.getItemList()).getComparator());
        }
        // The result is a new list holding the adapter's current items, so later edits to it don't
        // change the adapter's own list.
        return new ArrayList(node.getAdapterItems());
    }


    public final ModelAdapter registerUpdateListener(ModelAdapter node, DiffUtil.DiffResult listener) {
        // Positions in the DiffResult are relative to this ModelAdapter, and the updater converts
        // them to FastAdapter-wide positions. The same adapter is returned for chaining.
        listener.dispatchUpdatesTo(new ExpandableListUpdater(node));
        return node;
    }

    public static final class ExpandableListUpdater implements ListUpdateCallback {
        private final ModelAdapter adapter;

        public ExpandableListUpdater(ModelAdapter expandableNode) {
            adapter = expandableNode;
        }

        /**
         * Worked example: if adapters with a lower order hold 3 items, a diff position of 2
         * becomes global position 5. With no FastAdapter attached the offset is 0.
         */
        private final int getOffset() {
            FastAdapter expandableAdapter = adapter.getFastAdapter();
            int offset = expandableAdapter != null ? expandableAdapter.getPreItemCountByOrder(adapter.getOrder()) : 0;
            return offset;
        }

        @Override
        public void onInserted(int position, int count) {
            FastAdapter expandableAdapter = adapter.getFastAdapter();
            // With no attached FastAdapter there is nothing to notify, so the event is dropped;
            // the other callbacks below do the same.
            if (expandableAdapter != null) {
                expandableAdapter.notifyAdapterItemRangeInserted(position + getOffset(), count);
            }
        }

        @Override
        public void onRemoved(int position, int count) {
            FastAdapter expandableAdapter = adapter.getFastAdapter();
            if (expandableAdapter != null) {
                expandableAdapter.notifyAdapterItemRangeRemoved(position + getOffset(), count);
            }
        }

        @Override
        public void onMoved(int fromPosition, int toPosition) {
            FastAdapter expandableAdapter = adapter.getFastAdapter();
            if (expandableAdapter != null) {
                // Both the source and target positions are shifted by the offset.
                expandableAdapter.notifyAdapterItemMoved(fromPosition + getOffset(), toPosition + getOffset());
            }
        }

        @Override
        public void onChanged(int position, int count, Object payload) {
            FastAdapter expandableAdapter = adapter.getFastAdapter();
            if (expandableAdapter != null) {
                expandableAdapter.notifyAdapterItemRangeChanged(position + getOffset(), count, payload);
            }
        }
    }
}
