/*
 * Binds a list screen rooted at a SwipeRefreshLayout with an empty-content panel, an included
 * summary header, header and footer panels and a drag-sortable RecyclerView. The caller inflates
 * the layout and passes its root to bind. bind resolves the views in order and throws naming the
 * first missing id. The included header becomes an IncludedSummaryBinding, so its children are
 * reached through listHeaderBinding.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.calderen.stocks.ui.base.DragSortRecyclerView;
import co.calderen.stocks.ui.common.controls.CompoundViewEmptyContentPanel;
import co.calderen.stocks.ui.common.controls.CompoundViewHoldingsFooter;
import co.calderen.stocks.ui.common.controls.CompoundViewHoldingsHeader;

import app.crash.ViewIds;

public final class RefreshListBinding3 implements ViewBinding {
	@NonNull
	private final SwipeRefreshLayout rootView;

	@NonNull
	public final CompoundViewEmptyContentPanel emptyPanel;

	/**
	 * Nested binding for the included header; its inner views are not fields of this class.
	 */
	@NonNull
	public final IncludedSummaryBinding listHeaderBinding;

	@NonNull
	public final CompoundViewHoldingsFooter footerPanel;

	@NonNull
	public final CompoundViewHoldingsHeader headerPanel;

	@NonNull
	public final DragSortRecyclerView recyclerView;

	/**
	 * Same object as the private rootView, exposed publicly.
	 */
	@NonNull
	public final SwipeRefreshLayout refreshLayout;

	private RefreshListBinding3(@NonNull SwipeRefreshLayout rootView,
			@NonNull CompoundViewEmptyContentPanel emptyPanel, @NonNull IncludedSummaryBinding listHeaderBinding,
			@NonNull CompoundViewHoldingsFooter footerPanel, @NonNull CompoundViewHoldingsHeader headerPanel,
			@NonNull DragSortRecyclerView recyclerView, @NonNull SwipeRefreshLayout refreshLayout) {
		this.rootView = rootView;
		this.emptyPanel = emptyPanel;
		this.listHeaderBinding = listHeaderBinding;
		this.footerPanel = footerPanel;
		this.headerPanel = headerPanel;
		this.recyclerView = recyclerView;
		this.refreshLayout = refreshLayout;
	}

	@Override
	@NonNull
	public SwipeRefreshLayout getRoot() {
		return rootView;
	}

	@NonNull
	public static RefreshListBinding3 bind(@NonNull View rootView) {
		// Set before each lookup so that, after a break, it names the missing view; e.g. an absent
		// footer panel leaves ViewIds.footerPanel here.
		int id;
		missingId: {
			id = ViewIds.emptyPanel;
			CompoundViewEmptyContentPanel emptyPanel = ViewBindings.findChildViewById(rootView, id);
			if (emptyPanel == null) {
				break missingId;
			}

			// Looked up as a plain View and passed to IncludedSummaryBinding.bind. The header's
			// children are resolved there, before the footer, header panel and list are checked.
			id = ViewIds.listHeader;
			View listHeader = ViewBindings.findChildViewById(rootView, id);
			if (listHeader == null) {
				break missingId;
			}
			IncludedSummaryBinding listHeaderBinding = IncludedSummaryBinding.bind(listHeader);

			id = ViewIds.footerPanel;
			CompoundViewHoldingsFooter footerPanel = ViewBindings.findChildViewById(rootView, id);
			if (footerPanel == null) {
				break missingId;
			}

			id = ViewIds.headerPanel;
			CompoundViewHoldingsHeader headerPanel = ViewBindings.findChildViewById(rootView, id);
			if (headerPanel == null) {
				break missingId;
			}

			id = ViewIds.recyclerView;
			DragSortRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
			if (recyclerView == null) {
				break missingId;
			}

			// The cast happens only after all five children are found, so a wrong root type is the
			// last failure bind can report.
			SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) rootView;
			return new RefreshListBinding3((SwipeRefreshLayout) rootView, emptyPanel, listHeaderBinding, footerPanel,
					headerPanel, recyclerView, refreshLayout);
		}
		// Reached only through a break, with id holding the lookup that returned null.
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
