/*
 * Binds a layout whose root is a CoordinatorLayout containing a WebView found by
 * ViewIds.webViewId. Both inflate overloads build the tree from LayoutIds.webLayoutId and hand the
 * root to bind. bind returns a binding holding the root and the web view, or throws a
 * NullPointerException naming the missing ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.crash.LayoutIds;
import app.crash.ViewIds;

/**
 * 名称：WebViewBinding
 * 说明：视图绑定名：自动通过 ID 关联
 * */
public final class WebViewBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Same object as rootView, taken by casting the root rather than by a child lookup.
   */
  @NonNull
  public final CoordinatorLayout layout;

  @NonNull
  public final WebView webView;

  private WebViewBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout layout, @NonNull WebView webView) {
    this.rootView = rootView;
    this.layout = layout;
    this.webView = webView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WebViewBinding inflate(@NonNull LayoutInflater inflater) {
    // The single-argument form inflates without a parent, so the root's layout_ attributes yield
    // no layout params and the view is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root that bind expects. The
    // optional addView below needs a non-null parent.
    View root = inflater.inflate(LayoutIds.webLayoutId, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WebViewBinding bind(@NonNull View rootView) {
    // A root that is not a CoordinatorLayout throws ClassCastException here, before the WebView
    // search.
    CoordinatorLayout layout = (CoordinatorLayout) rootView;

    int id;
    missingId: {
      id = ViewIds.webViewId;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      // Only an absent view reaches this break. A view with the ID that is not a WebView fails at
      // the assignment with ClassCastException.
      if (webView == null) {
        break missingId;
      }

      return new WebViewBinding((CoordinatorLayout) rootView, layout, webView);
    }
    // id is still ViewIds.webViewId at this point, so the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
