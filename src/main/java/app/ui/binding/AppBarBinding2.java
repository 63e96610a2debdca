/*
 * Wraps an app bar view with typed references. bind casts the given view to AppBarLayout and finds
 * one required child under ViewIds.includedLayout. It binds that child through ToolbarBinding2 and
 * returns the holder, or throws NullPointerException naming the id when the child is absent.
 */
package app.ui.binding;

import android.view.View;

import com.google.android.material.appbar.AppBarLayout;

import app.crash.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class AppBarBinding2 implements ViewBinding {
  private final AppBarLayout rootView;

  public final AppBarLayout appBar;

  public final ToolbarBinding2 toolbarBinding;

  private AppBarBinding2(AppBarLayout rootView, AppBarLayout appBar,
      ToolbarBinding2 toolbarBinding) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.toolbarBinding = toolbarBinding;
  }

  @Override
  public AppBarLayout getRoot() {
    return rootView;
  }

  public static AppBarBinding2 bind(View view) {
    // This cast runs before any lookup, so a root of another type fails with ClassCastException
    // even when the child exists. appBar and the root are the same object.
    final AppBarLayout appBar = (AppBarLayout) view;

    int id;
    missingId: {
      id = ViewIds.includedLayout;
      final View toolbarBinding = ViewBindings.findChildViewById(view, id);
      if (toolbarBinding != null) {
        final ToolbarBinding2 t = ToolbarBinding2.bind(toolbarBinding);
        return new AppBarBinding2((AppBarLayout) view, appBar, t);
      }
      break missingId;
    }
    final String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
