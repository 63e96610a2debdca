/*
 * Binds a RelativeLayout root that holds a DragSortRecyclerView found by ViewIds.recyclerViewId.
 * The root is kept both as rootView and as listContainer. If the recycler view is absent, bind
 * throws a NullPointerException naming that resource.
 */
package app.ui.binding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.calderen.stocks.ui.base.DragSortRecyclerView;
import app.crash.ViewIds;

public final class DragSortListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * This is the root itself, not a child, so it equals getRoot().
   */
  @NonNull
  public final RelativeLayout listContainer;

  @NonNull
  public final DragSortRecyclerView recyclerView;

  private DragSortListBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout listContainer, @NonNull DragSortRecyclerView recyclerView) {
    this.rootView = rootView;
    this.listContainer = listContainer;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DragSortListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast runs first, so a root that is not a RelativeLayout throws ClassCastException
      // before the lookup.
      RelativeLayout listContainer = (RelativeLayout) rootView;

      id = ViewIds.recyclerViewId;
      // The generic lookup casts to DragSortRecyclerView. A plain RecyclerView or other view under
      // this ID would throw ClassCastException rather than the missing-view error.
      DragSortRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      return new DragSortListBinding((RelativeLayout) rootView, listContainer, recyclerView);
    }
    // Reached only when the recycler view lookup returned null, so id is recyclerViewId.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
