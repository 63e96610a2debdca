/*
 * Screen section for currency search. After the BaseScreen constructor runs with the activity and
 * i, it looks up the results list and the query field in the activity's views and exposes them
 * through getters.
 */
package app.search;

import android.app.Activity;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import activity.BaseScreen;

import app.crash.ViewIds;

public final class SearchPanel extends BaseScreen {
    private final RecyclerView resultList;
    private final EditText searchInput;

    public SearchPanel(Activity activity, int i) {
        super(activity, i);
        this.resultList = (RecyclerView) activity.findViewById(ViewIds.search_results);
        this.searchInput = (EditText) activity.findViewById(ViewIds.search_query);
    }

    public final EditText getSearchInput() {
        return this.searchInput;
    }

    public final RecyclerView getResultList() {
        return this.resultList;
    }

    @Override
    public void dispose() {
    }
}
