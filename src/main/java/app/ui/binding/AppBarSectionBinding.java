/*
 * Wraps an AppBarLayout root and the binding of one section found under it, so callers reach both
 * through typed fields. The static bind casts the root, looks up the section by ViewIds.sectionId
 * and binds it with TabStripBinding.bind. If the lookup returns null, bind throws a
 * NullPointerException that names the missing resource.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

import app.crash.ViewIds;

public final class AppBarSectionBinding implements ViewBinding {
  @NonNull
  private final AppBarLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final TabStripBinding footerSection;

  private AppBarSectionBinding(@NonNull AppBarLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull TabStripBinding footerSection) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.footerSection = footerSection;
  }

  @Override
  @NonNull
  public AppBarLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppBarSectionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast runs before any lookup, so a root that is not an AppBarLayout fails with
      // ClassCastException, not with the missing-view error. appBar and rootView end up as the
      // same object.
      AppBarLayout appBar = (AppBarLayout) rootView;

      id = ViewIds.sectionId;
      View footerSection = ViewBindings.findChildViewById(rootView, id);
      if (footerSection == null) {
        break missingId;
      }
      // Anything thrown by TabStripBinding.bind is not caught here and reaches the caller
      // unchanged.
      TabStripBinding binding_footerSection = TabStripBinding.bind(footerSection);

      return new AppBarSectionBinding((AppBarLayout) rootView, appBar, binding_footerSection);
    }
    // Control reaches this line only through break missingId. id still holds the ID whose lookup
    // failed, and getResourceName turns it into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
