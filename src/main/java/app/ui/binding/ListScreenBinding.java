/*
 * Holds typed references to a list screen: a CoordinatorLayout root, an empty-state label and a
 * RecyclerView. inflate builds the tree, optionally adds it to a parent, and passes the root to
 * bind, which checks both children before building the holder. The root is exposed both through
 * getRoot() and as contentLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.R;

public final class ListScreenBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final CoordinatorLayout contentLayout;

  @NonNull
  public final AppCompatTextView emptyLabel;

  @NonNull
  public final RecyclerView list;

  private ListScreenBinding(@NonNull CoordinatorLayout root,
      @NonNull CoordinatorLayout contentLayout, @NonNull AppCompatTextView emptyLabel,
      @NonNull RecyclerView list) {
    this.rootView = root;
    this.contentLayout = contentLayout;
    this.emptyLabel = emptyLabel;
    this.list = list;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListScreenBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and false, so the attach branch is never taken and parent is never
    // dereferenced on this path.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListScreenBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root itself is the content layout. This cast throws ClassCastException before any
      // lookup if the root has another type, and the same object is passed twice at the return.
      CoordinatorLayout contentLayout = (CoordinatorLayout) rootView;

      id = R.id.empty_label;
      AppCompatTextView emptyLabel = ViewBindings.findChildViewById(rootView, id);
      if (emptyLabel == null) {
        break missingId;
      }

      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      return new ListScreenBinding((CoordinatorLayout) rootView, contentLayout, emptyLabel, list);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
