/*
 * Wraps an already inflated view whose root is a CoordinatorLayout. It exposes a ViewPager and a
 * nested binding for a header view found by id. The class offers bind but no inflate, and
 * container is the root itself.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import app.R;

public final class PagerBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarSectionBinding pageHeader;

  @NonNull
  public final CoordinatorLayout container;

  @NonNull
  public final ViewPager pager;

  private PagerBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarSectionBinding pageHeader, @NonNull CoordinatorLayout container,
      @NonNull ViewPager pager) {
    this.rootView = rootView;
    this.pageHeader = pageHeader;
    this.container = container;
    this.pager = pager;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PagerBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out with the id of the missing view.
    int id;
    missingId: {
      id = R.id.pageHeader;
      View pageHeader = ViewBindings.findChildViewById(rootView, id);
      if (pageHeader == null) {
        break missingId;
      }
      // The found header is passed to AppBarSectionBinding.bind to get its own typed binding.
      // Anything that call throws is not caught here and bypasses the missingId message.
      AppBarSectionBinding binding_pageHeader = AppBarSectionBinding.bind(pageHeader);

      // A cast, not a lookup: a root of another type fails here with ClassCastException.
      CoordinatorLayout container = (CoordinatorLayout) rootView;
      id = R.id.pager;
      ViewPager pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      return new PagerBinding((CoordinatorLayout) rootView, binding_pageHeader, container, pager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
