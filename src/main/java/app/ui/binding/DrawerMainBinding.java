/*
 * Inflates the drawer layout and binds it in two levels. The main content child is bound through
 * CoordinatorMainBinding.bind, then the navigation view is looked up, and all three are wrapped in
 * one holder. A missing view anywhere on that path ends in NullPointerException naming the first
 * missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.drawerlayout.widget.DrawerLayout;

import app.crash.LayoutIds;
import app.crash.ViewIds;
import com.google.android.material.navigation.NavigationView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DrawerMainBinding implements ViewBinding {
  private final DrawerLayout rootView;

  public final CoordinatorMainBinding contentBinding;

  public final DrawerLayout drawerLayout;

  public final NavigationView navigationView;

  private DrawerMainBinding(DrawerLayout rootView,
      CoordinatorMainBinding contentBinding, DrawerLayout drawerLayout,
      NavigationView navigationView) {
    this.rootView = rootView;
    this.contentBinding = contentBinding;
    this.drawerLayout = drawerLayout;
    this.navigationView = navigationView;
  }

  @Override
  public DrawerLayout getRoot() {
    return rootView;
  }

  /**
   * No parent and no attaching, so the root's layout attributes are not turned into layout
   * parameters.
   */
  public static DrawerMainBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DrawerMainBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    final View root;
    final ViewGroup lastParent = parent;
    // attachToRoot is always false, so inflate returns the layout's own root, which bind needs.
    // Attaching is done by addView below instead. When attachToParent is true, parent must not be
    // null.
    root = inflater.inflate(LayoutIds.drawerMain, lastParent, false);
    if (attachToParent) {
      final ViewGroup lastParent1 = parent;
      lastParent1.addView(root);
    }
    return bind(root);
  }

  public static DrawerMainBinding bind(View view) {
    int id;
    missingId: {
      id = ViewIds.mainContent;
      final View contentBinding = ViewBindings.findChildViewById(view, id);
      if (contentBinding != null) {
        // The content is bound before the navigation view is checked. If a child inside the
        // content is missing, the throw comes from CoordinatorMainBinding.bind with that child's
        // id. If only the navigation view is missing, this content binding is discarded.
        final CoordinatorMainBinding t = CoordinatorMainBinding.bind(contentBinding);
        final DrawerLayout drawerLayout = (DrawerLayout) view;
        id = ViewIds.navigationView;
        final NavigationView navigationView = (NavigationView) ViewBindings.findChildViewById(view, id);
        if (navigationView != null) {
          return new DrawerMainBinding((DrawerLayout) view, t, drawerLayout, navigationView);
        }
      }
      break missingId;
    }
    final String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
