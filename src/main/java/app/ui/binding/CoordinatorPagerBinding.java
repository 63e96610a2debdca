/*
 * Binds a screen layout rooted at a CoordinatorLayout. It holds an included title bar, title and
 * subtitle text, a summary card with balance, change and footer texts, an action area with a
 * button, and a ViewPager. inflate builds LayoutIds.coordinatorPager and hands it to bind, which
 * walks the ids in a fixed order. bind either returns an instance holding every view or throws
 * naming the first missing id. The title bar is wrapped in its own TitleBinding, so callers reach
 * its children through titleBarBinding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import app.crash.LayoutIds;
import app.crash.ViewIds;

import com.google.android.material.card.MaterialCardView;

public final class CoordinatorPagerBinding implements ViewBinding {
	@NonNull
	private final CoordinatorLayout rootView;

	/**
	 * Nested binding for the included title bar; its inner views are reached through this object
	 * rather than as fields here.
	 */
	@NonNull
	public final TitleBinding titleBarBinding;

	@NonNull
	public final AppCompatTextView titleText;

	@NonNull
	public final AppCompatTextView subtitleText;

	@NonNull
	public final CoordinatorLayout contentLayout;

	@NonNull
	public final AppCompatTextView balanceText;

	@NonNull
	public final AppCompatTextView changeText;

	@NonNull
	public final MaterialCardView summaryCard;

	@NonNull
	public final AppCompatTextView footerText;

	@NonNull
	public final RelativeLayout actionLayout;

	@NonNull
	public final AppCompatButton actionButton;

	@NonNull
	public final ViewPager pager;

	private CoordinatorPagerBinding(@NonNull CoordinatorLayout rootView, @NonNull TitleBinding titleBarBinding,
			@NonNull AppCompatTextView titleText, @NonNull AppCompatTextView subtitleText,
			@NonNull CoordinatorLayout contentLayout, @NonNull AppCompatTextView balanceText,
			@NonNull AppCompatTextView changeText, @NonNull MaterialCardView summaryCard,
			@NonNull AppCompatTextView footerText, @NonNull RelativeLayout actionLayout,
			@NonNull AppCompatButton actionButton, @NonNull ViewPager pager) {
		this.rootView = rootView;
		this.titleBarBinding = titleBarBinding;
		this.titleText = titleText;
		this.subtitleText = subtitleText;
		this.contentLayout = contentLayout;
		this.balanceText = balanceText;
		this.changeText = changeText;
		this.summaryCard = summaryCard;
		this.footerText = footerText;
		this.actionLayout = actionLayout;
		this.actionButton = actionButton;
		this.pager = pager;
	}

	@Override
	@NonNull
	public CoordinatorLayout getRoot() {
		return rootView;
	}

	@NonNull
	public static CoordinatorPagerBinding inflate(@NonNull LayoutInflater inflater) {
		// Convenience overload that inflates without a parent and leaves the root unattached.
		return inflate(inflater, null, false);
	}

	@NonNull
	public static CoordinatorPagerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
			boolean attachToParent) {
		// The parent supplies layout params only; addView attaches afterwards, so attachToParent
		// true needs a non-null parent.
		View root = inflater.inflate(LayoutIds.coordinatorPager, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static CoordinatorPagerBinding bind(@NonNull View rootView) {
		int id;
		missingId: {
			id = ViewIds.titleBar;
			// Fetched as a plain View because it is only handed on to TitleBinding.bind.
			View titleBar = ViewBindings.findChildViewById(rootView, id);
			if (titleBar == null) {
				break missingId;
			}
			// Runs before the remaining lookups, so anything TitleBinding.bind throws for the
			// title bar surfaces ahead of a missing id further down this method.
			TitleBinding titleBarBinding = TitleBinding.bind(titleBar);

			id = ViewIds.pagerTitleText;
			AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
			if (titleText == null) {
				break missingId;
			}

			id = ViewIds.pagerSubtitleText;
			AppCompatTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
			if (subtitleText == null) {
				break missingId;
			}

			// The root cast sits midway through the lookups. A root that is not a
			// CoordinatorLayout throws ClassCastException only after the title bar, title and
			// subtitle were found, and before the balance lookup.
			CoordinatorLayout contentLayout = (CoordinatorLayout) rootView;
			id = ViewIds.balanceText;
			AppCompatTextView balanceText = ViewBindings.findChildViewById(rootView, id);
			if (balanceText == null) {
				break missingId;
			}

			// The change, footer and button lookups use layout-specific ids (summaryChangeText,
			// summaryFooterText, pagerActionButton), not the ids other bindings use for fields of
			// the same name.
			id = ViewIds.summaryChangeText;
			AppCompatTextView changeText = ViewBindings.findChildViewById(rootView, id);
			if (changeText == null) {
				break missingId;
			}

			id = ViewIds.summaryCard;
			MaterialCardView summaryCard = ViewBindings.findChildViewById(rootView, id);
			if (summaryCard == null) {
				break missingId;
			}

			id = ViewIds.summaryFooterText;
			AppCompatTextView footerText = ViewBindings.findChildViewById(rootView, id);
			if (footerText == null) {
				break missingId;
			}

			id = ViewIds.actionLayout;
			RelativeLayout actionLayout = ViewBindings.findChildViewById(rootView, id);
			if (actionLayout == null) {
				break missingId;
			}

			id = ViewIds.pagerActionButton;
			AppCompatButton actionButton = ViewBindings.findChildViewById(rootView, id);
			if (actionButton == null) {
				break missingId;
			}

			id = ViewIds.pager;
			ViewPager pager = ViewBindings.findChildViewById(rootView, id);
			if (pager == null) {
				break missingId;
			}

			// rootView and contentLayout refer to the same CoordinatorLayout.
			return new CoordinatorPagerBinding((CoordinatorLayout) rootView, titleBarBinding, titleText, subtitleText,
					contentLayout, balanceText, changeText, summaryCard, footerText, actionLayout, actionButton, pager);
		}
		// Reached only through a break, with id holding the lookup that returned null.
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
