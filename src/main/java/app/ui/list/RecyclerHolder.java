package app.ui.list;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import activity.BaseScreen;

import app.crash.ViewIds;

/**
 * Screen holder that looks up the activity's recycler view once, in the constructor, and exposes
 * it. dispose has nothing to release.
 */
public final class RecyclerHolder extends BaseScreen {

    private final RecyclerView recyclerView;

    public RecyclerHolder(final Activity activity, int overrideTagId) {
        super(activity, overrideTagId);
        // This field is null if the activity's layout has no view with that id.
        this.recyclerView = (RecyclerView) activity.findViewById(ViewIds.recyclerView);
    }

    public final RecyclerView getRecyclerView() {
        return this.recyclerView;
    }

    @Override
    public void dispose() {
    }
}
