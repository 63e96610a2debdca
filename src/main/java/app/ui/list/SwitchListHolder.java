package app.ui.list;

import android.app.Activity;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import activity.BaseScreen;

import app.crash.ViewIds;

/**
 * Screen holder that looks up a SwitchCompat and a RecyclerView from the activity once, in the
 * constructor, and exposes both. dispose releases nothing, so any listeners set on these views
 * stay in place.
 */
public final class SwitchListHolder extends BaseScreen {

    private final SwitchCompat switchView;

    private final RecyclerView recyclerView;

    public SwitchListHolder(final Activity activity, int overrideTagId) {
        super(activity, overrideTagId);
        // Each field is null when the activity's layout lacks that id, and a view of another type
        // fails the cast here.
        this.switchView = (SwitchCompat) activity.findViewById(ViewIds.switchView);
        this.recyclerView = (RecyclerView) activity.findViewById(ViewIds.recyclerView);
    }

    public final SwitchCompat getSwitchView() {
        return this.switchView;
    }

    public final RecyclerView getRecyclerView() {
        return this.recyclerView;
    }

    @Override
    public void dispose() {
    }
}
