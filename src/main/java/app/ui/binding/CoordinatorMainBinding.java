/*
 * Holds typed references to a coordinator layout's required children. bind looks them up beneath
 * the given view in a fixed order and stops at the first one missing, throwing
 * NullPointerException that names it. When all are found, it binds the child under
 * ViewIds.includedLayout through BottomSheetBinding and builds the holder. The root is stored
 * twice, as rootView and as coordinator.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentContainerView;

import com.google.android.material.appbar.AppBarLayout;

import app.crash.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CoordinatorMainBinding implements ViewBinding {
  private final CoordinatorLayout rootView;

  public final FragmentContainerView fragmentContainer;

  public final AppBarLayout appBar;

  public final FrameLayout frameLayout;

  /**
   * Same object as rootView: the bound view cast to CoordinatorLayout.
   */
  public final CoordinatorLayout coordinator;

  public final FragmentContainerView secondFragmentContainer;

  public final BottomSheetBinding bottomSheetBinding;

  private CoordinatorMainBinding(CoordinatorLayout rootView,
      FragmentContainerView fragmentContainer, AppBarLayout appBar,
      FrameLayout frameLayout, CoordinatorLayout coordinator,
      FragmentContainerView secondFragmentContainer,
      BottomSheetBinding bottomSheetBinding) {
    this.rootView = rootView;
    this.fragmentContainer = fragmentContainer;
    this.appBar = appBar;
    this.frameLayout = frameLayout;
    this.coordinator = coordinator;
    this.secondFragmentContainer = secondFragmentContainer;
    this.bottomSheetBinding = bottomSheetBinding;
  }

  @Override
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  public static CoordinatorMainBinding bind(View view) {
    // id always holds the id of the latest lookup, so leaving the labelled block makes the throw
    // below report exactly the view that was not found. For example, if fragmentContainer and
    // appBar are found but the mainFrame lookup returns null, the message names ViewIds.mainFrame
    // and no later id is tried.
    int id;
    missingId: {
      id = ViewIds.fragmentContainer;
      final FragmentContainerView fragmentContainer = (FragmentContainerView) ViewBindings.findChildViewById(view, id);
      if (fragmentContainer != null) {
        id = ViewIds.appBar;
        final AppBarLayout appBar = (AppBarLayout) ViewBindings.findChildViewById(view, id);
        if (appBar != null) {
          id = ViewIds.mainFrame;
          final FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(view, id);
          if (frameLayout != null) {
            // The root is cast only after the first three lookups succeed. A root of the wrong
            // type therefore gives ClassCastException only when those children exist; otherwise
            // the missing-view message comes first.
            final CoordinatorLayout coordinator = (CoordinatorLayout) view;
            id = ViewIds.secondFragmentContainer;
            final FragmentContainerView secondFragmentContainer = (FragmentContainerView) ViewBindings.findChildViewById(view, id);
            if (secondFragmentContainer != null) {
              id = ViewIds.includedLayout;
              final View bottomSheetBinding = ViewBindings.findChildViewById(view, id);
              if (bottomSheetBinding != null) {
                final BottomSheetBinding t = BottomSheetBinding.bind(bottomSheetBinding);
                return new CoordinatorMainBinding((CoordinatorLayout) view, fragmentContainer, appBar, frameLayout, coordinator, secondFragmentContainer, t);
              }
            }
          }
        }
      }
      break missingId;
    }
    // getResourceName turns the numeric id into its full resource name for the message.
    final String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
