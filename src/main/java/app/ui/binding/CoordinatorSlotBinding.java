/*
 * Binds a layout rooted at a CoordinatorLayout that holds one required FrameLayout slot. Both
 * inflate overloads build LayoutIds.coordinatorSlot and pass the root to bind. bind casts the
 * root, finds the frame and throws with the frame's resource name when it is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.crash.LayoutIds;
import app.crash.ViewIds;

public final class CoordinatorSlotBinding implements ViewBinding {
	@NonNull
	private final CoordinatorLayout rootView;

	@NonNull
	public final CoordinatorLayout contentLayout;

	@NonNull
	public final FrameLayout frameLayout;

	private CoordinatorSlotBinding(@NonNull CoordinatorLayout rootView, @NonNull CoordinatorLayout contentLayout,
			@NonNull FrameLayout frameLayout) {
		this.rootView = rootView;
		this.contentLayout = contentLayout;
		this.frameLayout = frameLayout;
	}

	@Override
	@NonNull
	public CoordinatorLayout getRoot() {
		return rootView;
	}

	@NonNull
	public static CoordinatorSlotBinding inflate(@NonNull LayoutInflater inflater) {
		// Convenience overload: no parent, so no container layout params and no attaching.
		return inflate(inflater, null, false);
	}

	@NonNull
	public static CoordinatorSlotBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
			boolean attachToParent) {
		// Inflates detached; the addView call below needs a non-null parent when attachToParent is
		// true.
		View root = inflater.inflate(LayoutIds.coordinatorSlot, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static CoordinatorSlotBinding bind(@NonNull View rootView) {
		int id;
		missingId: {
			// Here the cast comes first, so a wrong root type throws ClassCastException before the
			// frame lookup; CoordinatorFrameBinding2 does the opposite.
			CoordinatorLayout contentLayout = (CoordinatorLayout) rootView;
			id = ViewIds.slotFrameLayout;
			FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
			if (frameLayout == null) {
				break missingId;
			}

			// rootView and contentLayout end up as the same CoordinatorLayout.
			return new CoordinatorSlotBinding((CoordinatorLayout) rootView, contentLayout, frameLayout);
		}
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
