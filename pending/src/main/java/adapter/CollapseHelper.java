package adapter;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListUpdateCallback;

import java.util.Collections;
import java.util.List;

import collections.CollectionUtils;
import flow.CollapseKey;
import model.ExpandableNode;
import recycler.CollapsibleItem;
import recycler.ExpandableAdapter;
import sorting.ComparatorProvider;

/**
 * Stateless helper used through its single instance.
 */
public final class CollapseHelper {
    public static final CollapseHelper INSTANCE = new CollapseHelper();

    private CollapseHelper() {
    }

    // Collapses the expandable extension by reflection; any failure is ignored.
    private final void collapseExpansion(ExpandableAdapter adapter) {
        if (adapter == null) {
            return;
        }
        try {
            CollapseKey.CollapseTag tag = CollapseKey.TAG;
            CollapsibleItem coll = adapter.findByType(CollapseKey.class);
            if (coll != null) {
                coll.getClass().getMethod("collapse").invoke(coll);
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Sorts the given list in place, collapses any expansion, then returns a copy of the node's
     * items, not the sorted list.
     */
    public final List getSortedItems(ExpandableNode node, List list) {
        if (node.isExpandable()) {
            node.getSorter().sort(list);
        }
        // Collapsing runs after the sorter and before the comparator sort.
        collapseExpansion(node.getAdapter());

        if (node.getSortKey() instanceof ComparatorProvider) {
            Collections.sort(list, ((ComparatorProvider) node.getSortKey()).getComparator());
        }
        return CollectionUtils.copyList(node.getItems());
    }


    /**
     * Replays the diff against the node's adapter, shifting every position by the node's offset.
     */
    public final ExpandableNode registerUpdateListener(ExpandableNode node, DiffUtil.DiffResult listener) {
        listener.dispatchUpdatesTo(new ExpandableListUpdater(node));
        return node;
    }

    /**
     * Maps positions local to one node onto the flat adapter; with no adapter every callback does
     * nothing.
     */
    public static final class ExpandableListUpdater implements ListUpdateCallback {
        private final ExpandableNode adapter;

        public ExpandableListUpdater(ExpandableNode expandableNode) {
            adapter = expandableNode;
        }

        /**
         * Zero when the node has no adapter, so positions pass through unchanged.
         */
        private final int getOffset() {
            ExpandableAdapter expandableAdapter = adapter.getAdapter();
            int offset = expandableAdapter != null ? expandableAdapter.offsetOf(adapter.getOrder()) : 0;
            return offset;
        }

        @Override
        public void onInserted(int position, int count) {
            ExpandableAdapter expandableAdapter = adapter.getAdapter();
            if (expandableAdapter != null) {
                expandableAdapter.insertRange(position + getOffset(), count);
            }
        }

        @Override
        public void onRemoved(int position, int count) {
            ExpandableAdapter expandableAdapter = adapter.getAdapter();
            if (expandableAdapter != null) {
                expandableAdapter.removeRange(position + getOffset(), count);
            }
        }

        @Override
        public void onMoved(int fromPosition, int toPosition) {
            ExpandableAdapter expandableAdapter = adapter.getAdapter();
            if (expandableAdapter != null) {
                // Only the source position is shifted; the target is passed as given.
                expandableAdapter.moveItem(fromPosition + getOffset(), toPosition);
            }
        }

        @Override
        public void onChanged(int position, int count, Object payload) {
            ExpandableAdapter expandableAdapter = adapter.getAdapter();
            if (expandableAdapter != null) {
                expandableAdapter.changeRange(position + getOffset(), count, payload);
            }
        }
    }
}
