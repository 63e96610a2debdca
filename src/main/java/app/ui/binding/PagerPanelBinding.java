/*
 * Binds an already inflated panel layout rooted at a CoordinatorLayout with an included toolbar,
 * an empty-content panel and a ViewPager. Only bind is offered, so the caller inflates the view
 * tree and passes its root. bind resolves the toolbar and wraps it in ToolbarBinding, then finds
 * the panel and pager. It throws with the name of the first missing id.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import co.calderen.stocks.ui.common.controls.CompoundViewEmptyContentPanel;

import app.crash.ViewIds;

public final class PagerPanelBinding implements ViewBinding {
	@NonNull
	private final CoordinatorLayout rootView;

	/**
	 * Nested binding for the included toolbar; its children are reached through this object.
	 */
	@NonNull
	public final ToolbarBinding toolbarBinding;

	@NonNull
	public final CompoundViewEmptyContentPanel emptyPanel;

	@NonNull
	public final ViewPager pager;

	private PagerPanelBinding(@NonNull CoordinatorLayout rootView, @NonNull ToolbarBinding toolbarBinding,
			@NonNull CompoundViewEmptyContentPanel emptyPanel, @NonNull ViewPager pager) {
		this.rootView = rootView;
		this.toolbarBinding = toolbarBinding;
		this.emptyPanel = emptyPanel;
		this.pager = pager;
	}

	@Override
	@NonNull
	public CoordinatorLayout getRoot() {
		return rootView;
	}

	@NonNull
	public static PagerPanelBinding bind(@NonNull View rootView) {
		int id;
		missingId: {
			id = ViewIds.toolbar;
			View toolbar = ViewBindings.findChildViewById(rootView, id);
			if (toolbar == null) {
				break missingId;
			}
			// ToolbarBinding.bind runs here, before the empty panel and pager are checked, so its
			// own failures come first.
			ToolbarBinding toolbarBinding = ToolbarBinding.bind(toolbar);

			id = ViewIds.emptyPanel;
			CompoundViewEmptyContentPanel emptyPanel = ViewBindings.findChildViewById(rootView, id);
			if (emptyPanel == null) {
				break missingId;
			}

			id = ViewIds.panelPager;
			ViewPager pager = ViewBindings.findChildViewById(rootView, id);
			if (pager == null) {
				break missingId;
			}

			// The root cast is the last step, so every lookup succeeds before a wrong root type
			// shows up as ClassCastException.
			return new PagerPanelBinding((CoordinatorLayout) rootView, toolbarBinding, emptyPanel, pager);
		}
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
