/*
 * Binds an AppBarLayout root that holds two sections. The header is found by
 * ViewIds.headerSectionId and bound as a TabLayoutBinding. The footer is found by
 * ViewIds.footerSectionId and bound as a ToolbarBinding2. bind fills the holder only if both
 * lookups succeed, and otherwise throws a NullPointerException naming the first ID that could not
 * be found.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.crash.ViewIds;

import com.google.android.material.appbar.AppBarLayout;

public final class AppBarWithIncludesBinding implements ViewBinding {
  @NonNull
  private final AppBarLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final TabLayoutBinding headerSection;

  @NonNull
  public final ToolbarBinding2 footerSection;

  private AppBarWithIncludesBinding(@NonNull AppBarLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull TabLayoutBinding headerSection, @NonNull ToolbarBinding2 footerSection) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.headerSection = headerSection;
    this.footerSection = footerSection;
  }

  @Override
  @NonNull
  public AppBarLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppBarWithIncludesBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // A root of the wrong type fails with ClassCastException here, before either lookup runs.
      // appBar is the root itself, not a child.
      AppBarLayout appBar = (AppBarLayout) rootView;

      // The header is checked first. If both sections are missing, the message names
      // headerSectionId, because the first null breaks out and the footer lookup never runs.
      id = ViewIds.headerSectionId;
      View headerSection = ViewBindings.findChildViewById(rootView, id);
      if (headerSection == null) {
        break missingId;
      }
      TabLayoutBinding binding_headerSection = TabLayoutBinding.bind(headerSection);

      // id is reassigned before this lookup, so a missing footer is reported under footerSectionId
      // and not under the header's ID.
      id = ViewIds.footerSectionId;
      View footerSection = ViewBindings.findChildViewById(rootView, id);
      if (footerSection == null) {
        break missingId;
      }
      ToolbarBinding2 binding_footerSection = ToolbarBinding2.bind(footerSection);

      return new AppBarWithIncludesBinding((AppBarLayout) rootView, appBar, binding_headerSection,
          binding_footerSection);
    }
    // id names the lookup that failed. For example, if the header is found but the footer is not,
    // the message reads "Missing required view with ID: " followed by the footer's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
