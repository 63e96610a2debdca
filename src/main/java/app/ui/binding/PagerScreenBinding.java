package app.ui.binding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager.widget.ViewPager;

import app.crash.ViewIds;

/**
 * View binding for a pager screen whose root is a CoordinatorLayout. bind finds the toolbar and
 * the pager by id and wraps the toolbar in an AppBarSectionBinding. It throws an exception that
 * names the first missing id.
 */
public final class PagerScreenBinding implements ViewBinding {
  private final CoordinatorLayout rootView;

  public final AppBarSectionBinding toolbar;

  public final CoordinatorLayout container;

  public final ViewPager pager;

  private PagerScreenBinding(CoordinatorLayout rootView,
      AppBarSectionBinding toolbar, CoordinatorLayout container,
      ViewPager pager) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.container = container;
    this.pager = pager;
  }

  @Override
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  public static PagerScreenBinding bind(View rootView) {
    int id;
    missingId: {
      id = ViewIds.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The nested binding is built before the pager lookup, so any exception it throws comes
      // before a missing-pager error.
      AppBarSectionBinding binding_toolbar = AppBarSectionBinding.bind(toolbar);

      // container is the root itself, so a root that is not a CoordinatorLayout fails here with
      // ClassCastException.
      CoordinatorLayout container = (CoordinatorLayout) rootView;

      id = ViewIds.pager;
      ViewPager pager = (ViewPager) ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      return new PagerScreenBinding((CoordinatorLayout) rootView, binding_toolbar, container, pager
      );
    }
    // id still holds the value from the failed lookup, either the toolbar or the pager, and it is
    // used for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
