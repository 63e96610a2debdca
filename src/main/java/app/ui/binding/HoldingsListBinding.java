package app.ui.binding;

import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import co.calderen.stocks.ui.base.DragSortRecyclerView;
import co.calderen.stocks.ui.common.controls.CompoundViewEmptyContentPanel;
import co.calderen.stocks.ui.common.controls.CompoundViewHoldingsFooter;
import co.calderen.stocks.ui.common.controls.CompoundViewHoldingsHeader;

import app.crash.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Holds typed references to the views of the holdings list, including a nested binding for the
 * summary.
 */
public final class HoldingsListBinding implements ViewBinding {
    private final SwipeRefreshLayout rootView;
    public final CompoundViewEmptyContentPanel emptyPanel;
    public final SingleTextViewBinding summaryBinding;
    public final CompoundViewHoldingsFooter footer;
    public final CompoundViewHoldingsHeader header;
    /**
     * Always the same object as the root, since bind passes the given view for both.
     */
    public final SwipeRefreshLayout refreshLayout;
    public final DragSortRecyclerView recyclerView;

    private HoldingsListBinding(
            SwipeRefreshLayout rootView,
            CompoundViewEmptyContentPanel emptyPanel,
            SingleTextViewBinding summaryBinding,
            CompoundViewHoldingsFooter footer,
            CompoundViewHoldingsHeader header,
            SwipeRefreshLayout refreshLayout,
            DragSortRecyclerView recyclerView
    ) {
        this.rootView = rootView;
        this.emptyPanel = emptyPanel;
        this.summaryBinding = summaryBinding;
        this.footer = footer;
        this.header = header;
        this.refreshLayout = refreshLayout;
        this.recyclerView = recyclerView;
    }

    /**
     * Each lookup throws on the first missing child, so the order here decides which ID the error
     * names.
     */
    public static HoldingsListBinding bind(View view) {
        int id;

        id = ViewIds.emptyPanel;
        CompoundViewEmptyContentPanel emptyPanel = (CompoundViewEmptyContentPanel) ViewBindings.findChildViewById(view, id);
        if (emptyPanel == null) throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));

        id = ViewIds.holdingsSummary;
        // The summary is found as a plain View and then bound on its own, so its inner views must
        // also be present or that nested bind fails.
        View summaryBindingTmp = ViewBindings.findChildViewById(view, id);
        if (summaryBindingTmp == null) throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        SingleTextViewBinding summaryBinding = SingleTextViewBinding.bind(summaryBindingTmp);

        id = ViewIds.holdingsFooter;
        CompoundViewHoldingsFooter footer = (CompoundViewHoldingsFooter) ViewBindings.findChildViewById(view, id);
        if (footer == null) throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));

        id = ViewIds.holdingsHeader;
        CompoundViewHoldingsHeader header = (CompoundViewHoldingsHeader) ViewBindings.findChildViewById(view, id);
        if (header == null) throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));

        id = ViewIds.recyclerView;
        DragSortRecyclerView recyclerView = (DragSortRecyclerView) ViewBindings.findChildViewById(view, id);
        if (recyclerView == null) throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));

        // The given view is cast twice to SwipeRefreshLayout, once as root and once as
        // refreshLayout; anything else throws.
        return new HoldingsListBinding((SwipeRefreshLayout) view, emptyPanel, summaryBinding, footer, header, (SwipeRefreshLayout) view, recyclerView);
    }

    @Override
    public SwipeRefreshLayout getRoot() {
        return rootView;
    }
}
