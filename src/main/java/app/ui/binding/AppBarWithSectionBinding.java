/*
 * Binds an AppBarLayout root whose single section, found by ViewIds.sectionId, is bound as a
 * TabLayoutBinding. AppBarSectionBinding uses the same ID but binds it with TabStripBinding.bind,
 * so the two classes expect different layouts under the same ID. A missing section makes bind
 * throw a NullPointerException naming the resource.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

import app.crash.ViewIds;

public final class AppBarWithSectionBinding implements ViewBinding {
  @NonNull
  private final AppBarLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final TabLayoutBinding headerSection;

  private AppBarWithSectionBinding(@NonNull AppBarLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull TabLayoutBinding headerSection) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.headerSection = headerSection;
  }

  @Override
  @NonNull
  public AppBarLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppBarWithSectionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast comes first, so a root of the wrong type throws ClassCastException before the
      // lookup. appBarLayout and rootView are the same object.
      AppBarLayout appBarLayout = (AppBarLayout) rootView;

      id = ViewIds.sectionId;
      View headerSection = ViewBindings.findChildViewById(rootView, id);
      if (headerSection == null) {
        break missingId;
      }
      // Whatever TabLayoutBinding.bind throws for a malformed section passes straight to the
      // caller.
      TabLayoutBinding binding_headerSection = TabLayoutBinding.bind(headerSection);

      return new AppBarWithSectionBinding((AppBarLayout) rootView, appBarLayout,
          binding_headerSection);
    }
    // This is the only path out of the labeled block other than the return. id still holds
    // ViewIds.sectionId, the one lookup made.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
