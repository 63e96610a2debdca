/*
 * Binds a layout whose root is a CoordinatorLayout containing a RecyclerView found by
 * ViewIds.recyclerViewId. Both inflate overloads build the tree from LayoutIds.recyclerLayoutId
 * and pass the root to bind. bind returns the binding or throws a NullPointerException naming the
 * missing ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.crash.LayoutIds;
import app.crash.ViewIds;

/**
 * 名称：RecyclerBinding
 * 说明：视图绑定名：自动通过 ID 关联
 * */
public final class RecyclerBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Same object as rootView. bind casts the root for it instead of searching children.
   */
  @NonNull
  public final CoordinatorLayout layout;

  @NonNull
  public final RecyclerView recyclerView;

  private RecyclerBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout layout, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.layout = layout;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, LayoutInflater turns none of the root's layout_ attributes into layout
    // params. The returned root is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the root, not parent, is returned to bind. Attaching with a null
    // parent fails at addView.
    View root = inflater.inflate(LayoutIds.recyclerLayoutId, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerBinding bind(@NonNull View rootView) {
    // A root that is not a CoordinatorLayout throws ClassCastException here, before the recycler
    // is searched for.
    CoordinatorLayout layout = (CoordinatorLayout) rootView;

    int id;
    missingId: {
      id = ViewIds.recyclerViewId;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      // A missing recycler sends control out of the block with id still set to
      // ViewIds.recyclerViewId.
      if (recyclerView == null) {
        break missingId;
      }

      return new RecyclerBinding((CoordinatorLayout) rootView, layout, recyclerView);
    }
    // Converts that ID to its resource name so the message names the layout child that was not
    // found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
