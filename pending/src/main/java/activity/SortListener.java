package activity;

import androidx.appcompat.view.b_2;

import java.util.List;

/**
 * Callback for list changes and for sort changes made while an action mode is active.
 */
public interface SortListener {
    void onItemsChanged(List items);

    void onSortChanged(b_2 actionMode, List items, int position);
}
