/*
 * Binds an existing tree whose root is a CoordinatorLayout containing an included content section
 * and a ViewPager2. There is no inflate method, so callers pass a root they already have to bind.
 * The included section is itself bound through ContentIncludeBinding.bind and kept as a nested
 * binding.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import app.crash.ViewIds;

/**
 * 名称：PagerIncludeBinding
 * 说明：视图绑定名：自动通过 ID 关联
 * */
public final class PagerIncludeBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ContentIncludeBinding contentInclude;

  @NonNull
  public final ViewPager2 viewPager;

  private PagerIncludeBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ContentIncludeBinding contentInclude, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.contentInclude = contentInclude;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PagerIncludeBinding bind(@NonNull View rootView) {

    int id;
    missingId: {
      id = ViewIds.contentIncludeId;
      View contentInclude = ViewBindings.findChildViewById(rootView, id);
      if (contentInclude != null) {
        // The include is located as a plain View and bound before the pager is searched for.
        // Whatever ContentIncludeBinding.bind does therefore runs even when the pager lookup then
        // fails.
        ContentIncludeBinding binding_contentInclude = ContentIncludeBinding.bind(contentInclude);

        id = ViewIds.viewPagerId;
        ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
        // When the include is missing, control leaves the block by falling past the outer if. This
        // break covers the missing pager, and in both cases id names the missing view.
        if (viewPager == null) {
          break missingId;
        }

        // The root is cast only here, after both lookups. A wrong root type with both children
        // present throws ClassCastException, while a missing child is still reported by ID.
        return new PagerIncludeBinding((CoordinatorLayout) rootView, binding_contentInclude, viewPager);
      }
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
