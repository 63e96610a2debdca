/*
 * Binds the layout LayoutIds.coordinatorList, a CoordinatorLayout root holding an empty-content
 * panel and a drag-sort recycler view, into typed fields. inflate builds the tree and hands its
 * root to bind. bind casts the root first, then requires the panel and then the list. If either
 * child is absent, bind throws a NullPointerException naming that child's resource.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.crash.LayoutIds;
import app.crash.ViewIds;

import co.calderen.stocks.ui.base.DragSortRecyclerView;
import co.calderen.stocks.ui.common.controls.CompoundViewEmptyContentPanel;

public final class CoordinatorListBinding implements ViewBinding {
    private final CoordinatorLayout rootView;

    public final CoordinatorLayout coordinatorRoot;
    public final CompoundViewEmptyContentPanel emptyPanel;
    public final DragSortRecyclerView listView;

    private CoordinatorListBinding(
            CoordinatorLayout rootView,
            CoordinatorLayout coordinatorRoot,
            CompoundViewEmptyContentPanel emptyPanel,
            DragSortRecyclerView listView
    ) {
        this.rootView = rootView;
        this.coordinatorRoot = coordinatorRoot;
        this.emptyPanel = emptyPanel;
        this.listView = listView;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CoordinatorListBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root gets no container LayoutParams and stays detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CoordinatorListBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach set to false returns the new root rather than parent, which bind
        // needs. attachToParent true requires a non-null parent for addView.
        View root = inflater.inflate(LayoutIds.coordinatorList, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CoordinatorListBinding bind(@NonNull View rootView) {
        int id;

        // The cast runs before any lookup, so a root of the wrong class fails with
        // ClassCastException even when both children exist.
        CoordinatorLayout coordinatorRoot = (CoordinatorLayout) rootView;

        id = ViewIds.emptyPanel;
        // Returns null when no view in the subtree has the id; a view of another class under it
        // throws ClassCastException here.
        CompoundViewEmptyContentPanel emptyPanel = ViewBindings.findChildViewById(rootView, id);
        if (emptyPanel != null) {
            id = ViewIds.recyclerView;
            DragSortRecyclerView listView = ViewBindings.findChildViewById(rootView, id);
            if (listView != null) {
                return new CoordinatorListBinding(
                        (CoordinatorLayout) rootView,
                        coordinatorRoot,
                        emptyPanel,
                        listView
                );
            }
        }

        // id holds ViewIds.emptyPanel when the panel is missing, and ViewIds.recyclerView when
        // only the list is missing.
        throw new NullPointerException("Missing required view with ID: "
                .concat(rootView.getResources().getResourceName(id)));
    }
}
