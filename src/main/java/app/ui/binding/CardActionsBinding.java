/*
 * Holds typed references to a card layout whose root is a MaterialCardView with an image button
 * and four text views beneath it. inflate builds the view tree from LayoutIds.cardActions and
 * hands the root to bind. bind looks up each required child by id and either returns an instance
 * with every view set or throws naming the first id it could not find. Each field is final and
 * assigned once in the constructor.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.crash.LayoutIds;
import app.crash.ViewIds;

import com.google.android.material.card.MaterialCardView;

public final class CardActionsBinding implements ViewBinding {
	@NonNull
	private final MaterialCardView rootView;

	/**
	 * Same object as the private rootView; bind casts the root once and passes it for both, so
	 * callers can reach the card without getRoot.
	 */
	@NonNull
	public final MaterialCardView cardView;

	@NonNull
	public final AppCompatImageButton actionButton;

	@NonNull
	public final AppCompatTextView titleText;

	@NonNull
	public final AppCompatTextView subtitleText;

	@NonNull
	public final AppCompatTextView valueText;

	@NonNull
	public final AppCompatTextView statusText;

	private CardActionsBinding(@NonNull MaterialCardView rootView, @NonNull MaterialCardView cardView,
			@NonNull AppCompatImageButton actionButton, @NonNull AppCompatTextView titleText,
			@NonNull AppCompatTextView subtitleText, @NonNull AppCompatTextView valueText,
			@NonNull AppCompatTextView statusText) {
		this.rootView = rootView;
		this.cardView = cardView;
		this.actionButton = actionButton;
		this.titleText = titleText;
		this.subtitleText = subtitleText;
		this.valueText = valueText;
		this.statusText = statusText;
	}

	@Override
	@NonNull
	public MaterialCardView getRoot() {
		return rootView;
	}

	@NonNull
	public static CardActionsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
			boolean attachToParent) {
		// Passing parent lets the inflater build layout params for the root from it, while false
		// keeps the root detached. Attaching happens below only when asked; a true attachToParent
		// with a null parent fails at addView.
		View root = inflater.inflate(LayoutIds.cardActions, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static CardActionsBinding bind(@NonNull View rootView) {
		// Each lookup stores its id here before searching. When a lookup breaks out of the block,
		// id still names the view that was missing, which the message after the block relies on.
		int id;
		missingId: {
			// The root itself is the card, so a root of any other type throws ClassCastException
			// here, before any child lookup.
			MaterialCardView cardView = (MaterialCardView) rootView;

			id = ViewIds.cardActionButton;
			// findChildViewById searches only the views below rootView. Its generic result is cast
			// to the declared type, so a view with this id but a different class throws
			// ClassCastException instead of the missing-view error.
			AppCompatImageButton actionButton = ViewBindings.findChildViewById(rootView, id);
			if (actionButton == null) {
				break missingId;
			}

			id = ViewIds.cardTitleText;
			AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
			if (titleText == null) {
				break missingId;
			}

			id = ViewIds.cardSubtitleText;
			AppCompatTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
			if (subtitleText == null) {
				break missingId;
			}

			id = ViewIds.valueText;
			AppCompatTextView valueText = ViewBindings.findChildViewById(rootView, id);
			if (valueText == null) {
				break missingId;
			}

			id = ViewIds.statusText;
			AppCompatTextView statusText = ViewBindings.findChildViewById(rootView, id);
			if (statusText == null) {
				break missingId;
			}

			return new CardActionsBinding((MaterialCardView) rootView, cardView, actionButton, titleText, subtitleText,
					valueText, statusText);
		}
		// Reached only through a break. For example, if the title text is absent, id holds
		// ViewIds.cardTitleText and its resource name is reported even when later views are also
		// missing.
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
