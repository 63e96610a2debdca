/*
 * Binds a layout whose root is a CoordinatorLayout holding a required FrameLayout. Both inflate
 * overloads end in bind, which finds the frame by id and then casts the root. If the frame is
 * missing, bind throws with the frame's resource name.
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

public final class CoordinatorFrameBinding2 implements ViewBinding {
	@NonNull
	private final CoordinatorLayout rootView;

	@NonNull
	public final FrameLayout frameLayout;

	@NonNull
	public final CoordinatorLayout contentLayout;

	private CoordinatorFrameBinding2(@NonNull CoordinatorLayout rootView, @NonNull FrameLayout frameLayout,
			@NonNull CoordinatorLayout contentLayout) {
		this.rootView = rootView;
		this.frameLayout = frameLayout;
		this.contentLayout = contentLayout;
	}

	@Override
	@NonNull
	public CoordinatorLayout getRoot() {
		return rootView;
	}

	@NonNull
	public static CoordinatorFrameBinding2 inflate(@NonNull LayoutInflater inflater) {
		// Convenience overload: with no parent the root gets no layout params from a container and
		// is left unattached.
		return inflate(inflater, null, false);
	}

	@NonNull
	public static CoordinatorFrameBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
			boolean attachToParent) {
		// Inflates detached and attaches only through addView, which requires a non-null parent
		// when attachToParent is true.
		View root = inflater.inflate(LayoutIds.coordinatorFrame, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static CoordinatorFrameBinding2 bind(@NonNull View rootView) {
		int id;
		missingId: {
			// Unlike the card bindings, the lookup runs before the root cast, so a missing frame
			// is reported even when the root is not a CoordinatorLayout.
			id = ViewIds.coordinatorFrameLayout;
			FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
			if (frameLayout == null) {
				break missingId;
			}

			CoordinatorLayout contentLayout = (CoordinatorLayout) rootView;
			// The same CoordinatorLayout fills both rootView and contentLayout.
			return new CoordinatorFrameBinding2(contentLayout, frameLayout, contentLayout);
		}
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
