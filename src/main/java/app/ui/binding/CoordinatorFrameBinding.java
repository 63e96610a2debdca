/*
 * Inflates or binds a layout whose CoordinatorLayout root holds one required FrameLayout. The root
 * is exposed twice, through getRoot and through the coordinator field. Both inflate overloads end
 * in bind, which throws a NullPointerException naming frameContainerId if that child is absent.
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

public final class CoordinatorFrameBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final FrameLayout frameContainer;

  /**
   * This refers to the same object as rootView. The constructor receives the cast root for both
   * parameters.
   */
  @NonNull
  public final CoordinatorLayout coordinator;

  private CoordinatorFrameBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FrameLayout frameContainer, @NonNull CoordinatorLayout coordinator) {
    this.rootView = rootView;
    this.frameContainer = frameContainer;
    this.coordinator = coordinator;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CoordinatorFrameBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, so the attachToParent branch below is
    // skipped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CoordinatorFrameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets false so that attaching happens only through addView. attachToParent true
    // therefore needs a non-null parent.
    View root = inflater.inflate(LayoutIds.coordinatorFrame, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CoordinatorFrameBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The lookup runs before the root is cast, so a missing child is reported even when the root
      // has the wrong type.
      id = ViewIds.frameContainerId;
      FrameLayout frameContainer = ViewBindings.findChildViewById(rootView, id);
      if (frameContainer == null) {
        break missingId;
      }

      // The cast happens only here, after the lookup succeeded. A non-CoordinatorLayout root that
      // does contain the frame fails with ClassCastException.
      return new CoordinatorFrameBinding((CoordinatorLayout) rootView, frameContainer,
          (CoordinatorLayout) rootView);
    }
    // id can only be frameContainerId at this point, because it is the single lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
