/*
 * Binds a card layout holding an image view and a frame container under a MaterialCardView root.
 * inflate reads LayoutIds.cardImage and defers to bind. bind checks the image first and the
 * container second, so when both are missing the thrown message names only the image id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.crash.LayoutIds;
import app.crash.ViewIds;

import com.google.android.material.card.MaterialCardView;

public final class CardImageBinding implements ViewBinding {
	@NonNull
	private final MaterialCardView rootView;

	@NonNull
	public final MaterialCardView cardView;

	@NonNull
	public final AppCompatImageView imageView;

	@NonNull
	public final FrameLayout frameLayout;

	private CardImageBinding(@NonNull MaterialCardView rootView, @NonNull MaterialCardView cardView,
			@NonNull AppCompatImageView imageView, @NonNull FrameLayout frameLayout) {
		this.rootView = rootView;
		this.cardView = cardView;
		this.imageView = imageView;
		this.frameLayout = frameLayout;
	}

	@Override
	@NonNull
	public MaterialCardView getRoot() {
		return rootView;
	}

	@NonNull
	public static CardImageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
			boolean attachToParent) {
		// Inflates without attaching, so the parent only supplies layout params; the later addView
		// call requires a non-null parent whenever attachToParent is true.
		View root = inflater.inflate(LayoutIds.cardImage, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static CardImageBinding bind(@NonNull View rootView) {
		int id;
		missingId: {
			// The root cast runs before the lookups, so a non-card root throws ClassCastException
			// before any id is checked.
			MaterialCardView cardView = (MaterialCardView) rootView;

			id = ViewIds.imageView;
			AppCompatImageView imageView = ViewBindings.findChildViewById(rootView, id);
			if (imageView == null) {
				break missingId;
			}

			// ViewIds.detailsContainer is typed here as a FrameLayout. CardRowBinding looks up the
			// same id as a LinearLayoutCompat, so each layout must use the class its own binding
			// expects.
			id = ViewIds.detailsContainer;
			FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
			if (frameLayout == null) {
				break missingId;
			}

			return new CardImageBinding((MaterialCardView) rootView, cardView, imageView, frameLayout);
		}
		// Built from whichever id was stored last before the break, giving a message that names
		// the exact missing view.
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
