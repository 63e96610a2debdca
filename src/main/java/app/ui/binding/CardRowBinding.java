/*
 * Binds a card row layout with a check box, six auto-fitting text views, two linear rows and two
 * plain text views, all beneath a MaterialCardView root. inflate creates the tree from
 * LayoutIds.cardRow and calls bind. bind resolves the twelve children in a fixed order and stops
 * at the first one missing. The thrown message names only that first id, so several absent views
 * come to light one at a time. Every field is final and assigned once.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.crash.LayoutIds;
import app.crash.ViewIds;

import co.calderen.stocks.ui.controls.AutofitTextView.AutofitTextView;

import com.google.android.material.card.MaterialCardView;

public final class CardRowBinding implements ViewBinding {
	@NonNull
	private final MaterialCardView rootView;

	/**
	 * Same instance as the private root, kept as a public field so callers can reach the card
	 * directly.
	 */
	@NonNull
	public final MaterialCardView cardView;

	@NonNull
	public final AppCompatCheckBox checkBox;

	@NonNull
	public final AutofitTextView primaryText;

	@NonNull
	public final AutofitTextView secondaryText;

	@NonNull
	public final AutofitTextView priceText;

	@NonNull
	public final AutofitTextView changeText;

	@NonNull
	public final AutofitTextView percentText;

	@NonNull
	public final AutofitTextView volumeText;

	@NonNull
	public final LinearLayoutCompat detailsRow;

	@NonNull
	public final AppCompatTextView labelText;

	@NonNull
	public final AppCompatTextView valueLabel;

	@NonNull
	public final LinearLayoutCompat footerRow;

	@NonNull
	public final AppCompatTextView footerText;

	private CardRowBinding(@NonNull MaterialCardView rootView, @NonNull MaterialCardView cardView,
			@NonNull AppCompatCheckBox checkBox, @NonNull AutofitTextView primaryText,
			@NonNull AutofitTextView secondaryText, @NonNull AutofitTextView priceText,
			@NonNull AutofitTextView changeText, @NonNull AutofitTextView percentText,
			@NonNull AutofitTextView volumeText, @NonNull LinearLayoutCompat detailsRow,
			@NonNull AppCompatTextView labelText, @NonNull AppCompatTextView valueLabel,
			@NonNull LinearLayoutCompat footerRow, @NonNull AppCompatTextView footerText) {
		this.rootView = rootView;
		this.cardView = cardView;
		this.checkBox = checkBox;
		this.primaryText = primaryText;
		this.secondaryText = secondaryText;
		this.priceText = priceText;
		this.changeText = changeText;
		this.percentText = percentText;
		this.volumeText = volumeText;
		this.detailsRow = detailsRow;
		this.labelText = labelText;
		this.valueLabel = valueLabel;
		this.footerRow = footerRow;
		this.footerText = footerText;
	}

	@Override
	@NonNull
	public MaterialCardView getRoot() {
		return rootView;
	}

	@NonNull
	public static CardRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
			boolean attachToParent) {
		// The parent is used only for layout params here; attaching is left to the addView call
		// below, which needs a non-null parent when attachToParent is true.
		View root = inflater.inflate(LayoutIds.cardRow, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static CardRowBinding bind(@NonNull View rootView) {
		// Example: if checkBox and primaryText are found but secondaryText is not, id holds
		// ViewIds.secondaryText when the block is left. That id is the one named in the message,
		// and the later lookups never run.
		int id;
		missingId: {
			// The cast comes first, so a root that is not a card throws ClassCastException before
			// the check box is looked up.
			MaterialCardView cardView = (MaterialCardView) rootView;

			id = ViewIds.checkBox;
			// Each lookup searches only below rootView and casts to the declared class, so a child
			// with the right id but another type throws ClassCastException here.
			AppCompatCheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
			if (checkBox == null) {
				break missingId;
			}

			id = ViewIds.primaryText;
			AutofitTextView primaryText = ViewBindings.findChildViewById(rootView, id);
			if (primaryText == null) {
				break missingId;
			}

			id = ViewIds.secondaryText;
			AutofitTextView secondaryText = ViewBindings.findChildViewById(rootView, id);
			if (secondaryText == null) {
				break missingId;
			}

			id = ViewIds.priceText;
			AutofitTextView priceText = ViewBindings.findChildViewById(rootView, id);
			if (priceText == null) {
				break missingId;
			}

			id = ViewIds.changeText;
			AutofitTextView changeText = ViewBindings.findChildViewById(rootView, id);
			if (changeText == null) {
				break missingId;
			}

			id = ViewIds.percentText;
			AutofitTextView percentText = ViewBindings.findChildViewById(rootView, id);
			if (percentText == null) {
				break missingId;
			}

			id = ViewIds.volumeText;
			AutofitTextView volumeText = ViewBindings.findChildViewById(rootView, id);
			if (volumeText == null) {
				break missingId;
			}

			// The same detailsContainer id is read as a FrameLayout by CardImageBinding; in this
			// layout it must be a LinearLayoutCompat.
			id = ViewIds.detailsContainer;
			LinearLayoutCompat detailsRow = ViewBindings.findChildViewById(rootView, id);
			if (detailsRow == null) {
				break missingId;
			}

			id = ViewIds.labelText;
			AppCompatTextView labelText = ViewBindings.findChildViewById(rootView, id);
			if (labelText == null) {
				break missingId;
			}

			id = ViewIds.valueLabel;
			AppCompatTextView valueLabel = ViewBindings.findChildViewById(rootView, id);
			if (valueLabel == null) {
				break missingId;
			}

			id = ViewIds.footerRow;
			LinearLayoutCompat footerRow = ViewBindings.findChildViewById(rootView, id);
			if (footerRow == null) {
				break missingId;
			}

			id = ViewIds.footerText;
			AppCompatTextView footerText = ViewBindings.findChildViewById(rootView, id);
			if (footerText == null) {
				break missingId;
			}

			// The root is cast again here and is the same object as cardView.
			return new CardRowBinding((MaterialCardView) rootView, cardView, checkBox, primaryText, secondaryText,
					priceText, changeText, percentText, volumeText, detailsRow, labelText, valueLabel, footerRow,
					footerText);
		}
		// Reached only through a break, so id always holds the id whose lookup returned null.
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
