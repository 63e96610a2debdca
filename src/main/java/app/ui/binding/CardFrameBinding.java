/*
 * Binds a card layout whose root MaterialCardView holds one required FrameLayout, and exposes both
 * as final fields. inflate creates the tree from LayoutIds.cardFrame and passes it to bind. bind
 * casts the root, looks up the frame and throws with the frame's resource name if it is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.crash.LayoutIds;
import app.crash.ViewIds;

import com.google.android.material.card.MaterialCardView;

public final class CardFrameBinding implements ViewBinding {
	@NonNull
	private final MaterialCardView rootView;

	@NonNull
	public final MaterialCardView cardView;

	@NonNull
	public final FrameLayout frameLayout;

	private CardFrameBinding(@NonNull MaterialCardView rootView, @NonNull MaterialCardView cardView,
			@NonNull FrameLayout frameLayout) {
		this.rootView = rootView;
		this.cardView = cardView;
		this.frameLayout = frameLayout;
	}

	@Override
	@NonNull
	public MaterialCardView getRoot() {
		return rootView;
	}

	@NonNull
	public static CardFrameBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
			boolean attachToParent) {
		// Inflates detached, with parent used only for layout params; addView then attaches when
		// attachToParent is true, which needs a non-null parent.
		View root = inflater.inflate(LayoutIds.cardFrame, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static CardFrameBinding bind(@NonNull View rootView) {
		int id;
		missingId: {
			// The cast comes before the lookup, so a root that is not a card fails with
			// ClassCastException rather than the missing-view error.
			MaterialCardView cardView = (MaterialCardView) rootView;

			id = ViewIds.cardFrameLayout;
			FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
			if (frameLayout == null) {
				break missingId;
			}

			// rootView and cardView end up as the same card instance.
			return new CardFrameBinding((MaterialCardView) rootView, cardView, frameLayout);
		}
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
