/*
 * Holds typed references to the views of a holdings list whose root is a SwipeRefreshLayout. The
 * static bind method collects them once from a tree that is already inflated. bind looks up four
 * required children by id and hands the included summary area to IncludedSummaryBinding.bind, and
 * only then calls the private constructor. A missing child ends in a NullPointerException naming
 * that id. The class has no inflate method, so callers inflate the layout themselves, pass its
 * root to bind, and then reach the views through the public final fields or getRoot.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.crash.ViewIds;
import co.calderen.stocks.ui.base.DragSortRecyclerView;
import co.calderen.stocks.ui.common.controls.CompoundViewEmptyContentPanel;
import co.calderen.stocks.ui.common.controls.CompoundViewHoldingsFooter;
import co.calderen.stocks.ui.common.controls.CompoundViewHoldingsHeader;

public final class HoldingsListBinding2 implements ViewBinding {
    @NonNull
    private final SwipeRefreshLayout root;

    @NonNull
    public final CompoundViewEmptyContentPanel emptyPanel;

    /**
     * A nested binding rather than a single view; it is built by IncludedSummaryBinding.bind from
     * the child with this id before this binding exists.
     */
    @NonNull
    public final IncludedSummaryBinding headerContainer;

    @NonNull
    public final CompoundViewHoldingsFooter holdingsFooter;

    @NonNull
    public final CompoundViewHoldingsHeader holdingsHeader;

    @NonNull
    public final DragSortRecyclerView dragSortList;

    /**
     * Same object as root, because bind passes the cast rootView for both, so getRoot() and
     * refreshLayout are interchangeable.
     */
    @NonNull
    public final SwipeRefreshLayout refreshLayout;

    private HoldingsListBinding2(@NonNull SwipeRefreshLayout root,
            @NonNull CompoundViewEmptyContentPanel emptyPanel,
            @NonNull IncludedSummaryBinding headerContainer,
            @NonNull CompoundViewHoldingsFooter holdingsFooter,
            @NonNull CompoundViewHoldingsHeader holdingsHeader,
            @NonNull DragSortRecyclerView dragSortList,
            @NonNull SwipeRefreshLayout refreshLayout) {
        this.root = root;
        this.emptyPanel = emptyPanel;
        this.headerContainer = headerContainer;
        this.holdingsFooter = holdingsFooter;
        this.holdingsHeader = holdingsHeader;
        this.dragSortList = dragSortList;
        this.refreshLayout = refreshLayout;
    }

    @Override
    @NonNull
    public SwipeRefreshLayout getRoot() {
        return root;
    }

    @NonNull
    public static HoldingsListBinding2 bind(@NonNull View rootView) {
        // Every lookup breaks out of the block with the id of the first missing view.
        int id;
        missingId: {
            id = ViewIds.emptyPanel;
            // The lookup's generic return type is fixed by this assignment, so a view with this id
            // but of another class throws ClassCastException here rather than being treated as
            // missing.
            CompoundViewEmptyContentPanel emptyPanel = ViewBindings.findChildViewById(rootView, id);
            if (emptyPanel == null) {
                break missingId;
            }

            id = ViewIds.headerContainer;
            View headerContainerView = ViewBindings.findChildViewById(rootView, id);
            if (headerContainerView == null) {
                break missingId;
            }
            // Any exception thrown by the nested bind propagates unchanged and skips this method's
            // missing-id report.
            IncludedSummaryBinding headerContainer = IncludedSummaryBinding.bind(headerContainerView);

            id = ViewIds.holdingsFooter;
            CompoundViewHoldingsFooter holdingsFooter = ViewBindings.findChildViewById(rootView, id);
            if (holdingsFooter == null) {
                break missingId;
            }

            id = ViewIds.holdingsHeader;
            CompoundViewHoldingsHeader holdingsHeader = ViewBindings.findChildViewById(rootView, id);
            if (holdingsHeader == null) {
                break missingId;
            }

            id = ViewIds.dragSortList;
            DragSortRecyclerView dragSortList = ViewBindings.findChildViewById(rootView, id);
            if (dragSortList == null) {
                break missingId;
            }

            // The root cast comes after all child lookups. A root of the wrong type with every
            // child present therefore fails with ClassCastException, not with the missing-view
            // message.
            SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) rootView;

            return new HoldingsListBinding2((SwipeRefreshLayout) rootView, emptyPanel,
                    headerContainer, holdingsFooter, holdingsHeader, dragSortList, refreshLayout);
        }
        // Reached only through a break. getResourceName turns the id left by the failed lookup
        // into its "package:type/entry" name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
