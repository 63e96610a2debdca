/*
 * Callbacks for a sortable list: one for changed items, and one for a changed sort with its action
 * mode and position.
 */
package activity;

import androidx.appcompat.view.ActionMode;

import java.util.List;

public interface SortListener {
    void onItemsChanged(List items);

    void onSortChanged(ActionMode actionMode, List items, int position);
}
