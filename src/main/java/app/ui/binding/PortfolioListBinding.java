package app.ui.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import co.calderen.stocks.ui.base.DragSortRecyclerView;
import co.calderen.stocks.ui.common.controls.CompoundViewEmptyContentPanel;

import com.google.android.material.card.MaterialCardView;

import app.crash.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Holds typed references to the portfolio list; swipeRefresh is always the root view itself.
 */
public final class PortfolioListBinding implements ViewBinding {

    private final SwipeRefreshLayout rootView;
    public final AppCompatTextView text1;
    public final AppCompatTextView text2;
    public final AppCompatTextView text3;
    public final MaterialCardView card;
    public final SwipeRefreshLayout swipeRefresh;
    public final DragSortRecyclerView recyclerView;
    public final CompoundViewEmptyContentPanel emptyPanel;

    /**
     * Constructor parameters run in a different order from the field declarations, so callers must
     * match this order, not the fields'.
     */
    private PortfolioListBinding(
            SwipeRefreshLayout rootView,
            CompoundViewEmptyContentPanel emptyPanel,
            MaterialCardView card,
            AppCompatTextView text1,
            AppCompatTextView text2,
            AppCompatTextView text3,
            DragSortRecyclerView recyclerView,
            SwipeRefreshLayout swipeRefresh
    ) {
        this.rootView = rootView;
        this.emptyPanel = emptyPanel;
        this.card = card;
        this.text1 = text1;
        this.text2 = text2;
        this.text3 = text3;
        this.recyclerView = recyclerView;
        this.swipeRefresh = swipeRefresh;
    }

    /**
     * Six children are required; the first missing one throws with its resource name and nothing
     * is returned.
     */
    public static PortfolioListBinding bind(View view) {
        int id;

        id = ViewIds.emptyPanel;
        CompoundViewEmptyContentPanel emptyPanel = (CompoundViewEmptyContentPanel) ViewBindings.findChildViewById(view, id);
        if (emptyPanel == null) throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));

        id = ViewIds.portfolioCard;
        MaterialCardView card = (MaterialCardView) ViewBindings.findChildViewById(view, id);
        if (card == null) throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));

        id = ViewIds.portfolioText1;
        AppCompatTextView text1 = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
        if (text1 == null) throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));

        id = ViewIds.portfolioText2;
        AppCompatTextView text2 = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
        if (text2 == null) throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));

        id = ViewIds.portfolioText3;
        AppCompatTextView text3 = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
        if (text3 == null) throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));

        // Uses the shared recyclerView ID also looked up by other screen bindings, so each layout
        // must define a child with that ID.
        id = ViewIds.recyclerView;
        DragSortRecyclerView recyclerView = (DragSortRecyclerView) ViewBindings.findChildViewById(view, id);
        if (recyclerView == null) throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));

        return new PortfolioListBinding(
                (SwipeRefreshLayout) view,
                emptyPanel, card, text1, text2, text3, recyclerView, (SwipeRefreshLayout) view
        );
    }

    @Override
    public SwipeRefreshLayout getRoot() {
        return rootView;
    }
}
